/*
 * Posted by ProActivityV2.postRefreshCheck. When it runs it captures the current user and starts
 * User.refresh with an ExpiryCheckTask. It keeps delayMillis so that task can double it for the
 * next retry.
 */
package com.elvaria.app.ui.activity;

import com.elvaria.app.data.User;

public class DelayedRefreshTask implements Runnable {
    public final ProActivityV2 activity;
    public final long delayMillis;

    public DelayedRefreshTask(ProActivityV2 activity, long delayMillis) {
        this.activity = activity;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        // Captured before the refresh so ExpiryCheckTask has the old expiry to compare against the
        // refreshed user.
        User originalUser = User.getCurrent();
        User.refresh(new ExpiryCheckTask(this, originalUser));
    }
}
