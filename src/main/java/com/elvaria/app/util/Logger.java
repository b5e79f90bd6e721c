package com.elvaria.app.util;

import android.util.Log;

/**
 * A debug log line under a tag (VibratorEx's trace of its calls).
 */
public class Logger {

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
