/*
 * Connects MainGuideDialog's annotated fields and click methods to views under a given root, and
 * undoes that in unbind. The constructor looks up each id, failing if a view is missing or has the
 * wrong type. Clicks go through ButterKnife's debouncing listener to action() and close().
 */
package com.elvaria.app.ui.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvaria.app.R;

public class MainGuideDialog_ViewBinding implements Unbinder {
  public MainGuideDialog target;

  /**
   * Kept only so that unbind can detach the click listeners it installed.
   */
  public View actionView;

  public View closeView;

  public MainGuideDialog_ViewBinding(final MainGuideDialog target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.indicatorContainer = Utils.findRequiredViewAsType(source, R.id.indicator_container, "field 'indicatorContainer'", LinearLayout.class);
    // The action view is both a field and a click target, so it is found once, cast for the field,
    // and reused for the listener.
    View viewad = Utils.findRequiredView(source, R.id.action, "field 'action' and method 'action'");
    target.action = Utils.castView(viewad, R.id.action, "field 'action'", TextView.class);
    actionView = viewad;
    viewad.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.action();
      }
    });
    closeView = Utils.findRequiredView(source, R.id.close, "method 'close'");
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    MainGuideDialog target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indicatorContainer = null;
    target.action = null;

    actionView.setOnClickListener(null);
    actionView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
