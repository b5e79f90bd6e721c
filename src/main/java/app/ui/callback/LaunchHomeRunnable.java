/*
 * Completion step after registration that moves to the home screen once local memos are synced. If
 * LocalMemoStore is empty or three retries have been made, it routes to /home/main, posts
 * LoginEvent, resets widgets and closes the register screen. Otherwise it increments retryCount
 * and passes itself to syncMemos again.
 */
package app.ui.callback;

import com.alibaba.android.arouter.launcher.ARouter;

import com.elvaria.app.event.LoginEvent;
import app.memo.LocalMemoStore;
import app.memo.WidgetUpdater;

import org.greenrobot.eventbus.EventBus;

public class LaunchHomeRunnable implements Runnable {

    public final RegisterResultCallback owner;
    public int retryCount;

    public LaunchHomeRunnable(RegisterResultCallback owner) {
        this.owner = owner;
        retryCount = 0;
    }

    @Override
    public void run() {
        // Example: while memos remain, runs with counts 0, 1 and 2 each start another sync; the
        // run with count 3 navigates whatever remains.
        if (LocalMemoStore.getInstance().getMemos().size() == 0 || retryCount >= 3) {
            ARouter.getInstance().build("/home/main").navigation();
            EventBus.getDefault().post(new LoginEvent());
            WidgetUpdater.resetAllWidgets();
            owner.activity.finish();
        } else {
            retryCount++;
            LocalMemoStore.getInstance().syncMemos(this);
        }
    }

}
