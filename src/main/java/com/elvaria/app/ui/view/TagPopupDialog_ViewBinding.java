package com.elvaria.app.ui.view;

import android.view.View;

import butterknife.Unbinder;

import com.elvaria.app.R;

import f.b.b;
import f.b.c_2;

public class TagPopupDialog_ViewBinding implements Unbinder {
  public TagPopupDialog_ViewBinding(TagPopupDialog target, View source) {
    View view;
    view = c_2.a(source, R.id.menu_pin, "field 'pin' and method 'pin'");
    target.pin = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        target.listener.onMenuClick(R.id.menu_pin);
        target.dismiss();
      }
    });
    view = c_2.a(source, R.id.menu_unpin, "field 'unpin' and method 'unpin'");
    target.unpin = view;
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        target.listener.onMenuClick(R.id.menu_unpin);
        target.dismiss();
      }
    });
    view = c_2.a(source, R.id.menu_rename, "method 'rename'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        target.listener.onMenuClick(R.id.menu_rename);
        target.dismiss();
      }
    });
    view = c_2.a(source, R.id.menu_delete, "method 'delete'");
    view.setOnClickListener(new b() {
      @Override
      public void a(View p0) {
        target.listener.onMenuClick(R.id.menu_delete);
        target.dismiss();
      }
    });
  }
}
