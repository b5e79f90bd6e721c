package com.elvaria.app.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Dims an activity's window behind a popup and restores it.
 */
public class WindowUtils {

    /** Sets the window's alpha: 1 opaque, lower values let what is behind show through. */
    public static void setWindowAlpha(Activity activity, float alpha) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    public static void setBackgroundAlpha(Activity activity, float alpha) {
        setWindowAlpha(activity, alpha);
    }
}
