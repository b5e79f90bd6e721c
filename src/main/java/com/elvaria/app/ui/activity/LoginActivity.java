package com.elvaria.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elvaria.app.R;
import app.api.ApiCallback;
import app.api.ApiClient;
import app.api.ApiError;
import app.api.AuthApi;
import com.elvaria.app.data.User;
import com.elvaria.app.event.LoginSuccessEvent;
import com.elvaria.app.ui.callback.LoginFinishTask;
import com.elvaria.app.ui.callback.PasswordKeyListener;
import app.ui.callback3.LoadingDialog;
import com.elvaria.app.ui.view.AgreementDialog;
import app.memo.AppUtils;
import app.memo.LocalMemoStore;
import app.memo.ToastUtils;
import com.orhanobut.hawk.Hawk;

import d.h.d.a;
import d.u.t;

import p.c.b.i_2;

/**
 * Email and password login. On success it stores the user, uploads memos made before login, then
 * runs LoginFinishTask.
 */
@Route(path = "/home/login")
public class LoginActivity extends BaseEventActivity {

    @BindView(R.id.edit_email)
    public EditText editEmail;

    @BindView(R.id.edit_password)
    public EditText editPassword;
    @BindView(R.id.btn_login)
    public View btnLogin;

    public LoadingDialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558439);
        ButterKnife.bind(this);
        editPassword.setOnKeyListener(new PasswordKeyListener(this));

        boolean hasAgreement = Hawk.get("KEY_AGREEMENT", false);
        if (!hasAgreement) {
            new AgreementDialog(this).show();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 2130771982);
    }

    @OnClick({R.id.btn_login})
    public void login() {
        // Both fields are trimmed, so a password with leading or trailing spaces is sent without
        // them.
        final String email = editEmail.getText().toString().trim();
        final String password = editPassword.getText().toString().trim();

        // Empty or all-space input stops here with a toast, and no request is sent.
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            ToastUtils.showToast(2131886366);
            return;
        }

        // Blocks repeat taps while the request starts.
        AppUtils.disableTemporarily(btnLogin);
        t.a(editPassword);

        // The dialog is created once and reused on later attempts. Both callbacks dismiss it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();

        AuthApi retrofit = ApiClient.getRetrofit().a(AuthApi.class);
        retrofit.login(email, password).a(new ApiCallback<User>() {
            @Override
            public void handleError(ApiError error) {
                ToastUtils.showMessage(error.message);
                loadingDialog.dismiss();
            }

            @Override
            public void handleSuccess(User data) {
                // The user is stored as current before the syncs and the memo upload run.
                User.setCurrent(data);
                User.syncWechatInfo();
                User.syncUserSetting();
                ToastUtils.showToast(2131886370);
                loadingDialog.dismiss();
                LoginFinishTask task = new LoginFinishTask(this);
                // upload memos written before login, then continue
                if (LocalMemoStore.getInstance().getMemos().size() > 0) {
                    LocalMemoStore.getInstance().syncMemos(task);
                } else {
                    task.run();
                }
            }
        });
    }

    @i_2
    public void loginSuccessEvent(LoginSuccessEvent event) {
        finish();
    }

    /**
     * Back goes through a.b(this) instead of the default handling.
     */
    @Override
    public void onBackPressed() {
        a.b(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
