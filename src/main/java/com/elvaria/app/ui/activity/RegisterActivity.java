/*
 * Hosts a two-page registration form and closes itself once a LoginEvent arrives. onCreate
 * underlines the privacy and terms links and shows the agreement dialog until KEY_AGREEMENT is
 * stored as true. Back on the second page returns to the first instead of leaving the screen.
 * onDestroy cancels countDownTimer when one has been assigned, so it stops firing after the
 * activity is gone.
 */
package com.elvaria.app.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elvaria.app.ui.view.AgreementDialog;
import com.orhanobut.hawk.Hawk;

import com.elvaria.app.event.LoginEvent;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/home/register")
public class RegisterActivity extends BaseEventActivity {

    @BindView(com.elvaria.app.R.id.back_img)
    public ImageView backImage;
    /**
     * Null until a timer is assigned; onDestroy checks for that before cancelling.
     */
    public CountDownTimer countDownTimer;

    @BindView(com.elvaria.app.R.id.edit_email)
    public EditText editEmail;

    @BindView(com.elvaria.app.R.id.edit_nickname)
    public EditText editNickname;

    @BindView(com.elvaria.app.R.id.edit_password)
    public EditText editPassword;

    @BindView(com.elvaria.app.R.id.edit_repeat_password)
    public EditText editRepeatPassword;

    @BindView(com.elvaria.app.R.id.edit_verify_code)
    public EditText editVerifyCode;

    @BindView(com.elvaria.app.R.id.page1)
    public View page1;

    @BindView(com.elvaria.app.R.id.page2)
    public View page2;

    @BindView(com.elvaria.app.R.id.privacy_checkbox)
    public CheckBox privacyCheckbox;

    @BindView(com.elvaria.app.R.id.privacy_link)
    public TextView privacyLink;

    @BindView(com.elvaria.app.R.id.send_verify_code)
    public TextView sendVerifyCode;

    @BindView(com.elvaria.app.R.id.terms_link)
    public TextView termsLink;
    public long lastVerifySendTime = 0L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558444);
        ButterKnife.bind(this);
        // 8 is Paint.UNDERLINE_TEXT_FLAG. Because setFlags overwrites every flag, anti-aliasing is
        // re-enabled right after it, for both links.
        this.privacyLink.getPaint().setFlags(8);
        this.privacyLink.getPaint().setAntiAlias(true);
        this.termsLink.getPaint().setFlags(8);
        this.termsLink.getPaint().setAntiAlias(true);
        // The dialog appears on every visit while KEY_AGREEMENT is false or missing, since false
        // is the fallback.
        if (!Hawk.get("KEY_AGREEMENT", false).booleanValue()) {
            new AgreementDialog(this).show();
        }
        // Logs the screen view on each creation, including recreation after a configuration
        // change.
        Log.d("TrackUtil", "register.view");
    }

    /**
     * Subscribed with EventBus's default thread mode, so it runs on whichever thread posts the
     * LoginEvent.
     */
    @Subscribe
    public void loginSuccessEvent(LoginEvent event) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // 0 is View.VISIBLE. While page 2 is showing, back hides it (8 is View.GONE), shows page 1
        // and returns before super.onBackPressed() can close the activity.
        if (this.page2.getVisibility() == 0) {
            this.page2.setVisibility(8);
            this.page1.setVisibility(0);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks and the finish callback from reaching views of a
        // destroyed activity.
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
