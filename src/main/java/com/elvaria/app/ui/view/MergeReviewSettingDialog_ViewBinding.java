/*
 * Resolves the dialog's views from the source view, assigns them to the target's fields with type
 * checks, and attaches debounced click listeners that forward to the dialog's handler methods.
 */
package com.elvaria.app.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.elvaria.app.R;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

/**
 * `ButterKnife.bind(this)` in the dialog constructs this with the dialog and its window's view
 * tree, filling the fields before the constructor goes on.
 */
public class MergeReviewSettingDialog_ViewBinding implements Unbinder {
  public MergeReviewSettingDialog target;

  /**
   * These keep the clickable views the listeners were attached to.
   */
  public View webSettingView;

  public View appWidgetSettingView;

  public View appNotificationSettingView;

  public View setTimeView;

  public View confirmView;

  public MergeReviewSettingDialog_ViewBinding(final MergeReviewSettingDialog target, View source) {
    this.target = target;

    View view;
    // Each `findRequired` call throws if the id is absent or the view has the wrong type. The
    // quoted text names the field or method in that error.
    target.webSetting = Utils.findRequiredViewAsType(source, 2131363853, "field 'webSetting'", TextView.class);
    target.appWidgetSetting = Utils.findRequiredViewAsType(source, R.id.sub_setting_notification, "field 'appWidgetSetting'", TextView.class);
    target.appNotificationSetting = Utils.findRequiredViewAsType(source, R.id.sub_setting_app, "field 'appNotificationSetting'", TextView.class);
    target.webSettingCheck = Utils.findRequiredViewAsType(source, 2131363851, "field 'webSettingCheck'", ImageView.class);
    target.appWidgetSettingCheck = Utils.findRequiredViewAsType(source, R.id.layoutAppWidgetSettingCheckBox, "field 'appWidgetSettingCheck'", ImageView.class);
    target.appNotificationSettingCheck = Utils.findRequiredViewAsType(source, R.id.layoutAppSettingCheckBox, "field 'appNotificationSettingCheck'", ImageView.class);
    target.timeSettingValue = Utils.findRequiredViewAsType(source, R.id.timeSettingValue, "field 'timeSettingValue'", TextView.class);
    // The web row's container receives the click, not the checkmark image itself.
    view = Utils.findRequiredView(source, R.id.sub_setting_web, "method 'webSettingCheck'");
    webSettingView = view;
    // `DebouncingOnClickListener` ignores a click that arrives before the previous one has been
    // handled, so one tap cannot run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.webSettingCheck();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutAppWidgetSetting, "method 'appWidgetSettingCheck'");
    appWidgetSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.appWidgetSettingCheck();
      }
    });
    // The push row is wired through a raw id, while its checkmark field uses a separate named id.
    view = Utils.findRequiredView(source, 2131362000, "method 'appNotificationSettingCheck'");
    appNotificationSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.appNotificationSettingCheck();
      }
    });
    view = Utils.findRequiredView(source, R.id.allNotesTimeSetting, "method 'setTime'");
    setTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setTime();
      }
    });
    // Submit calls `confirm`, which dismisses the dialog before sending the request.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'confirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
  }
  /**
   * `unbind` does nothing, so the fields and listeners stay set.
   */
  @Override public void unbind() {}
}
