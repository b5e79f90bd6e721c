/*
 * Binds LoginBindActivity's three image fields by id and wires four debounced click listeners, on
 * bind_button, register_button, next and back, to the activity methods of the same purpose. Each
 * clicked view is kept in its own field. A required view that is missing from the layout makes the
 * lookup fail with a message naming the field or method.
 */
package com.elvaria.app.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.elvaria.app.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginBindActivity_ViewBinding implements Unbinder {
  public LoginBindActivity target;

  public View bindButtonView;

  public View registerButtonView;

  public View nextView;

  public View backView;

  public LoginBindActivity_ViewBinding(final LoginBindActivity target, View source) {
    this.target = target;

    View view;
    target.backImage = Utils.findRequiredViewAsType(source, R.id.back_image, "field 'backImage'", ImageView.class);
    target.bindCheck = Utils.findRequiredViewAsType(source, R.id.bind_check, "field 'bindCheck'", ImageView.class);
    target.registerCheck = Utils.findRequiredViewAsType(source, R.id.register_check, "field 'registerCheck'", ImageView.class);
    // bind_button and register_button are only click targets. The checks they toggle are the
    // separate bindCheck and registerCheck images.
    view = Utils.findRequiredView(source, R.id.bind_button, "method 'onBindClick'");
    bindButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBindClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.register_button, "method 'onRegisterClick'");
    registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'next'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
    // Clicks on R.id.back drive back(). back_image is bound only as the backImage field and gets
    // no listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }
  @Override public void unbind() {}
}
