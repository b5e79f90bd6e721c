/*
 * Starts a reload of the main list. Unless a load is already running, it sets the loading flag,
 * shows the refresh spinner and calls loadMemos.
 */
package app.ui.callback2;

import com.elvaria.app.ui.fragment.MainFragment;
import com.elvaria.app.ui.fragment.RefreshCallback;

public class StartRefreshRunnable implements Runnable {
    public final RefreshCallback owner;

    public StartRefreshRunnable(RefreshCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        MainFragment fragment = owner.fragment;
        if (!fragment.loading) {
            fragment.loading = true;
            fragment.swipeRefreshLayout.setRefreshing(true);
            owner.fragment.loadMemos();
        }
    }
}
