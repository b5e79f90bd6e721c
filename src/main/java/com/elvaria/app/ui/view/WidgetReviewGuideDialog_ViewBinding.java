/*
 * ButterKnife binding for WidgetReviewGuideDialog that looks up the close, cancel and confirm
 * views in that order, stores each in a field and gives each a debouncing click listener. No
 * reference to the target dialog is kept, and unbind does nothing.
 */
package com.elvaria.app.ui.view;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvaria.app.R;

public class WidgetReviewGuideDialog_ViewBinding implements Unbinder {
  public View confirmView;

  public View cancelView;

  public View closeView;

  public WidgetReviewGuideDialog_ViewBinding(WidgetReviewGuideDialog target, View source) {
    View view;
    // Each id is required; a missing one stops binding at that lookup with an error naming its
    // method, leaving later views unbound.
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        throw null;
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        throw null;
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        throw null;
      }
    });
  }
  @Override public void unbind() {}
}
