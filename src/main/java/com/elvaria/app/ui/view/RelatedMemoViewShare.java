/*
 * Memo view for sharing that shows the creation date and a vertical stack of the memo's images.
 * bind fills the date, then either hides the image area or has MemoRepository resolve the images
 * and, through its callback, lets bindImages rebuild one GridImage per image. Tapping an image
 * opens the image pager route at that image's position.
 */
package com.elvaria.app.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvaria.app.data.Memo;
import com.elvaria.app.data.StoreFile;
import com.elvaria.app.util.DeviceUtil2;
import app.memo.MemoRepository;

import java.util.ArrayList;
import java.util.List;

public class RelatedMemoViewShare extends MemoView {

    @BindView(2131362297) public TextView dateTv;
    @BindView(2131362725) public LinearLayout imageLayout;

    public RelatedMemoViewShare(Context context) {
        super(context);
    }

    public RelatedMemoViewShare(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelatedMemoViewShare(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutID() {
        return 2131558805;
    }

    @Override
    public void bind(Memo memo) {
        super.bind(memo);

        dateTv.setText(memo.getCreated_at());

        // Images are marked as not in edit mode and fully uploaded before resolving; with no
        // images the layout is hidden so images from an earlier bind don't stay visible.
        if (memo.getImages() != null && !memo.getImages().isEmpty()) {
            for (StoreFile storeFile : memo.getImages()) {
                storeFile.setEditMode(false);
                storeFile.setUploadFinish(true);
            }

            MemoRepository.getInstance().resolveImages(memo.getImages(), files -> bindImages(memo, files));
        } else {
            imageLayout.setVisibility(GONE);
        }
    }

    private void bindImages(Memo memo, List<StoreFile> files) {

        // Reloads the memo's files by slug before reading getImages(), then sets the display flags
        // again on what getImages() now returns.
        memo.setFiles(MemoRepository.getInstance().getFilesBySlug(memo.getSlug()));
        for (StoreFile file : memo.getImages()) {
            file.setEditMode(false);
            file.setUploadFinish(true);
        }

        imageLayout.setVisibility(VISIBLE);
        // Clearing first keeps a rebind from stacking a second set of images.
        imageLayout.removeAllViews();

        final ArrayList<String> urls = new ArrayList<>();
        final ArrayList<String> ids = new ArrayList<>();
        // urls and ids run parallel to getImages(): each entry prefers the remote url and falls
        // back to the local one, e.g. images [url "a", url "" with local "b"] give urls [a, b]
        // plus their two ids.
        for (StoreFile file : memo.getImages()) {
            if (!TextUtils.isEmpty(file.getUrl())) {
                urls.add(file.getUrl());
                ids.add(String.valueOf(file.getId()));
            } else {
                urls.add(file.getLocalUrl());
                ids.add(String.valueOf(file.getId()));
            }
        }

        for (int i = 0; i < memo.getImages().size(); i++) {
            GridImage gridImage = new GridImage(getContext(), 3);
            if (!TextUtils.isEmpty(memo.getImages().get(i).getUrl())) {
                gridImage.setImageUrl(memo.getImages().get(i).getUrl());
            } else {
                gridImage.setImageUrl(memo.getImages().get(i).getLocalUrl());
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.bottomMargin = DeviceUtil2.dp(12);
            gridImage.setLayoutParams(layoutParams);

            imageLayout.addView(gridImage);

            // The copied index matches the position in urls and ids, since both loops walk
            // getImages() in the same order.
            final int index = i;
            gridImage.setOnClickListener(v -> showImagePager(urls, ids, index, v));
        }
    }

    /**
     * Hides the keyboard, then navigates to the image pager with a fade in/out and the url list,
     * id list and start index as extras.
     */
    public static void showImagePager(ArrayList<String> urls, ArrayList<String> ids, int index, View view) {
        DeviceUtil2.hideKeyboard();

        ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(view.getContext(), android.R.anim.fade_in, android.R.anim.fade_out);
        ARouter.getInstance().build("/home/image_pager").withOptionsCompat(options).withStringArrayList("urls", urls).withStringArrayList("ids", ids).withInt("index", index).navigation();
    }
}
