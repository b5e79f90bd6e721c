package com.elvaria.app.util;

import android.content.Context;

import com.elvaria.app.ui.activity.WebActivity;

import app.memo.AppUtils;

/**
 * Opens links: in the browser (optionally with the app's common query parameters) or in the
 * app's own web page screen.
 */
public class IntentUtil {

    public static void openUrl(Context context, String url, boolean addCommonParams) {
        AppUtils.openUrl(context, url, addCommonParams);
    }

    public static void openUrl(Context context, String url) {
        openUrl(context, url, false);
    }

    /** Shows url in the in-app web page screen. */
    public static void openWebPage(Context context, String url) {
        WebActivity.start(context, url, false);
    }
}
