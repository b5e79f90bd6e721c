/*
 * Runs a four-digit PIN setup stored in Hawk under KEY_PIN. If a PIN already exists, the user must
 * first enter it: a match switches to setting a new one, and a miss shows the red hint and
 * retries. A new PIN is typed twice. The first entry is held in firstPin; a matching second entry
 * is saved, reported with RESULT_OK, and the screen closes. enteredCount mirrors the pin view's
 * progress, and updateDots draws it on the four dots.
 */
package com.elvaria.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.andrognito.pinlockview.PinLockListener;
import com.andrognito.pinlockview.PinLockView;
import com.elvaria.app.R;
import com.elvaria.app.util.DeviceUtil2;
import com.orhanobut.hawk.Hawk;

import app.memo.ToastUtils;

@Route(path = "/home/set_password")
public class SetPasswordActivity extends BaseActivity {

    /**
     * Fills the dots below enteredCount and leaves the rest outlined. With 2 digits typed, dots 0
     * and 1 are filled; at 4, all are filled.
     */
    public final void updateDots() {
        for (int i = 0; i < dots.length; i++) {
            if (i == enteredCount) {
                dots[i].setBackgroundResource(R.drawable.circle_white_bg_transparent);
            } else if (i < enteredCount) {
                dots[i].setBackgroundResource(R.drawable.circle_white_bg_white);
            } else if (i > enteredCount) {
                dots[i].setBackgroundResource(R.drawable.circle_white_bg_transparent);
            }
        }
    }

    @BindViews({R.id.dot0, R.id.dot1, R.id.dot2, R.id.dot3})
    public View[] dots;
    @BindView(R.id.hint)
    public TextView hint;
    @BindView(R.id.hint_red)
    public TextView hintRed;
    @BindView(R.id.pin_lock_view)
    public PinLockView pinLockView;
    @BindView(R.id.title)
    public TextView title;

    /**
     * Digits typed so far, 0 to 4, as drawn by updateDots.
     */
    public int enteredCount = 0;
    /**
     * Holds the stored PIN while verifying, then the first entry of the new PIN; it is empty when
     * none is stored.
     */
    public String firstPin = "";
    /**
     * True after the first new-PIN entry, so the next completion is treated as the confirmation.
     */
    public boolean awaitingConfirm = false;
    /**
     * True while the existing PIN still has to be verified. It is cleared on a match so the next
     * completion starts setting the new PIN.
     */
    public boolean pinAlreadySet = false;

    @OnClick(R.id.back)
    public void back() {
        DeviceUtil2.logClick();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        setupToolbar(findViewById(R.id.toolbar));
        ButterKnife.bind(this);

        updateDots();
        // Hawk returns the empty default when no PIN is stored, which skips the verification step.
        firstPin = Hawk.get("KEY_PIN", "");
        if (!TextUtils.isEmpty(firstPin)) {
            title.setText(R.string.please_enter_existing_password_first);
            pinAlreadySet = true;
        }
        pinLockView.setPinLength(4);
        // Each keypad button is a third of the screen wide and 72dp tall.
        pinLockView.setButtonSize(DeviceUtil2.getScreenWidth() / 3, DeviceUtil2.dp2px(72));
        pinLockView.setPinLockListener(new PinLockListener() {
            @Override
            public void onComplete(String pin) {
                enteredCount = 4;

                if (pinAlreadySet) {
                    if (firstPin.equals(pin)) {
                        pinAlreadySet = false;
                        enteredCount = 0;
                        pinLockView.resetPinLockView();
                        title.setText(R.string.set_password);
                        hintRed.setVisibility(View.GONE);
                        hint.setVisibility(View.VISIBLE);
                    } else {
                        enteredCount = 0;
                        pinLockView.resetPinLockView();
                        hintRed.setVisibility(View.VISIBLE);
                        hint.setVisibility(View.GONE);
                    }
                } else {
                    //设置密码
                    if (!awaitingConfirm) {
                        firstPin = pin;
                        enteredCount = 0;
                        pinLockView.resetPinLockView();
                        title.setText(R.string.set_password_again);
                        awaitingConfirm = true;
                        hintRed.setVisibility(View.GONE);
                        hint.setVisibility(View.VISIBLE);
                    } else {
                        if (firstPin.equals(pin)) {
                            ToastUtils.show(R.string.toast_set_pwd_success);
                            Hawk.put("KEY_PIN", firstPin);
                            setResult(RESULT_OK);
                            finish();
                            hintRed.setVisibility(View.GONE);
                            hint.setVisibility(View.VISIBLE);
                        } else {
                            // A mismatch resets only the entry. firstPin and awaitingConfirm stay,
                            // so the user retries the confirmation rather than starting over.
                            pinLockView.resetPinLockView();
                            enteredCount = 0;
                            hintRed.setVisibility(View.VISIBLE);
                            hint.setVisibility(View.GONE);
                        }
                    }
                }

                updateDots();

            }

            @Override
            public void onPinChange(int pinLength, String intermediatePin) {
                // Progress is read from the pin string itself, so deletions lower the count as
                // well.
                enteredCount = intermediatePin.length();
                updateDots();


            }

            @Override
            public void onEmpty() {
                enteredCount = 0;
                updateDots();

            }
        });
    }
}
