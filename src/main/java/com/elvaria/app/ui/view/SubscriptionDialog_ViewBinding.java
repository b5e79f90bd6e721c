/*
 * Wires SubscriptionDialog's content field and its two buttons to views found in the given source
 * view, using ButterKnife's required lookups, which throw if a view is absent. Each clicked view
 * is kept in a field so that unbind can detach its listener. unbind nulls everything and throws if
 * called a second time.
 */
package com.elvaria.app.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvaria.app.R;

public class SubscriptionDialog_ViewBinding implements Unbinder {
  public SubscriptionDialog target;

  public View view2131362155;

  public View view2131362227;

  public SubscriptionDialog_ViewBinding(final SubscriptionDialog target, View source) {
    this.target = target;

    View view;
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    view2131362155 = view;
    // A debounced listener ignores a click that comes right after another, so a quick double tap
    // cannot run submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362227, "method 'cancel'");
    view2131362227 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SubscriptionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;

    view2131362155.setOnClickListener(null);
    view2131362155 = null;
    view2131362227.setOnClickListener(null);
    view2131362227 = null;
  }
}
