package app.ui.callback3;

import com.elvaria.app.R;
import com.elvaria.app.data.User;
import com.elvaria.app.ui.view.RedeemDialog;

import app.api.ApiCallback;
import app.api.ApiError;
import app.event.UserUpdateEvent;
import app.memo.ToastUtils;

import p.c.b.c_2;

/**
 * Redeem success handler for the dialog.
 */
public class RedeemCallback extends ApiCallback {
    public final RedeemDialog dialog;

    @Override
    public void handleSuccess(Object resObj) {
        // The user update event fires only after the refresh completes. The toast and dismiss
        // below do not wait for it.
        User.refresh(() ->{
            c_2.a().a(new UserUpdateEvent(User.getCurrent()));
        });
        ToastUtils.showRes(R.string.toast_redeem_success);
        dialog.dismiss();
    }

    @Override
    public void handleError(ApiError apiError) {
        ToastUtils.showText((CharSequence) apiError.message);
    }

    public RedeemCallback(RedeemDialog dialog) {
        this.dialog = dialog;
    }
}
