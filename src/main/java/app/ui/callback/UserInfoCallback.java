package app.ui.callback;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiErrorMessage;
import com.elvaria.app.data.User;
import com.elvaria.app.data.WechatInfo;
import com.elvaria.app.ui.activity.MainActivity;

/**
 * Hourly user refresh of the main screen: the fresh user replaces the stored one and the drawer
 * header shows it. Errors are ignored; the next resume after an hour tries again.
 */
public class UserInfoCallback extends ApiCallback<User> {
    public final MainActivity activity;

    public UserInfoCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleSuccess(User user) {
        if (user == null || User.getCurrent() == null) {
            return;
        }
        // Keep the WeChat info already known locally when the response carries none.
        WechatInfo wechatInfo = User.getCurrent().wechatInfo;
        if (user.getWechatInfo() == null) {
            user.wechatInfo = wechatInfo;
        }
        User.setCurrent(user);
        if (activity.mainDrawerView != null && activity.mainDrawerView.headerView != null) {
            activity.mainDrawerView.headerView.refreshUserInfo();
        }
    }

    @Override
    public void handleError(ApiErrorMessage error) {
    }
}
