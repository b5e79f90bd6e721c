// Stand-in for esafirm android-image-picker 3.x com.esafirm.imagepicker.features.ImagePickerLauncher (JitPack only,
// not served on Maven Central): holds the context and the activity-result launcher that the picker's intent
// goes through. registerImagePicker (ImagePickerLauncherKt) makes one.
package com.esafirm.imagepicker.features;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

public class ImagePickerLauncher {
    private final Context context;
    private final ActivityResultLauncher<Intent> resultLauncher;

    public ImagePickerLauncher(Context context, ActivityResultLauncher<Intent> resultLauncher) {
        this.context = context;
        this.resultLauncher = resultLauncher;
    }
}
