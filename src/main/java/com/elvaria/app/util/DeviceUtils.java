package com.elvaria.app.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Device capability checks for the editor toolbar.
 */
public class DeviceUtils {

    /** True when the device has no camera at all, so taking a photo can't be offered. */
    public static boolean isCameraUnsupported(Context context) {
        return !context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }
}
