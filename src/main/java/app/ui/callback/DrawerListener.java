package app.ui.callback;

import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.elvaria.app.ui.activity.MainActivity;
import com.elvaria.app.util.KeyboardUtils;

/**
 * Drawer listener of the main screen. The keyboard closes as soon as a drawer starts to open, and
 * the right (annotation) drawer is locked closed again once it has closed, so it cannot be swiped
 * open without an annotation to show.
 */
public class DrawerListener implements DrawerLayout.DrawerListener {
    public final MainActivity activity;

    public DrawerListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        if (drawerView == activity.mainDrawerView) activity.mainDrawerView.refreshTags(false);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        if (drawerView == activity.rightAnnotationView) {
            activity.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        if (newState == DrawerLayout.STATE_DRAGGING || newState == DrawerLayout.STATE_SETTLING) {
            KeyboardUtils.hideKeyboard(activity);
        }
    }
}
