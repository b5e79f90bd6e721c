package com.elvaria.app.ui.callback;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvaria.app.event.LoginEvent;
import com.elvaria.app.ui.activity.LoginActivity;

import app.memo.LocalMemoStore;
import app.memo.WidgetUpdater;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs after a successful login, once the memos written before login have been uploaded. While
 * local memos are left it syncs again, at most three times; then it opens the main screen and
 * announces the login, which closes LoginActivity.
 */
public class LoginFinishTask implements Runnable {
    public final LoginActivity activity;
    public int retryCount;

    public LoginFinishTask(LoginActivity activity) {
        this.activity = activity;
        retryCount = 0;
    }

    @Override
    public void run() {
        if (LocalMemoStore.getInstance().getMemos().size() == 0 || retryCount >= 3) {
            ARouter.getInstance().build("/home/main").navigation();
            EventBus.getDefault().post(new LoginEvent());
            WidgetUpdater.resetAllWidgets();
            activity.finish();
        } else {
            retryCount++;
            LocalMemoStore.getInstance().syncMemos(this);
        }
    }
}
