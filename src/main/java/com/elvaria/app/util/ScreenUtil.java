package com.elvaria.app.util;

import android.util.DisplayMetrics;

import com.elvaria.app.App;

/**
 * Screen size in pixels.
 */
public class ScreenUtil {

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int screenWidth() {
        return getScreenWidth();
    }

    public static int screenHeight() {
        return getScreenHeight();
    }

    private static DisplayMetrics metrics() {
        return App.context.getResources().getDisplayMetrics();
    }
}
