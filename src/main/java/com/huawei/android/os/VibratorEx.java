/*
 * Offers vibrator methods that only write their own name to the app Logger: the support check
 * always answers false, the parameter lookup returns null, and setting a vibrator does nothing
 * else.
 */
package com.huawei.android.os;

import android.content.Context;

import com.elvaria.app.util.Logger;

public class VibratorEx {
    private static final String TAG = "VibratorExMy";

    public VibratorEx() {

    }

    public VibratorEx(Context context) {

    }

    public boolean isSupportHwVibrator(String type) {
        Logger.log(TAG, "isSupportHwVibrator");
        return false;
    }

    public void setHwVibrator(String type) {
        Logger.log(TAG, "setHwVibrator");
    }

    public String getHwParameter(String type) {
        Logger.log(TAG, "getHwParameter");
        return null;
    }
}
