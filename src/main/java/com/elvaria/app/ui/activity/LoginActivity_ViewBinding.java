/*
 * Binds LoginActivity's email, password and login views and wires four debounced buttons. Login
 * calls target.login, back finishes through ActivityCompat.finishAfterTransition, and forgot
 * password opens the reset web page with a view intent. Register navigates to "/home/register" and
 * then finishes the login screen. unbind clears the three view fields and throws on a second call.
 */
package com.elvaria.app.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvaria.app.R;

import androidx.core.app.ActivityCompat;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'editEmail'", EditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    // The login button is stored in btnLogin, which login passes to AppUtils.disableTemporarily,
    // and it also receives the click listener.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'login'");
    target.btnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        ActivityCompat.finishAfterTransition(target);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forget_password, "method 'onForgot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        Intent intent = new Intent();
        // The standard view action with an https address lets the system choose an app that can
        // open the page.
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse("https://notes.example/password/reset/"));
        target.startActivity(intent);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go_register, "method 'register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Navigation starts before finish, so the register screen opens while the login screen
        // closes with its bottom_out exit animation.
        ARouter.getInstance().build("/home/register").navigation();
        target.finish();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // target is set to null below, so any later unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editEmail = null;
    target.editPassword = null;
    target.btnLogin = null;
  }
}
