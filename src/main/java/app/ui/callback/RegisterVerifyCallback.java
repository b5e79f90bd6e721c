/*
 * Handles the response to a verify-code request. Success shows a confirmation, records the send
 * time in the activity and starts a 60-second VerifyCodeTimer that ticks every second. Errors show
 * the message and report a failure.
 */
package app.ui.callback;

import android.util.Log;

import com.elvaria.app.R;
import com.elvaria.app.ui.activity.RegisterActivity;

import com.elvaria.app.api.ApiCallback;
import app.memo.ToastUtils;

public class RegisterVerifyCallback extends ApiCallback<String> {
    public final RegisterActivity activity;

    public RegisterVerifyCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleSuccess(String data) {
        ToastUtils.showRes(R.string.verify_code_sent);
        Log.d("TrackUtil", "register.get_verify_code_success");
        // This must be set before the timer starts, because each tick works out the remaining
        // seconds from this time.
        activity.lastVerifySendTime = System.currentTimeMillis();
        activity.countDownTimer = new VerifyCodeTimer(this, 60000L, 1000L);
        activity.countDownTimer.start();
    }

    @Override
    public void handleError(com.elvaria.app.api.ApiErrorMessage error) {
        ToastUtils.show(error.message);
        ToastUtils.report("register.get_verify_code_fail", "api_fail");
    }
}
