/*
 * A timer task that, on each tick, checks that the panel is recording (status 1) and then posts a
 * TimerUiUpdater to the UI thread. Ticks while the take is paused, stopped or uploading do
 * nothing.
 */
package com.elvaria.app.ui.view;

import java.util.TimerTask;

public class TimerTickTask extends TimerTask {

    public final InputActionPanel panel;
    public final String limitText;
    public final int limitSeconds;

    public TimerTickTask(InputActionPanel panel, String limitText, int limitSeconds) {
        this.panel = panel;
        this.limitText = limitText;
        this.limitSeconds = limitSeconds;
    }

    @Override
    public void run() {
        if (this.panel.recordStatus != 1) {
            return;
        }

        this.panel.activity.runOnUiThread(new TimerUiUpdater(this));
    }
}
