/*
 * Handles the registration response. Success stores the user as current, starts the two user sync
 * calls and shows a toast. It then either syncs local memos with LaunchHomeRunnable as the
 * completion or runs that runnable directly, and cancels the verify-code countdown. Failure shows
 * the error long, reports it and switches from page2 back to page1.
 */
package app.ui.callback;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Toast;

import com.elvaria.app.R;
import com.elvaria.app.data.User;
import com.elvaria.app.ui.activity.RegisterActivity;

import com.elvaria.app.api.ApiCallback;
import app.memo.LocalMemoStore;
import app.memo.ToastUtils;

public class RegisterResultCallback extends ApiCallback<User> {
    public final RegisterActivity activity;

    public RegisterResultCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleSuccess(User data) {
        User.setCurrent(data);
        User.syncWechatInfo();
        User.syncUserSetting();
        ToastUtils.showRes(R.string.register_successfully);
        LaunchHomeRunnable launchHomeRunnable = new LaunchHomeRunnable(this);
        // With local memos present, the runnable is handed to syncMemos and checks the count again
        // itself, retrying up to three times.
        if (LocalMemoStore.getInstance().getMemos().size() > 0) {
            LocalMemoStore.getInstance().syncMemos(launchHomeRunnable);
        } else {
            launchHomeRunnable.run();
        }
        CountDownTimer countDownTimer = activity.countDownTimer;
        // The timer is created by RegisterVerifyCallback when a code is sent, so it may be null
        // here.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void handleError(com.elvaria.app.api.ApiErrorMessage error) {
        Toast.makeText(activity, error.message, Toast.LENGTH_LONG).show();
        ToastUtils.report("register.register_fail", "api_fail:" + error.message);
        activity.page2.setVisibility(View.GONE);
        activity.page1.setVisibility(View.VISIBLE);
    }

}
