/*
 * Screen for the daily review notification: it loads the shared NotifySetting from
 * NotificationHelper, lets the user toggle it, pick a tag filter mode, choose tags and a times
 * value, and saves the result when the screen pauses. Pickers and the tag-selection result only
 * change notifySetting, selectedTags and filterMode and set settingChanged. refreshFilter then
 * rebuilds the filter from selectedTags and refreshes the labels. applyNotificationSetting, run
 * from onPause, writes the setting to Hawk, pushes the tag filter into NotificationHelper and
 * either restarts the review or cancels the app's scheduled jobs.
 */
package com.elvaria.app.ui.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elvaria.app.R;
import com.elvaria.app.data.NotifySetting;
import com.elvaria.app.data.User;
import com.elvaria.app.util.DeviceUtil2;
import com.elvaria.app.util.NotificationHelper;
import com.elvaria.app.util.TagUtil;
import com.elvaria.app.util.ThreadPool;
import com.orhanobut.hawk.Hawk;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvaria.app.util.TextUtil;
import com.elvaria.app.ui.callback.NotificationSwitchListener;
import com.elvaria.app.util.PageNavigator;

import com.github.gzuliyujiang.wheelpicker.OptionPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;

import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;

import app.memo.ToastUtils;

import com.elvaria.app.util.TextJoiner;

@Route(
  path = "/home/review_notification"
)
public class NotificationReviewActivity extends BaseActivity {
  @BindView(2131362244)
  public TextView filter;

  @BindView(2131362815)
  public TextView tag;

  @BindView(2131362827)
  public View tagPicker;

  @BindView(2131362866)
  public TextView times;

  @BindView(2131362480)
  public Switch notificationSwitch;

  @BindView(2131362514)
  public ImageView preview;

  @BindView(2131362004)
  public View bottomBar;

  /**
   * Order matters: index 0 clears the tag filter, index 1 turns selectedTags into allow tags and
   * index 2 into deny tags; refreshFilter and onActivityResult compare filterMode against these
   * same three strings.
   */
  public List<String> filterOptions = new ArrayList<>();

  /**
   * Indexes 0 to 4 correspond to times values 1, 3, 6, 12 and 24, the mapping showTimesPicker uses
   * in both directions.
   */
  public List<String> timesOptions = new ArrayList<>();

  /**
   * Tags shown in the tag label and sent to the tag-selection screen; replaced as a whole by the
   * list that screen returns.
   */
  public ArrayList<String> selectedTags;

  /**
   * Display string of the chosen filter option; null until refreshFilter derives it from the saved
   * filter.
   */
  public String filterMode = null;

  /**
   * Gates applyNotificationSetting, so leaving the screen without edits saves nothing and
   * schedules nothing.
   */
  public boolean settingChanged = false;

  public NotifySetting notifySetting;

  @OnClick
  public void onMaskClick() {

  }

  @OnClick
  public void back() {
    DeviceUtil2.hideKeyboard();
    NotificationReviewActivity.this.finish();
  }

  /**
   * Opens the membership route only for users who are not Pro; for Pro users the tap just hides
   * the keyboard.
   */
  @OnClick
  public void goPRo() {
    DeviceUtil2.hideKeyboard();
    if(!User.getCurrent().isPro()) {
      PageNavigator.navigate("/home/membership");
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2131558447);
    ButterKnife.bind(this, getWindow().getDecorView());
    filterOptions.add(getString(2131886836));
    filterOptions.add(getString(2131886841));
    filterOptions.add(getString(2131886837));
    timesOptions.add(String.format(getString(2131886295),1));
    timesOptions.add(String.format(getString(2131886295),3));
    timesOptions.add(String.format(getString(2131886295),6));
    timesOptions.add(String.format(getString(2131886295),12));
    timesOptions.add(String.format(getString(2131886295),24));
    // The bottom bar also shows when there is no current user, not only for users who are not Pro.
    if(!(User.getCurrent() != null && User.getCurrent().isPro())) {
      bottomBar.setVisibility(View.VISIBLE);
    } else {
      bottomBar.setVisibility(View.GONE);
    }
    // notifySetting refers to the same object as NotificationHelper.setting, so edits on this
    // screen change that shared setting before it is saved; when there is none, a fresh disabled
    // setting is used.
    notifySetting = NotificationHelper.setting;
    if(notifySetting == null) {
      notifySetting = new NotifySetting();
      notifySetting.setEnable(false);
    }
    selectedTags = new ArrayList<>();
    // Only one list seeds the selection: allow tags win, and deny tags are read only when allow
    // tags are null.
    if(notifySetting != null && notifySetting.getFilter() != null) {
      if(notifySetting.getFilter().getAllow_tags() != null) {
        selectedTags.addAll(Arrays.asList(notifySetting.getFilter().getAllow_tags()));
      } else if(notifySetting.getFilter().getDeny_tags() != null) {
        selectedTags.addAll(Arrays.asList(notifySetting.getFilter().getDeny_tags()));
      }
    }
    refreshTagText();
    // The checked state is restored before the listener is attached, so restoring it does not fire
    // NotificationSwitchListener.
    notificationSwitch.setChecked(notifySetting.isEnable());
    notificationSwitch.setOnCheckedChangeListener(new NotificationSwitchListener(this));
    // keep the preview image at its 1182:720 aspect ratio
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)preview.getLayoutParams();
    // Example: with 1000 px left after subtracting the 24 dp margin, the height is 1000 / 1182 *
    // 720 = 609.1, truncated to 609 px.
    layoutParams.height = (int)((DeviceUtil2.getScreenWidth()-DeviceUtil2.dp2px(24))/1182d*720d);
    preview.setLayoutParams(layoutParams);
    // Runs here to derive filterMode from the saved filter and rebuild notifySetting's filter from
    // selectedTags.
    refreshFilter();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 8003 is the request code showTagPicker passes to the tag-selection route.
    if(requestCode == 8003) {
      if(resultCode == RESULT_OK) {
        selectedTags = data.getStringArrayListExtra("selectedTags");
        refreshTagText();
        // With the first filter option neither tag list is written; the returned tags only update
        // the label.
        if(filterMode.equals(getString(2131886841))) {
          notifySetting.getFilter().setAllow_tags(TagUtil.toArray(selectedTags));
        } else if(filterMode.equals(getString(2131886837))) {
          notifySetting.getFilter().setDeny_tags(TagUtil.toArray(selectedTags));
        }
        settingChanged = true;
      }
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // Saving on pause covers back(), the system back button and leaving the app, since each of
    // them pauses the activity.
    applyNotificationSetting();
  }

  public final void applyNotificationSetting() {
    if(settingChanged) {
      // The setting is written to Hawk and to NotificationHelper.setting ahead of the empty-tag
      // check, so an empty tag mode is still saved, but settingChanged stays true and the toast,
      // jobs and notification are skipped.
      Hawk.put("KEY_MEMO_LOCAL_NOTIFICATION_SETTING", NotificationHelper.setting = notifySetting);
      if(notifySetting.getFilter() != null) {
        // a tag filter mode without any tags stops here
        if((notifySetting.getFilter().getAllow_tags() == null || notifySetting.getFilter().getAllow_tags().length == 0) && (notifySetting.getFilter().getDeny_tags() == null || notifySetting.getFilter().getDeny_tags().length == 0)) {
          return;
        }
        NotificationHelper.setTagFilter(notifySetting.getFilter().getAllow_tags(),notifySetting.getFilter().getDeny_tags());
      } else {
        NotificationHelper.setTagFilter(null,null);
      }
      ToastUtils.show(getString(2131886795));
      // Cleared only after a full apply, so a later onPause without new edits does nothing.
      settingChanged = false;
      if(notifySetting.isEnable()) {
        JobScheduler jobScheduler = (JobScheduler)getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // cancelAll removes every JobScheduler job of this app before startReview runs; the
        // disabled branch below cancels the same way without restarting.
        jobScheduler.cancelAll();
        NotificationHelper.startReview(NotificationReviewActivity.this);
        // Tapping the notification posted below opens a help page in WebActivity, one page when
        // the user's isEn flag is true and another otherwise.
        Intent intent = new Intent(NotificationReviewActivity.this,WebActivity.class);
        if(User.getCurrent() != null && User.getCurrent().isEn()) {
          intent.putExtra("LAUNCH_URL","https://docs.memoapp.example/advanced/daily-review#how-to-enhance-dailyreview-stability");
        } else {
          intent.putExtra("LAUNCH_URL","https://docs-cn.memoapp.example/advance/lucky.html#%E5%85%B6%E4%BB%96-%E5%A6%82%E4%BD%95%E6%8F%90%E9%AB%98%E5%AE%89%E5%8D%93%E6%89%8B%E6%9C%BA%E5%9B%9E%E9%A1%BE%E7%A8%B3%E5%AE%9A%E6%80%A7");
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The random request code falls in 0 to 2147483646, keeping this PendingIntent apart from
        // earlier ones; FLAG_CANCEL_CURRENT replaces any with the same code, and FLAG_IMMUTABLE
        // stops the receiver from changing the intent.
        int requestCode = (int)((Math.random() * (2147483647))); //随机请求码
        ExecutorService executor = ThreadPool.executor;
        PendingIntent pendingIntent = PendingIntent.getActivity(NotificationReviewActivity.this,requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = NotificationHelper.createChannel(NotificationReviewActivity.this, "com.elvaria.app.REVIEW", "REVIEW", NotificationManager.IMPORTANCE_DEFAULT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(NotificationReviewActivity.this,channelId);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), 2131689472));
        builder.setSmallIcon(2131689472);
        builder.setTicker("每日回顾");
        builder.setContentTitle(getString(R.string.review_title));
        builder.setContentText(getString(2131886545));
        long when = System.currentTimeMillis();
        builder.setWhen(when);
        // Priority 0 is NotificationCompat.PRIORITY_DEFAULT, which applies where there are no
        // channels; with channels the IMPORTANCE_DEFAULT given above decides.
        builder.setPriority(0);
        builder.setAutoCancel(true);
        builder.setOngoing(false);
        builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();
        // A fresh random id for each post means repeated applies normally add separate
        // notifications instead of updating one.
        int requestCodeNotify = (int)((Math.floor(Math.random() * (2147483647))));
        notificationManager.notify(requestCodeNotify, notification);
      } else {
        JobScheduler jobScheduler = (JobScheduler)getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.cancelAll();
      }
    }
  }

  @OnClick
  public void showFilterPicker() {
    DeviceUtil2.hideKeyboard();
    OptionPicker picker = new OptionPicker(NotificationReviewActivity.this);
    picker.setBackgroundColor(true,getResources().getColor(2131099845));
    picker.setData(filterOptions);
    picker.setOnOptionPickedListener(new OnOptionPickedListener() {
      @Override
      public void onOptionPicked(int index, Object item) {
        // Cancelling the picker leaves settingChanged and filterMode as they were; only a pick
        // marks the setting as changed.
        settingChanged = true;
        // The picked option's string becomes filterMode, and refreshFilter rebuilds the filter
        // from selectedTags for that mode.
        filterMode = filterOptions.get(index);
        refreshFilter();
      }
    });
    picker.getTitleView().setText(2131886769);
    picker.getCancelView().setText(getString(2131886187));
    picker.getCancelView().setTextColor(getResources().getColor(2131099799));
    picker.getOkView().setText(getString(2131886206));
    picker.getWheelView().setSelectedTextColor(getResources().getColor(2131099985));
    picker.getWheelView().setIndicatorColor(getResources().getColor(2131099780));
    picker.getWheelView().setCurtainColor(getResources().getColor(2131099780));
    picker.show();
  }

  @OnClick
  public void showTagPicker() {
    DeviceUtil2.hideKeyboard();
    // The current selection goes to the tag-selection route, and its result comes back through
    // onActivityResult with request code 8003.
    ARouter.getInstance().build("/home/select_tag").withStringArrayList("selectedTags",selectedTags).navigation(NotificationReviewActivity.this,8003);
  }

  @OnClick
  public void showTimesPicker() {
    DeviceUtil2.hideKeyboard();
    OptionPicker picker = new OptionPicker(NotificationReviewActivity.this);
    picker.setBackgroundColor(true,getResources().getColor(2131099845));
    picker.setData(timesOptions);
    int timesInt = notifySetting.getTimes();
    // Maps the saved times value to a wheel index, e.g. 12 gives index 3; any value other than 3,
    // 6, 12 or 24, such as 1 or 2, starts at index 0.
    picker.setDefaultPosition(timesInt == 3 ? 1 : timesInt == 6 ? 2 : timesInt == 12 ? 3 : timesInt == 24 ? 4 : 0);
    picker.setOnOptionPickedListener(new OnOptionPickedListener() {
      @Override
      public void onOptionPicked(int index, Object item) {
        settingChanged = true;
        // An index outside 0 to 4 leaves times unchanged but still marks the setting as changed.
        switch (index) {
          case 0 :
            notifySetting.setTimes(1);
            break;
          case 1 :
            notifySetting.setTimes(3);
            break;
          case 2 :
            notifySetting.setTimes(6);
            break;
          case 3 :
            notifySetting.setTimes(12);
            break;
          case 4 :
            notifySetting.setTimes(24);
            break;
          default :
            break;
          }
        // refreshFilter updates the times label and also rebuilds the tag filter from
        // selectedTags.
        refreshFilter();
      }
    });
    picker.getTitleView().setText(2131886236);
    picker.getCancelView().setText(getString(2131886187));
    picker.getCancelView().setTextColor(getResources().getColor(2131099799));
    picker.getOkView().setText(getString(2131886206));
    picker.getWheelView().setSelectedTextColor(getResources().getColor(2131099985));
    picker.getWheelView().setIndicatorColor(getResources().getColor(2131099780));
    picker.getWheelView().setCurtainColor(getResources().getColor(2131099780));
    picker.show();
  }

  public final void refreshFilter() {
    // Uses the same format string as timesOptions, so the label matches the picker entry, e.g.
    // times 6 shows the text at index 2.
    times.setText(String.format(getString(2131886295),notifySetting.getTimes()));
    // filterMode is derived only while it is null; later calls keep the user's pick.
    if(filterMode == null) {
      if(notifySetting.getFilter() == null) {
        filterMode = getString(2131886836);
      } else {
        // Non-empty allow tags select the second option, otherwise non-empty deny tags select the
        // third, otherwise the first; empty arrays count as no filter.
        if(notifySetting.getFilter().getAllow_tags() != null && notifySetting.getFilter().getAllow_tags().length > 0) {
          filterMode = getString(2131886841);
        } else if(notifySetting.getFilter().getDeny_tags() != null && notifySetting.getFilter().getDeny_tags().length > 0) {
          filterMode = getString(2131886837);
        } else {
          filterMode = getString(2131886836);
        }
      }
    }
    filter.setText(filterMode);
    if(filterMode.equals(getString(2131886841))) {
      // A new Filter object replaces the previous one on each call, so the old filter and its
      // lists are replaced, not edited.
      NotifySetting.Filter filter = new NotifySetting.Filter();
      filter.setAllow_tags(TagUtil.toArray(selectedTags));
      notifySetting.setFilter(filter);
      tagPicker.setVisibility(View.VISIBLE);
      refreshTagText();
    } else if(filterMode.equals(getString(2131886837))) {
      NotifySetting.Filter filter = new NotifySetting.Filter();
      filter.setDeny_tags(TagUtil.toArray(selectedTags));
      notifySetting.setFilter(filter);
      tagPicker.setVisibility(View.VISIBLE);
      refreshTagText();
    } else if(filterMode.equals(getString(2131886836))) {
      // The first option hides the tag row and sets the filter to null, which
      // applyNotificationSetting turns into setTagFilter with null for both lists.
      tagPicker.setVisibility(View.GONE);
      notifySetting.setFilter(null);
      refreshTagText();
    }
    refreshTagText();
  }

  /**
   * Builds the label by joining selectedTags with a full-width comma through TextJoiner; an empty
   * list leaves the label empty.
   */
  public final void refreshTagText() {
    String tags = "";
    for(String tag : selectedTags) {
      tags = TextJoiner.join(tags, tag, "，");
    }
    tags = tags.endsWith("，") ? TextUtil.substring(tags, -1, 0) : tags;
    tag.setText(tags);
  }

  @OnClick
  public void onLinkClick() {
    DeviceUtil2.hideKeyboard();
    if(User.getCurrent() != null && User.getCurrent().isEn()) {
      WebActivity.open(NotificationReviewActivity.this,"https://docs.memoapp.example/advanced/daily-review",false);
    } else {
      WebActivity.open(NotificationReviewActivity.this,"https://docs-cn.memoapp.example/advance/lucky.html",false);
    }
  }
}
