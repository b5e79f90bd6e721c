/*
 * Handles the result of an account request. Success shows a toast, posts an event that switches to
 * the main tab and syncs the wechat info; failure shows the server's error message.
 */
package app.ui.callback2;

import com.elvaria.app.data.User;
import com.elvaria.app.data.WechatInfo;
import com.elvaria.app.event.MainTabEvent;
import com.elvaria.app.ui.fragment.WechatFragment;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiErrorMessage;
import app.memo.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class WechatBindCallback extends ApiCallback<WechatInfo> {
    public WechatBindCallback(WechatFragment fragment) {
    }

    @Override
    public void handleSuccess(WechatInfo wechatInfo) {
        ToastUtils.showToast(2131886611);
        EventBus.getDefault().post(new MainTabEvent(MainTabEvent.Tab.MAIN));
        User.syncWechatInfo();
    }

    @Override
    public void handleError(ApiErrorMessage error) {
        ToastUtils.showMessage(error.message);
    }
}
