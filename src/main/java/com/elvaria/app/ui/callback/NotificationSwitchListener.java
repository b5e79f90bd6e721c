package com.elvaria.app.ui.callback;

import android.widget.CompoundButton;

import com.elvaria.app.ui.activity.NotificationReviewActivity;

/** The local review switch: turns the edited setting on or off; the screen saves it on pause. */
public class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final NotificationReviewActivity activity;

    public NotificationSwitchListener(NotificationReviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        activity.notifySetting.setEnable(checked);
        activity.settingChanged = true;
    }
}
