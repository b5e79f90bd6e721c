package com.elvaria.app.util;

import com.elvaria.app.App;

/**
 * Reads the app's key-value settings (App.prefs, MMKV), e.g. the per-widget sizes, alpha, text
 * size and theme the widgets and their config screens store under "<name>_<widget>_<id>".
 */
public class PrefsUtils {

    /** The stored int, or defValue when the key is unset or the settings are not open yet. */
    public static int getInt(String key, int defValue) {
        if (App.prefs == null) {
            return defValue;
        }
        return App.prefs.getInt(key, defValue);
    }
}
