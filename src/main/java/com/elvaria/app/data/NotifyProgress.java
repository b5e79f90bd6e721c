/*
 * Serializable holder that pairs a progress integer with a flag for whether a notification setting
 * exists. Both fields are public and are also exposed through plain getters and setters.
 */
package com.elvaria.app.data;

import java.io.Serializable;

public class NotifyProgress implements Serializable {
    //提醒是否开启
    public boolean notify_setting_exists;
    public int progress;

    public int getProgress() {
        return progress;
    }

    public boolean isNotify_setting_exists() {
        return notify_setting_exists;
    }

    public void setNotify_setting_exists(boolean notify_setting_exists) {
        this.notify_setting_exists = notify_setting_exists;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
