package com.elvaria.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;

import viewbinding.ViewFinder;
import viewbinding.ViewClickListener;

/**
 * Binds views from source into target's fields and attaches click handlers. Ids must exist in the
 * layout, and each cast view must match its field type.
 */
public class NotificationReviewActivity_ViewBinding implements Unbinder {
  public NotificationReviewActivity_ViewBinding(final NotificationReviewActivity target,
      View source) {
    View view;
    target.filter = ViewFinder.castView(ViewFinder.findView(source, 2131362244, "field 'filter'"), 2131362244, "field 'filter'", TextView.class);
    target.tag = ViewFinder.castView(ViewFinder.findView(source, 2131362815, "field 'tag'"), 2131362815, "field 'tag'", TextView.class);
    // tagPicker is both a field, shown or hidden by refreshFilter, and the trigger for the tag
    // picker.
    view = ViewFinder.findView(source, 2131362827, "field 'tagPicker' and method 'showTagPicker'");
    target.tagPicker = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.showTagPicker();
      }
    });
    target.times = ViewFinder.castView(ViewFinder.findView(source, 2131362866, "field 'times'"), 2131362866, "field 'times'", TextView.class);
    target.notificationSwitch = ViewFinder.castView(ViewFinder.findView(source, 2131362480, "field 'notificationSwitch'"), 2131362480, "field 'notificationSwitch'", Switch.class);
    target.preview = ViewFinder.castView(ViewFinder.findView(source, 2131362514, "field 'preview'"), 2131362514, "field 'preview'", ImageView.class);
    // bottomBar's handler is empty. A click listener makes it clickable, so it takes taps and they
    // do not reach the views beneath it.
    view = ViewFinder.findView(source, 2131362004, "field 'bottomBar' and method 'onMaskClick'");
    target.bottomBar = view;
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onMaskClick();
      }
    });
    view = ViewFinder.findView(source, 2131362034, "method 'goPRo'");
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.goPRo();
      }
    });
    view = ViewFinder.findView(source, 2131362864, "method 'showTimesPicker'");
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.showTimesPicker();
      }
    });
    view = ViewFinder.findView(source, 2131362245, "method 'showFilterPicker'");
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.showFilterPicker();
      }
    });
    // This is the same id as the back button on the lock settings screen; only a click is wired.
    view = ViewFinder.findView(source, 2131361933, "method 'back'");
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = ViewFinder.findView(source, 2131362391, "method 'onLinkClick'");
    view.setOnClickListener(new ViewClickListener() {
      @Override
      public void doClick(View v) {
        target.onLinkClick();
      }
    });
  }
}
