/*
 * Wires the four memo menu entries of TagPopupDialog: pin and unpin are also stored in the
 * target's fields, while rename and delete only get click handlers. Each handler passes its own
 * view id to target.listener.onSelect and then dismisses the popup. The listener therefore must be
 * set before any click, and it tells the actions apart by id. ButterKnife's debouncing listener
 * drops repeat clicks until the current one has been handled. Every entry is required, so binding
 * fails if the layout lacks one.
 */
package com.elvaria.app.ui.view;

import android.view.View;

import butterknife.Unbinder;

import com.elvaria.app.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TagPopupDialog_ViewBinding implements Unbinder {
  public TagPopupDialog_ViewBinding(TagPopupDialog target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.menu_pin, "field 'pin' and method 'pin'");
    target.pin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.listener.onSelect(R.id.menu_pin);
        target.dismiss();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_unpin, "field 'unpin' and method 'unpin'");
    target.unpin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.listener.onSelect(R.id.menu_unpin);
        target.dismiss();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_rename, "method 'rename'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.listener.onSelect(R.id.menu_rename);
        target.dismiss();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_delete, "method 'delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.listener.onSelect(R.id.menu_delete);
        target.dismiss();
      }
    });
  }
  @Override public void unbind() {}
}
