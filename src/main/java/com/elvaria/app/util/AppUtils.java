package com.elvaria.app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.view.HapticFeedbackConstants;
import android.view.View;

/**
 * App-level checks used by widgets, dialogs and the tag list: night mode, tablet, connectivity,
 * dp sizes, and the feedback of an undo.
 */
public class AppUtils {

    public static boolean isDarkMode(Context context) {
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isTablet(Context context) {
        return DeviceUtil2.isTablet(context);
    }

    public static boolean isOnline() {
        return DeviceUtil2.isNetworkAvailable();
    }

    public static int dp2px(int dp) {
        return DeviceUtil2.dp2px(dp);
    }

    /** MIUI draws home-screen widgets with its own fixed corner radius. */
    public static boolean isSpecialDevice() {
        return DeviceUtil2.isMiui();
    }

    /** Tap feedback as an undo starts. */
    public static void prepareUndo() {
        DeviceUtil2.clickFeedback();
    }

    public static void undoFeedback(View view) {
        if (view != null && DeviceUtil2.hapticFeedbackEnabled) {
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
    }
}
