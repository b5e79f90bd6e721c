/*
 * Email and password login screen at route "/home/login". login checks both trimmed fields, passes
 * the button to AppUtils.disableTemporarily, hides the keyboard, shows a reused loading dialog and
 * calls UserAPI.login. On success it stores the user, calls the WeChat and settings sync methods,
 * and runs LoginFinishTask either at once or through the local memo sync. The agreement dialog
 * appears on creation until KEY_AGREEMENT is set, and any LoginEvent finishes the screen.
 */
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
import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.ApiErrorMessage;
import com.elvaria.app.api.UserAPI;
import com.elvaria.app.data.User;
import com.elvaria.app.event.LoginEvent;
import com.elvaria.app.ui.callback.LoginFinishTask;
import com.elvaria.app.ui.callback.PasswordKeyListener;
import app.ui.callback3.LoadingDialog;
import com.elvaria.app.ui.view.AgreementDialog;
import app.memo.AppUtils;
import app.memo.LocalMemoStore;
import app.memo.ToastUtils;
import com.orhanobut.hawk.Hawk;

import androidx.core.app.ActivityCompat;
import com.elvaria.app.util.KeyboardUtils;

import org.greenrobot.eventbus.Subscribe;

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
        // Key events on the password field go to PasswordKeyListener, which is given this
        // activity.
        editPassword.setOnKeyListener(new PasswordKeyListener(this));

        boolean hasAgreement = Hawk.get("KEY_AGREEMENT", false);
        if (!hasAgreement) {
            new AgreementDialog(this).show();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // 0 means no enter animation for the screen shown next; only bottom_out runs.
        overridePendingTransition(0, R.anim.bottom_out);
    }

    @OnClick({R.id.btn_login})
    public void login() {
        // Both fields are trimmed. Input of only spaces therefore counts as empty, and the
        // password is sent without leading or trailing spaces.
        final String email = editEmail.getText().toString().trim();
        final String password = editPassword.getText().toString().trim();

        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            ToastUtils.showToast(2131886366);
            return;
        }

        AppUtils.disableTemporarily(btnLogin);
        KeyboardUtils.hideKeyboard(editPassword);

        // The dialog is created on the first attempt and reused on later ones.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();

        UserAPI retrofit = ApiClient.getRetrofit().create(UserAPI.class);
        // The call runs asynchronously. Both handlers here dismiss the loading dialog, so it does
        // not stay up after either outcome.
        retrofit.login(email, password).enqueue(new ApiCallback<User>() {
            @Override
            public void handleError(ApiErrorMessage error) {
                ToastUtils.showMessage(error.message);
                loadingDialog.dismiss();
            }

            @Override
            public void handleSuccess(User data) {
                User.setCurrent(data);
                User.syncWechatInfo();
                User.syncUserSetting();
                ToastUtils.showToast(2131886370);
                loadingDialog.dismiss();
                // With no local memos the task runs at once; otherwise the same task is handed to
                // syncMemos.
                LoginFinishTask task = new LoginFinishTask(LoginActivity.this);
                // upload memos written before login, then continue
                if (LocalMemoStore.getInstance().getMemos().size() > 0) {
                    LocalMemoStore.getInstance().syncMemos(task);
                } else {
                    task.run();
                }
            }
        });
    }

    @Subscribe
    public void loginSuccessEvent(LoginEvent event) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back uses finishAfterTransition, the same call the back button uses in the binding.
        ActivityCompat.finishAfterTransition(this);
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
