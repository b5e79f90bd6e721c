/*
 * Wraps the main fragment's syncMemos call in a Runnable so it can be posted or scheduled.
 */
package app.ui.callback2;

import com.elvaria.app.ui.fragment.MainFragment;

public class RefreshMainRunnable implements Runnable {
    public final MainFragment fragment;

    public RefreshMainRunnable(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.syncMemos();
    }
}
