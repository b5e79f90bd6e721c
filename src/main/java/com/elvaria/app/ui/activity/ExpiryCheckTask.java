/*
 * Passed to User.refresh by DelayedRefreshTask; it compares the expiry held before the refresh
 * with the current user's expiry. If the expiry is the same, it shows a retry toast and asks
 * postRefreshCheck for twice the previous delay. If it changed, it shows a success toast and
 * redraws through refreshUi.
 */
package com.elvaria.app.ui.activity;

import com.elvaria.app.R;
import com.elvaria.app.data.User;

import app.memo.ToastUtils;

public class ExpiryCheckTask implements Runnable {
    public final DelayedRefreshTask task;
    public final User user;

    public ExpiryCheckTask(DelayedRefreshTask task, User originalUser) {
        this.task = task;
        this.user = originalUser;
    }

    @Override
    public void run() {
        if (user.getPro_expired_at().equals(User.getCurrent().getPro_expired_at())) {
            // 到期时间未变化，加倍间隔后继续检查
            ToastUtils.showToast(R.string.pro_auto_renew_fail_retry);
            task.activity.postRefreshCheck(task.delayMillis * 2);
        } else {
            // 到期时间已更新，刷新界面
            ToastUtils.showToast(R.string.pro_auto_renew_success_tip);
            task.activity.refreshUi();
        }
    }
}
