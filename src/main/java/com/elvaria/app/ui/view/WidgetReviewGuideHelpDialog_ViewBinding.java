/*
 * ButterKnife binding for WidgetReviewGuideHelpDialog that finds the required close view, keeps it
 * in closeView and routes its clicks through a debouncing listener to close(). The dialog has no
 * bound fields, so only this click handler is attached, and unbind clears nothing.
 */
package com.elvaria.app.ui.view;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvaria.app.R;

public class WidgetReviewGuideHelpDialog_ViewBinding implements Unbinder {
  public WidgetReviewGuideHelpDialog target;

  public View closeView;

  public WidgetReviewGuideHelpDialog_ViewBinding(
      final WidgetReviewGuideHelpDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }
  @Override public void unbind() {}
}
