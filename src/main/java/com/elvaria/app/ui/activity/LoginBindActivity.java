/*
 * Lets the user choose between binding an existing account and registering a new one, then opens
 * the matching route and passes along the wechatAccountInfo this screen was launched with. The
 * bindCheck and registerCheck images act as a radio pair: onBindClick and onRegisterClick show one
 * and hide the other. next reads bindCheck's visibility to pick both the analytics label and the
 * destination. onCreate binds the views before injection and before the default selection, because
 * selectBindByDefault changes bindCheck.
 */
package com.elvaria.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.elvaria.app.R;
import com.elvaria.app.data.WechatAccountInfo;
import com.elvaria.app.util.Analytics;
import com.elvaria.app.util.DeviceUtil2;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;

import com.elvaria.app.event.LoginEvent;

import com.alibaba.android.arouter.launcher.ARouter;

@Route(path = "/home/login/bind")
public class LoginBindActivity extends BaseEventActivity {

    @BindView(R.id.back_image)
    public ImageView backImage;
    @BindView(R.id.bind_check)
    public ImageView bindCheck;
    @BindView(R.id.register_check)
    public ImageView registerCheck;
    @Autowired
    public WechatAccountInfo wechatAccountInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login_bind);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);

        // This goes through onBindClick, so each opening also logs the bind-selection event.
        selectBindByDefault();

    }

    public final void selectBindByDefault() {
        onBindClick();
    }

    @OnClick(R.id.back)
    public void back() {
        Analytics.trackEvent("\u7b2c\u4e09\u65b9\u9996\u6b21\u767b\u5f55\u9875.\u5173\u95ed\u9875\u9762");
        DeviceUtil2.hideKeyboard();
        finish();
    }

    @Subscribe
    public void loginSuccessEvent(LoginEvent event) {
        finish();
    }

    @OnClick(R.id.next)
    public void next() {
        // The label comes from the same visibility check that picks the route below.
        String label = bindCheck.getVisibility() == View.VISIBLE ? "\u9009\u62e9_\u7ed1\u5b9a\u5df2\u6709\u8d26\u53f7" : "\u9009\u62e9_\u6ce8\u518c\u65b0\u8d26\u53f7";
        HashMap<String, String> map = new HashMap<>();
        map.put(label, "1");
        Analytics.trackEvent("\u7b2c\u4e09\u65b9\u9996\u6b21\u767b\u5f55\u9875.\u4e0b\u4e00\u6b65", map);

        if (bindCheck.getVisibility() == View.VISIBLE) {
            navigateToLogin();
        } else {
            navigateToRegister();
        }
    }

    @OnClick(R.id.bind_button)
    public void onBindClick() {
        bindCheck.setVisibility(View.VISIBLE);
        registerCheck.setVisibility(View.GONE);
        Analytics.trackEvent("\u7b2c\u4e09\u65b9\u9996\u6b21\u767b\u5f55\u9875.\u9009\u62e9.\u7ed1\u5b9a\u5df2\u6709\u8d26\u53f7");
    }

    @OnClick(R.id.register_button)
    public void onRegisterClick() {
        bindCheck.setVisibility(View.GONE);
        registerCheck.setVisibility(View.VISIBLE);
        Analytics.trackEvent("\u7b2c\u4e09\u65b9\u9996\u6b21\u767b\u5f55\u9875.\u9009\u62e9.\u6ce8\u518c\u65b0\u8d26\u53f7");
    }

    /**
     * wechatAccountInfo is passed on unchanged, so it must already be injected. A null value is
     * forwarded as null.
     */
    public void navigateToLogin() {
        DeviceUtil2.hideKeyboard();
        ARouter.getInstance().build("/home/login")
                .withSerializable("wechatAccountInfo", wechatAccountInfo)
                .navigation();
    }

    public void navigateToRegister() {
        DeviceUtil2.hideKeyboard();
        // Register navigation carries the same account info plus a "from" string naming this entry
        // point.
        ARouter.getInstance().build("/home/register")
                .withSerializable("wechatAccountInfo", wechatAccountInfo)
                .withString("from", "第三方首次登录注册")
                .navigation();
    }
}
