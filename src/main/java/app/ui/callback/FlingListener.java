package app.ui.callback;

import android.view.Gravity;

import com.elvaria.app.ui.activity.MainActivity;
import com.elvaria.app.ui.callback.FlingHandler;
import com.elvaria.app.ui.view.GestureView;

/**
 * Horizontal flings on the main screen: a fling to the right opens the left drawer, a fling to the
 * left closes it.
 */
public class FlingListener implements GestureView.OnFlingListener, FlingHandler {
    public final MainActivity activity;

    public FlingListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFling(int direction) {
        if (direction == 2) {
            if (!activity.drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                activity.drawerLayout.openDrawer(Gravity.LEFT);
            }
        } else if (direction == 1) {
            if (activity.drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                activity.drawerLayout.closeDrawer(Gravity.LEFT);
            }
        }
    }
}
