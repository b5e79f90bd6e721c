/*
 * Runs on the UI thread to redraw the panel's elapsed-time label, and completes the recording once
 * the limit is reached.
 */
package com.elvaria.app.ui.view;

public class TimerUiUpdater implements Runnable {

    private final TimerTickTask tickTask;

    public TimerUiUpdater(TimerTickTask tickTask) {
        this.tickTask = tickTask;
    }

    @Override
    public void run() {
        if (this.tickTask.panel.recordStartTime == 0) {
            this.tickTask.panel.recordStartTime = System.currentTimeMillis();
        }

        int minute, second;
        // Closed segments plus the running one, e.g. 15000 + 60000 = 75000 ms gives minute 1,
        // second 15 and the label "01:15 | 00:30".
        long currentDuration = (System.currentTimeMillis() - this.tickTask.panel.recordStartTime) + this.tickTask.panel.recordDuration;
        minute = (int) (currentDuration / 60000);
        second = (int) ((currentDuration / 1000) % 60);

        String minuteStr = "0" + minute;
        String secondStr = "" + second;
        if (second < 10) {
            secondStr = "0" + second;
        }

        this.tickTask.panel.uploadProgressTextView.setText(String.format("%s:%s | " + this.tickTask.limitText, minuteStr, secondStr));

        // With a 30-second limit, the first tick at 30000 ms or more calls complete, which stops
        // the recorder and cancels the timer.
        if ((currentDuration / 1000) >= this.tickTask.limitSeconds) {
            this.tickTask.panel.complete();
        }
    }
}
