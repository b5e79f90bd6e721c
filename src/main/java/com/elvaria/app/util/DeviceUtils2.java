package com.elvaria.app.util;

import android.content.Context;
import android.os.Build;

import com.elvaria.app.App;

/**
 * Device brand checks for widget pinning, and screen class and size for widget and dialog layout.
 */
public class DeviceUtils2 {

    public static boolean isXiaomi() {
        return brandIs("xiaomi") || brandIs("redmi");
    }

    public static boolean isVivo() {
        return brandIs("vivo");
    }

    public static boolean isOppo() {
        return brandIs("oppo") || brandIs("oneplus") || brandIs("realme");
    }

    private static boolean brandIs(String name) {
        return name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND);
    }

    /** MIUI adds the pinned widget only after a delay. */
    public static boolean isRomWithSlowPin() {
        return isXiaomi();
    }

    /** The ROM asks the user in its own prompt before pinning. */
    public static boolean isRomWithPinPrompt() {
        return isVivo();
    }

    /** Pinning needs the ROM's "add to home screen" permission. */
    public static boolean isRomWithPinPermission() {
        return isOppo();
    }

    public static boolean isTablet() {
        return DeviceUtil2.isTablet(App.context);
    }

    public static boolean isLargeScreen() {
        return DeviceUtil2.isLargeScreen(App.context);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }
}
