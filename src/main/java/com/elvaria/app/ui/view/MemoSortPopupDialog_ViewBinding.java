/*
 * Connects a MemoSortPopupDialog to its inflated layout by finding the four sort views and the
 * mask and routing each one's clicks to the matching handler through a debouncing listener. Each
 * view is also kept in a field so unbind() can detach its listener later. unbind() clears the
 * target and all five listeners and views, and throws if called a second time.
 */
package com.elvaria.app.ui.view;

import android.view.View;

import butterknife.Unbinder;

import com.elvaria.app.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MemoSortPopupDialog_ViewBinding implements Unbinder {
  public MemoSortPopupDialog target;

  public View createDescView;

  public View createView;

  public View editDescView;

  public View editView;

  public View cancelView;

  public MemoSortPopupDialog_ViewBinding(final MemoSortPopupDialog target, View source) {
    this.target = target;

    // One local is reused for each lookup; the field set right after keeps each view for
    // unbinding.
    View view;
    // findRequiredView fails with the given description when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.sort_create_desc, "method 'sortCreateDesc'");
    createDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sortCreateDesc();
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_create, "method 'sortCreate'");
    createView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sortCreate();
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_edit_desc, "method 'sortEditDesc'");
    editDescView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sortEditDesc();
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_edit, "method 'sortEdit'");
    editView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sortEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.mask, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    MemoSortPopupDialog target = this.target;
    // A second unbind throws instead of dereferencing the already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    createDescView.setOnClickListener(null);
    createDescView = null;
    createView.setOnClickListener(null);
    createView = null;
    editDescView.setOnClickListener(null);
    editDescView = null;
    editView.setOnClickListener(null);
    editView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
