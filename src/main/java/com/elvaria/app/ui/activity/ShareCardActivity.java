/*
 * Shows one memo as a shareable card. onCreate binds views, injects the memo from the intent, and
 * renders its share content, date, author and stats, plus one GridImage tile per attached file.
 * hideControls and showControls bracket an image capture: the binding hides the controls before
 * posting a share task, and saveCardImage shows them again after writing the image. Storage
 * permissions are requested on entry, and the screen closes if they are denied.
 */
package com.elvaria.app.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elvaria.app.R;
import com.elvaria.app.data.Memo;
import com.elvaria.app.data.Stat;
import com.elvaria.app.data.StoreFile;
import com.elvaria.app.data.User;
import com.elvaria.app.ui.view.GridImage;
import com.elvaria.app.ui.view.MemoView;
import com.elvaria.app.ui.view.SmallContributionGraphView;

import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.UserAPI;
import app.ui.callback.StatCallback;
import app.memo.AppUtils;
import app.memo.ImageSaver;
import app.memo.ToastUtils;
import com.yanzhenjie.permission.runtime.PermissionRequest;
import com.yanzhenjie.permission.runtime.option.RuntimeOption;

import java.util.ArrayList;
import java.util.List;

import com.yanzhenjie.permission.AndPermission;

public class ShareCardActivity extends BaseActivity {

  @BindView(R.id.fill)
  public View fill;
  @BindView(R.id.nine_grid_image_view)
  public LinearLayout nineGridImageView;
  @BindView(R.id.btn_hide_stat)
  public TextView btnHideStat;
  @BindView(R.id.memo_view)
  public MemoView memoView;
  @BindView(R.id.date)
  public TextView date;
  @BindView(R.id.info)
  public TextView info;
  @BindView(R.id.author)
  public TextView author;
  @BindView(R.id.contribution_graph)
  public SmallContributionGraphView contributionGraph;
  @BindView(R.id.card_button)
  public View cardButton;
  @BindView(R.id.scrollView)
  public ScrollView scrollView;

  /**
   * Set by ARouter.getInstance().inject in onCreate, so it is null until that call has run.
   */
  @Autowired
  public Memo memo;

  public Uri shareUri = null;


  @Override
  @SuppressLint("WrongConstant")
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_share_card);
    // Both binding and injection must come before the code below, which reads the view fields and
    // memo straight away.
    ButterKnife.bind(this);
    ARouter.getInstance().inject(this);

    memo.set_content(null);

    date.setText(memo.getShortCreated());
    Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/DINPro-Regular.otf");
    // The DIN typeface loaded from assets is shared by the date and the memo text.
    date.setTypeface(typeface);
    memoView.aztecText.setTypeface(typeface);
    memoView.setVisibility(View.VISIBLE);
    memoView.aztecText.fromHtml(memo.getShareContent(), false);
    memoView.setFocusableInTouchMode(false);
    memoView.setFocusable(false);
    memoView.aztecText.setSelection(0);

    // Each attached file is put in display state: not editing, upload finished. This changes the
    // StoreFile objects inside the injected memo itself.
    if (memo.getFiles() != null) {
      for (StoreFile file : memo.getFiles()) {
        file.setEditMode(false);
        file.setUploadFinish(true);
      }
    }
    if (memo.getFiles() != null && memo.getFiles().size() > 0) {
      nineGridImageView.setVisibility(View.VISIBLE);
      nineGridImageView.removeAllViews();
      // The pager list has one entry per file, in the same order as the grid. It uses the remote
      // url, or the local url when the remote one is null or empty. For example, files with remote
      // "a", and with remote "" plus local "b", give ["a", "b"], so a tile's index points to its
      // own image.
      List<String> list = new ArrayList<>();
      for (StoreFile file : memo.getFiles()) {
        list.add(!TextUtils.isEmpty(file.getUrl()) ? file.getUrl() : file.getLocalUrl());
      }
      for (int i = 0; i < memo.getFiles().size(); i++) {
        final int index = i;
        GridImage gridImage = new GridImage(this, 3);
        String url = memo.getFiles().get(i).getUrl();
        // Only a non-empty remote url is loaded into the tile here. A file with only a local url
        // still gets a clickable tile, and its local url is still in the pager list.
        if (url != null && url.length() != 0) {
          // The load is posted 50 ms later, by which time the tile has been added to the layout
          // below.
          gridImage.postDelayed(() -> gridImage.loadImage(url), 50);
        }
        LinearLayout.LayoutParams layoutParams =
            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = AppUtils.dpToPx(12);
        gridImage.setLayoutParams(layoutParams);
        nineGridImageView.addView(gridImage);
        // index is captured per iteration, so each tile opens the pager at its own position.
        gridImage.setOnClickListener(v -> {
          ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(v.getContext(), android.R.anim.fade_in, android.R.anim.fade_out);
          ARouter.getInstance().build("/home/image_pager").withOptionsCompat(options).withStringArrayList("urls",
              (ArrayList<String>) list).withInt("index", index).navigation();
        });
      }
    } else {
      nineGridImageView.setVisibility(View.GONE);
    }
    String name;
    if (User.getCurrent() != null) {
      name = User.getCurrent().getName();
    } else {
      name = this.getString(R.string.default_user);
    }
    author.setText(name);
    Stat currentStat = Stat.getCurrent();
    // A cached Stat fills the info line at once. Otherwise, for a signed-in user, stats are
    // fetched asynchronously through UserAPI.getStat with a StatCallback that holds this activity.
    if (currentStat != null) {
      info.setText(User.getCurrent().getDays() + " DAYS · " + currentStat.getMemo_count() + " MEMOS");
    } else {
      if (User.getCurrent() != null) {
        UserAPI authApi = ApiClient.getRetrofit().create(UserAPI.class);
        authApi.getStat().enqueue(new StatCallback(this));
      } else {
        info.setText((currentStat == null ? "" : currentStat.getMemo_count()) + " MEMOS");
      }
    }
    // The graph gets currentStat even when it is null.
    contributionGraph.setStat(currentStat);
    // The label names the next action: "show" while cardButton is gone, "hide" while it is
    // visible.
    btnHideStat.setOnClickListener(v -> {
      if (cardButton.getVisibility() == View.VISIBLE) {
        btnHideStat.setText(R.string.show);
        cardButton.setVisibility(View.GONE);
      } else {
        btnHideStat.setText(R.string.hide);
        cardButton.setVisibility(View.VISIBLE);
      }
    });
    // The storage group is requested only when at least one of the two permissions is missing.
    if (!AndPermission.hasPermissions(this, new String[] { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
        .WRITE_EXTERNAL_STORAGE
    })) {
      RuntimeOption runtimeRequest = AndPermission.with(this).runtime();
      PermissionRequest permissionRequest = runtimeRequest.permission(com.yanzhenjie.permission.runtime.Permission.Group.STORAGE);
      // nothing more to do once granted
      permissionRequest.onGranted(granted -> {
      });
      // On denial a toast is shown and the activity finishes, so the card screen never stays open
      // without storage access.
      permissionRequest.onDenied(denied -> {
        ToastUtils.show(getString(R.string.request_permission_first));
        finish();
      });
      permissionRequest.start();
    }
  }


  /**
   * Hides the filler view and the stat toggle. The share and save buttons call this before posting
   * their task.
   */
  public final void hideControls() {
    fill.setVisibility(View.GONE);
    btnHideStat.setVisibility(View.GONE);
  }

  public final void showControls() {
    fill.setVisibility(View.VISIBLE);
    btnHideStat.setVisibility(View.VISIBLE);
  }


  /**
   * Captures the scroll view's content into a bitmap and saves it named after the memo slug; slug
   * "abc" gives "abc.jpg". The controls are shown again after the save, before the uri is
   * returned.
   */
  public static Uri saveCardImage(ShareCardActivity activity) {
    Bitmap bitmap = ImageSaver.captureScrollView(activity.scrollView);
    Uri uri = ImageSaver.saveBitmap(bitmap, activity.memo.getSlug() + ".jpg");
    activity.showControls();
    return uri;
  }
}
