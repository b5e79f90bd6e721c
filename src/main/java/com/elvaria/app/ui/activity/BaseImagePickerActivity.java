/*
 * Registers an image picker for subclasses during onCreate and hands every list of picked images
 * to their onImagesPicked.
 */
package com.elvaria.app.ui.activity;

import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;

import com.esafirm.imagepicker.model.Image;

import com.esafirm.imagepicker.features.ImagePickerLauncher;
import com.esafirm.imagepicker.features.ImagePickerLauncherKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public abstract class BaseImagePickerActivity extends BaseEventActivity {
  public ImagePickerLauncher imagePicker;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Picked images are handed to onImagesPicked
    Function1<List<Image>, Unit> callback = images -> {
      onImagesPicked(images);
      // Java code has to return a value for the Kotlin Unit type, and null is returned here.
      return null;
    };
    // Registration happens in onCreate, so imagePicker is null until a subclass has called
    // super.onCreate.
    this.imagePicker = ImagePickerLauncherKt.registerImagePicker(this, callback);
  }

  public abstract void onImagesPicked(List<Image> images);
}
