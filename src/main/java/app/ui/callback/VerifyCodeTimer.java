/*
 * Countdown for the register screen's send button after a verify code is sent. Each tick shows the
 * resend text followed by the seconds left, and the finish shows the plain resend text. Both skip
 * the update while the activity is finishing.
 */
package app.ui.callback;

import android.os.CountDownTimer;

import com.elvaria.app.R;
import com.elvaria.app.ui.activity.RegisterActivity;

public class VerifyCodeTimer extends CountDownTimer {
    public final RegisterVerifyCallback owner;

    public VerifyCodeTimer(RegisterVerifyCallback owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        if (!owner.activity.isFinishing()) {
            owner.activity.sendVerifyCode.setText(new StringBuilder().append(owner.activity.getString(R.string.resend)).toString());
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        long now = System.currentTimeMillis();
        RegisterActivity registerActivity = owner.activity;
        // The seconds come from the wall clock minus lastVerifySendTime, not from
        // millisUntilFinished, using integer division. Example: a code sent 12,400 ms ago gives 60
        // - 12 = 48.
        long times = 60L - (now - registerActivity.lastVerifySendTime) / 1000L;
        if (!registerActivity.isFinishing()) {
            owner.activity.sendVerifyCode.setText(new StringBuilder().append(owner.activity.getString(R.string.resend))
                    .append("").append(times).append("").toString());
        }
    }
}
