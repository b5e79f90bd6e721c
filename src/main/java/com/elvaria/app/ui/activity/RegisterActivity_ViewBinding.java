/*
 * Connects the registration screen's views to fields on RegisterActivity and attaches the click
 * handlers that drive sign-up. The flow runs over two pages: "next" checks the agreement box,
 * empty fields and password match on page one, then hides page one and shows page two. "Register"
 * repeats those checks with the nickname added and sends the request to UserAPI. A separate
 * handler requests an email verification code, throttled by the activity's lastVerifySendTime.
 * Each failed check shows a toast and logs a tracking event with a reason string. Successful
 * requests hand their results to callbacks that receive the activity.
 */
package com.elvaria.app.ui.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvaria.app.R;

import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.UserAPI;
import app.ui.callback.RegisterVerifyCallback;
import app.ui.callback.RegisterResultCallback;
import app.memo.ChannelHelper;
import app.memo.ToastUtils;
import app.memo.LocalMemoStore;

import java.util.Locale;

public class RegisterActivity_ViewBinding implements Unbinder {
  /** 注册 */
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    // Handlers set up here read fields such as editEmail that are assigned further down this
    // constructor; this works because clicks arrive only after the constructor has finished.
    View view;
    view = Utils.findRequiredView(source, R.id.send_verify_code, "field 'sendVerifyCode' and method 'sendCode'");
    target.sendVerifyCode = Utils.castView(view, R.id.send_verify_code, "field 'sendVerifyCode'", TextView.class);
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          Log.d("TrackUtil", "register.get_verify_code_click");
          String reason;
          // A new code may be requested only once per minute
          if (System.currentTimeMillis() - target.lastVerifySendTime < 60000L) {
            ToastUtils.showToast(2131886532);
            reason = "60s_waiting";
          } else {
            // A non-empty email sends the code request and returns early, so the failure event
            // below is not logged. RegisterVerifyCallback receives the response.
            if (!TextUtils.isEmpty(target.editEmail.getText().toString())) {
              ApiClient.getRetrofit().create(UserAPI.class).sendVerifyCode(target.editEmail.getText().toString()).enqueue(new RegisterVerifyCallback(target));
              return;
            }
            ToastUtils.showToast(2131886513);
            reason = "empty_email_or_phone";
          }
          // Only failure paths reach this line, with reason set to "60s_waiting" or
          // "empty_email_or_phone".
          ToastUtils.trackEvent("register.get_verify_code_fail", reason);
        }
      });
    view = Utils.findRequiredView(source, R.id.privacy_link, "field 'privacyLink' and method 'goPrivacy'");
    target.privacyLink = Utils.castView(view, R.id.privacy_link, "field 'privacyLink'", TextView.class);
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          WebActivity.start(target, "https://help.jotter.example/privacy", false);
          Log.d("TrackUtil", "register.privacy_click");
        }
      });
    view = Utils.findRequiredView(source, R.id.terms_link, "field 'termsLink' and method 'goTerms'");
    target.termsLink = Utils.castView(view, R.id.terms_link, "field 'termsLink'", TextView.class);
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          WebActivity.start(target, "https://help.jotter.example/legal", false);
          Log.d("TrackUtil", "register.terms_click");
        }
      });
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'editEmail'", EditText.class);
    target.editVerifyCode = Utils.findRequiredViewAsType(source, R.id.edit_verify_code, "field 'editVerifyCode'", EditText.class);
    target.editNickname = Utils.findRequiredViewAsType(source, R.id.edit_nickname, "field 'editNickname'", EditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    target.editRepeatPassword = Utils.findRequiredViewAsType(source, R.id.edit_repeat_password, "field 'editRepeatPassword'", EditText.class);
    target.privacyCheckbox = Utils.findRequiredViewAsType(source, R.id.privacy_checkbox, "field 'privacyCheckbox'", CheckBox.class);
    target.page1 = Utils.findRequiredView(source, R.id.page1, "field 'page1'");
    target.page2 = Utils.findRequiredView(source, R.id.page2, "field 'page2'");
    target.backImage = Utils.findRequiredViewAsType(source, R.id.back_img, "field 'backImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'next'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          String email = target.editEmail.getText().toString();
          String verifyCode = target.editVerifyCode.getText().toString();
          String password = target.editPassword.getText().toString();
          String repeatPassword = target.editRepeatPassword.getText().toString();
          String reason;
          // The checks run in a fixed order and only the first failure is reported. For example,
          // an unchecked box with empty fields logs "agreement_not_check" and not "empty_inputs".
          if (!target.privacyCheckbox.isChecked()) {
            ToastUtils.showToast(2131886518);
            reason = "agreement_not_check";
          } else if (TextUtils.isEmpty(email) | TextUtils.isEmpty(verifyCode) | TextUtils.isEmpty(password) | TextUtils.isEmpty(repeatPassword)) {
            ToastUtils.showToast(2131886515);
            reason = "empty_inputs";
          } else {
            if (password.equals(repeatPassword)) {
              // On a match the handler switches to page two and returns without logging a failure.
              // The back handler below reverses this switch.
              target.page1.setVisibility(View.GONE);
              target.page2.setVisibility(View.VISIBLE);
              // Swaps the back button image; the back handler sets a different resource when it
              // returns to page one.
              target.backImage.setImageResource(2131231001);
              Log.d("TrackUtil", "register.next_click");
              return;
            }
            ToastUtils.showToast(2131886517);
            reason = "repeat_password";
          }
          ToastUtils.trackEvent("register.register_fail", reason);
        }
      });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // Back steps from page two to page one. On page one it closes the activity.
          if (target.page2.getVisibility() == View.VISIBLE) {
            target.page2.setVisibility(View.GONE);
            target.page1.setVisibility(View.VISIBLE);
            target.backImage.setImageResource(2131231014);
          } else {
            target.finish();
          }
        }
      });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'register'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          String email = target.editEmail.getText().toString();
          String verifyCode = target.editVerifyCode.getText().toString();
          String nickname = target.editNickname.getText().toString();
          String password = target.editPassword.getText().toString();
          String repeatPassword = target.editRepeatPassword.getText().toString();
          Log.d("TrackUtil", "register.register_click");
          String reason;
          // The same order of checks as "next", with the nickname also required, because the
          // registration request needs every field.
          if (!target.privacyCheckbox.isChecked()) {
            ToastUtils.showToast(2131886518);
            reason = "agreement_not_check";
          } else if (TextUtils.isEmpty(email) | TextUtils.isEmpty(verifyCode) | TextUtils.isEmpty(nickname) | TextUtils.isEmpty(password)
              | TextUtils.isEmpty(repeatPassword)) {
            ToastUtils.showToast(2131886516);
            reason = "empty_inputs";
          } else {
            if (password.equals(repeatPassword)) {
              // Tells the server whether memos were written before signing up
              int hasLocalMemos = LocalMemoStore.getInstance().getMemos().size() == 0 ? 0 : 1;
              String language = Locale.getDefault().getLanguage();
              // An empty language from the default locale falls back to "zh". A locale of en_US
              // sends "en".
              String lang = TextUtils.isEmpty(language) ? "zh" : language;
              // Sends the channel from ChannelHelper together with the form values. On dispatch
              // the handler returns, and RegisterResultCallback handles the response.
              ApiClient.getRetrofit().create(UserAPI.class).register(email, verifyCode, password, nickname, ChannelHelper.getChannel(), hasLocalMemos, lang).enqueue(new RegisterResultCallback(target));
              return;
            }
            ToastUtils.showToast(2131886517);
            reason = "repeat_password";
          }
          ToastUtils.trackEvent("register.register_fail", reason);
        }
      });
    view = Utils.findRequiredView(source, R.id.email_login_btn, "method 'goLogin'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // Opens the login route, then finishes this screen so it is no longer on the back stack
          // behind login.
          ARouter.getInstance().build("/home/login").navigation();
          target.finish();
          Log.d("TrackUtil", "register.login_click");
        }
      });
  }

  /**
   * Unbinding does nothing, so fields and listeners stay attached to the activity.
   */
  @Override
  public void unbind() {
  }
}
