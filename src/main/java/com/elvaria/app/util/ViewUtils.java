package com.elvaria.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elvaria.app.App;

/**
 * View sizing and connectivity shortcuts that work without a view at hand.
 */
public class ViewUtils {

    /** dp to pixels with the screen density, rounded. */
    public static int dp2px(int dp) {
        float density = App.context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /** True when a network connection is up. */
    public static boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) App.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
