/*
 * Handles a redeem request made from RedeemDialog. On success it starts a user refresh, whose
 * completion posts a UserRefreshEvent carrying the current user, then shows a toast and closes the
 * dialog. On failure it shows the server message and leaves the dialog open.
 */
package app.ui.callback3;

import com.elvaria.app.R;
import com.elvaria.app.data.User;
import com.elvaria.app.ui.view.RedeemDialog;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiErrorMessage;
import com.elvaria.app.event.UserRefreshEvent;
import app.memo.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class RedeemCallback extends ApiCallback {
    public final RedeemDialog dialog;

    @Override
    public void handleSuccess(Object resObj) {
        User.refresh(() ->{
            EventBus.getDefault().post(new UserRefreshEvent(User.getCurrent()));
        });
        ToastUtils.showRes(R.string.toast_redeem_success);
        dialog.dismiss();
    }

    @Override
    public void handleError(ApiErrorMessage apiError) {
        ToastUtils.showText((CharSequence) apiError.message);
    }

    public RedeemCallback(RedeemDialog dialog) {
        this.dialog = dialog;
    }
}
