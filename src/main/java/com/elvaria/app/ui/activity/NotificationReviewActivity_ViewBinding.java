/*
 * Fills NotificationReviewActivity's @BindView fields and routes clicks to its @OnClick methods,
 * both keyed by resource id. ButterKnife.bind in onCreate uses this binding, and it assigns the
 * target's fields directly, so they must stay visible to this package. A missing required view or
 * a view of the wrong widget type throws during binding rather than leaving a null field for
 * later.
 */
package com.elvaria.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class NotificationReviewActivity_ViewBinding implements Unbinder {
  public NotificationReviewActivity_ViewBinding(final NotificationReviewActivity target,
      View source) {
    View view;
    target.filter = Utils.castView(Utils.findRequiredView(source, 2131362244, "field 'filter'"), 2131362244, "field 'filter'", TextView.class);
    target.tag = Utils.castView(Utils.findRequiredView(source, 2131362815, "field 'tag'"), 2131362815, "field 'tag'", TextView.class);
    // tagPicker is both a field, shown or hidden by refreshFilter, and the tap target that opens
    // tag selection.
    view = Utils.findRequiredView(source, 2131362827, "field 'tagPicker' and method 'showTagPicker'");
    target.tagPicker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showTagPicker();
      }
    });
    target.times = Utils.castView(Utils.findRequiredView(source, 2131362866, "field 'times'"), 2131362866, "field 'times'", TextView.class);
    target.notificationSwitch = Utils.castView(Utils.findRequiredView(source, 2131362480, "field 'notificationSwitch'"), 2131362480, "field 'notificationSwitch'", Switch.class);
    target.preview = Utils.castView(Utils.findRequiredView(source, 2131362514, "field 'preview'"), 2131362514, "field 'preview'", ImageView.class);
    // Taps on the bar itself go to onMaskClick, whose body is empty.
    view = Utils.findRequiredView(source, 2131362004, "field 'bottomBar' and method 'onMaskClick'");
    target.bottomBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMaskClick();
      }
    });
    // This view is bound only for its click; goPRo opens the membership route for users who are
    // not Pro.
    view = Utils.findRequiredView(source, 2131362034, "method 'goPRo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goPRo();
      }
    });
    view = Utils.findRequiredView(source, 2131362864, "method 'showTimesPicker'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showTimesPicker();
      }
    });
    view = Utils.findRequiredView(source, 2131362245, "method 'showFilterPicker'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showFilterPicker();
      }
    });
    // back finishes the activity, and the onPause that follows saves any pending setting changes.
    view = Utils.findRequiredView(source, 2131361933, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    // onLinkClick chooses the help page by the current user's isEn flag.
    view = Utils.findRequiredView(source, 2131362391, "method 'onLinkClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLinkClick();
      }
    });
  }
  @Override public void unbind() {}
}
