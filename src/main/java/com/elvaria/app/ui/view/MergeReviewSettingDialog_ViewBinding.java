package com.elvaria.app.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.elvaria.app.R;

/**
 * Connects the dialog's bound fields and click handlers to views in source by id.
 */
public class MergeReviewSettingDialog_ViewBinding implements Unbinder {
  public MergeReviewSettingDialog target;

  public View webSettingView;

  public View appWidgetSettingView;

  public View appNotificationSettingView;

  public View setTimeView;

  public View confirmView;

  public MergeReviewSettingDialog_ViewBinding(final MergeReviewSettingDialog target, View source) {
    this.target = target;

    View view;
    target.webSetting = l1.c_2.e(source, 2131363853, "field 'webSetting'", TextView.class);
    // Field names and view ids differ here: appWidgetSetting is bound to sub_setting_notification
    // and appNotificationSetting to sub_setting_app. Change the ids, not the names, when moving
    // rows.
    target.appWidgetSetting = l1.c_2.e(source, R.id.sub_setting_notification, "field 'appWidgetSetting'", TextView.class);
    target.appNotificationSetting = l1.c_2.e(source, R.id.sub_setting_app, "field 'appNotificationSetting'", TextView.class);
    target.webSettingCheck = l1.c_2.e(source, 2131363851, "field 'webSettingCheck'", ImageView.class);
    target.appWidgetSettingCheck = l1.c_2.e(source, R.id.layoutAppWidgetSettingCheckBox, "field 'appWidgetSettingCheck'", ImageView.class);
    target.appNotificationSettingCheck = l1.c_2.e(source, R.id.layoutAppSettingCheckBox, "field 'appNotificationSettingCheck'", ImageView.class);
    target.timeSettingValue = l1.c_2.e(source, R.id.timeSettingValue, "field 'timeSettingValue'", TextView.class);
    // loadSettings hides this view when there is no web setting, which also removes the only way
    // to choose web.
    view = l1.c_2.d(source, R.id.sub_setting_web, "method 'webSettingCheck'");
    webSettingView = view;
    view.setOnClickListener(new l1.b_2() {
      @Override
      public void b(View v) {
        target.webSettingCheck();
      }
    });
    view = l1.c_2.d(source, R.id.layoutAppWidgetSetting, "method 'appWidgetSettingCheck'");
    appWidgetSettingView = view;
    view.setOnClickListener(new l1.b_2() {
      @Override
      public void b(View v) {
        target.appWidgetSettingCheck();
      }
    });
    view = l1.c_2.d(source, 2131362000, "method 'appNotificationSettingCheck'");
    appNotificationSettingView = view;
    view.setOnClickListener(new l1.b_2() {
      @Override
      public void b(View v) {
        target.appNotificationSettingCheck();
      }
    });
    view = l1.c_2.d(source, R.id.allNotesTimeSetting, "method 'setTime'");
    setTimeView = view;
    view.setOnClickListener(new l1.b_2() {
      @Override
      public void b(View v) {
        target.setTime();
      }
    });
    // Runs confirm, which dismisses the dialog and starts the save.
    view = l1.c_2.d(source, R.id.btn_submit, "method 'confirm'");
    confirmView = view;
    view.setOnClickListener(new l1.b_2() {
      @Override
      public void b(View v) {
        target.confirm();
      }
    });
  }
}
