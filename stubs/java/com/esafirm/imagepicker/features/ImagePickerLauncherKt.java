// Stand-in for esafirm android-image-picker 3.x top-level functions of ImagePickerLauncher.kt (JitPack only, not
// served on Maven Central): registerImagePicker registers the activity-result call whose result carries the picked
// images, and hands them (an empty list when none came back) to the callback.
package com.esafirm.imagepicker.features;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.contract.ActivityResultContracts;

import com.esafirm.imagepicker.model.Image;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ImagePickerLauncherKt {
    /** The result extra that carries the picked images. */
    static final String EXTRA_SELECTED_IMAGES = "selectedImages";

    private ImagePickerLauncherKt() {
    }

    /** Must run before the activity is started (registerForActivityResult's rule). */
    public static ImagePickerLauncher registerImagePicker(ComponentActivity activity,
                                                         Function1<? super List<Image>, Unit> callback) {
        return new ImagePickerLauncher(activity, activity.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> callback.invoke(imagesOf(result.getData()))));
    }

    private static List<Image> imagesOf(Intent data) {
        List<Image> images = data == null ? null : data.getParcelableArrayListExtra(EXTRA_SELECTED_IMAGES);
        return images == null ? new ArrayList<>() : images;
    }
}
