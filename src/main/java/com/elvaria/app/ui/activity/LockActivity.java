/*
 * Shows a four-digit PIN pad that guards the app and closes with RESULT_OK once the user enters
 * the PIN stored in Hawk under KEY_PIN or passes a biometric prompt. onCreate binds the views,
 * reads the stored PIN and attaches a PinLockListener. The listener's callbacks keep pinCount in
 * step with the typed digits and repaint the four dots through updateDots. When finger unlock is
 * enabled, the hint is shown and bioUnlock starts at once; tapping the hint starts it again. Both
 * success paths call setResult, finish and then clearLockData, which wipes every lock setting for
 * a signed-in user who is not pro.
 */
package com.elvaria.app.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.andrognito.pinlockview.PinLockView;
import com.elvaria.app.R;
import com.elvaria.app.data.User;
import com.elvaria.app.util.DeviceUtil2;
import com.orhanobut.hawk.Hawk;

import com.andrognito.pinlockview.PinLockListener;

import java.util.concurrent.Executor;

import app.memo.ToastUtils;

@Route(path = "/home/lock")
public class LockActivity extends BaseActivity {

    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.pinLockView)
    public PinLockView pinLockView;
    @BindView(R.id.hint)
    public TextView hint;
    @BindView(R.id.hint_red)
    public TextView hintRed;
    /**
     * The order follows dot1 to dot4, so index i marks digit i+1.
     */
    @BindViews({R.id.dot1, R.id.dot2, R.id.dot3, R.id.dot4})
    public View[] dots;
    /**
     * This is created while the activity is constructed, so it posts to the main thread's looper.
     */
    public Handler handler = new Handler();
    /**
     * BiometricPrompt callbacks run through this executor. They land on the main thread, where
     * they may touch views and call finish.
     */
    public Executor executor = new Executor() {
        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    /**
     * Holds the number of digits typed so far, from 0 to 4. updateDots reads it to choose each
     * dot's drawable.
     */
    public int pinCount = 0;
    /**
     * Holds the PIN read from Hawk, or an empty string when none is stored.
     */
    public String pin = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock);
        ButterKnife.bind(this);

        // pinCount is still 0 here, so every dot starts as an outline.
        updateDots();

        pin = Hawk.get("KEY_PIN", "");

        // The length must stay at 4 to match the four dots. A complete PIN sets pinCount to 4,
        // which fills all of them.
        pinLockView.setPinLength(4);
        // Each key is a third of the screen width wide, so three keys fill a row, and 72dp tall.
        pinLockView.setButtonSize(DeviceUtil2.getScreenWidth() / 3, DeviceUtil2.dp(72));
        pinLockView.setPinLockListener(new PinLockListener() {
            @Override
            public void onComplete(String pin) {
                pinCount = 4;
                // The parameter pin shadows the field, so the stored PIN is reached through
                // LockActivity.this.
                if (LockActivity.this.pin.equals(pin)) {
                    setResult(Activity.RESULT_OK);
                    finish();
                    hintRed.setVisibility(View.GONE);
                    clearLockData();
                } else {
                    // On a mismatch the pad is cleared, pinCount drops to 0 and the red hint is
                    // shown. updateDots below then turns every dot back into an outline.
                    pinLockView.resetPinLockView();
                    pinCount = 0;
                    hintRed.setVisibility(View.VISIBLE);
                }
                updateDots();
            }

            @Override
            public void onEmpty() {
                pinCount = 0;
                updateDots();
            }

            @Override
            public void onPinChange(int pinLength, String intermediatePin) {
                // The count comes from the partial PIN. For example, "12" gives 2, which fills
                // dots 0 and 1 and leaves dots 2 and 3 as outlines.
                pinCount = intermediatePin.length();
                updateDots();
            }
        });

        // The biometric prompt is offered only when finger unlock was switched on in the lock
        // settings.
        if (Hawk.get("KEY_ENABLE_FINGER_UNLOCK", false)) {
            hint.setVisibility(View.VISIBLE);
            bioUnlock();
        } else {
            hint.setVisibility(View.GONE);
        }
    }

    // Lock settings are a pro feature: non-pro users lose them once unlocked
    public final void clearLockData() {
        // Storage is left untouched when no user is signed in or the user is pro. Otherwise all
        // four lock keys are removed, so the next launch behaves as if no lock were set.
        if (User.getCurrent() == null) return;
        if (User.getCurrent().isPro()) return;
        Hawk.delete("KEY_UNLOCK_RULE");
        Hawk.delete("KEY_ENABLE_LOCK");
        Hawk.delete("KEY_ENABLE_FINGER_UNLOCK");
        Hawk.delete("KEY_PIN");

        ToastUtils.showToast(R.string.pwd_exchange_tips);
    }

    /**
     * Dots below pinCount get the filled drawable, and the dot at pinCount and those after it keep
     * the stroke. With pinCount 3, dots 0 to 2 are filled and dot 3 is outlined. With pinCount 4,
     * no index equals 4, so all four dots are filled.
     */
    public final void updateDots() {
        for (int i = 0; i < dots.length; i++) {
            if (i == pinCount) {
                dots[i].setBackgroundResource(R.drawable.ic_lock_stroke);
            } else if (i < pinCount) {
                dots[i].setBackgroundResource(R.drawable.ic_lock_bg);
            } else if (i > pinCount) {
                dots[i].setBackgroundResource(R.drawable.ic_lock_stroke);
            }
        }
    }

    @OnClick(R.id.hint)
    public void bioUnlock() {
        DeviceUtil2.hideKeyboard();

        BiometricManager biometricManager = BiometricManager.from(this);
        // Only these three results are handled. Any other result from canAuthenticate leaves the
        // PIN pad in place with no message.
        switch (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK)) {
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                Log.e("####", "No biometric features available on this device.");
                ToastUtils.showToast(R.string.pwd_finger);
                break;
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                Log.e("####", "Biometric features are currently unavailable.");
                ToastUtils.showToast(R.string.pwd_finger);
                break;
            case BiometricManager.BIOMETRIC_SUCCESS:
                Log.e("####", "App can authenticate using biometrics.");
                // The prompt accepts weak biometrics and skips the extra confirm tap. A negative
                // button text is required when device credentials are not allowed, so Cancel
                // supplies it.
                BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                        .setTitle(getString(R.string.biometric_prompt_title))
                        .setNegativeButtonText(getString(R.string.cancel))
                        .setConfirmationRequired(false)
                        .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK)
                        .build();
                BiometricPrompt biometricPrompt = new BiometricPrompt(this, executor, new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                        Log.e("####", "onAuthenticationError");
                        super.onAuthenticationError(errorCode, errString);
                        // Errors, including the user pressing the Cancel button, show the message
                        // supplied by the system.
                        ToastUtils.showToast(errString);
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        super.onAuthenticationFailed();
                        Log.e("####", "onAuthenticationFailed");
                        // This fires for a rejected attempt while the prompt stays open, so the
                        // user can retry.
                        ToastUtils.showToast("Authentication failed");
                    }

                    @Override
                    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                        super.onAuthenticationSucceeded(result);
                        Log.e("####", "onAuthenticationSucceeded");
                        // This ends the same way as a correct PIN: the result is set, the activity
                        // finishes and the lock data is cleared for users who are not pro.
                        setResult(Activity.RESULT_OK);
                        finish();
                        clearLockData();
                    }
                });
                biometricPrompt.authenticate(promptInfo);
                break;
        }
    }

    // Back is ignored while the lock screen is shown
    @Override
    public void onBackPressed() {
    }
}
