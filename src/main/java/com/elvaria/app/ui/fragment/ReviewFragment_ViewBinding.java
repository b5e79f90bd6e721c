/*
 * Connects ReviewFragment to its inflated layout. The constructor looks up list, empty,
 * btn_action, hint and more by id, assigns the four view fields, and attaches debouncing click
 * listeners that call exChange and moreInfoClick. unbind reverses all of this and may run only
 * once.
 */
package com.elvaria.app.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvaria.app.R;

public class ReviewFragment_ViewBinding implements Unbinder {
  private ReviewFragment target;

  /**
   * Kept so unbind can detach the click listeners; more has no matching field in the fragment.
   */
  private View btnActionView;
  private View moreView;

  public ReviewFragment_ViewBinding(final ReviewFragment target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
    View view;
    // A single lookup serves both the btnAction field and its click listener; castView then checks
    // the view is a TextView.
    view = Utils.findRequiredView(source, R.id.btn_action, "field 'btnAction' and method 'exChange'");
    target.btnAction = Utils.castView(view, R.id.btn_action, "field 'btnAction'", TextView.class);
    btnActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exChange();
      }
    });
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.more, "method 'moreInfoClick'");
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreInfoClick();
      }
    });
  }

  @Override
  public void unbind() {
    ReviewFragment target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.empty = null;
    target.btnAction = null;
    target.hint = null;

    btnActionView.setOnClickListener(null);
    btnActionView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
