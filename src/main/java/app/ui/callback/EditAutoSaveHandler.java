/*
 * A Handler that reschedules itself: each message it handles runs the edit screen's autoSave and
 * posts another message with what 101 ten seconds later, so one sent message starts a repeating
 * cycle.
 */
package app.ui.callback;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.elvaria.app.ui.activity.EditActivity;

public class EditAutoSaveHandler extends Handler {
    public final EditActivity activity;

    public EditAutoSaveHandler(EditActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("HandlerLeak")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.autoSave();
        // 10000 ms is 10 seconds between saves.
        sendEmptyMessageDelayed(101, 10000L);
    }
}
