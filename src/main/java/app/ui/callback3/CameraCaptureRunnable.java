/*
 * Launches the system camera for the dialog's activity after choosing where the photo will be
 * written. On Android 10 and up that is a new MediaStore image row in DCIM; on older versions it
 * is a timestamped JPEG under the app's external files directory. The chosen URI is passed to the
 * camera as its output and also stored on MainActivity, then the dialog closes.
 */
package app.ui.callback3;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.elvaria.app.ui.activity.MainActivity;
import com.elvaria.app.ui.view.AddImageDialog;

import java.io.File;

public class CameraCaptureRunnable implements Runnable {
    public final AddImageDialog dialog;

    @Override
    public void run() {
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        Uri imageUri;
        // Inserting a MediaStore row gives a content URI the camera app can write to without a
        // file path; the millisecond timestamp names the file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            String fileName = System.currentTimeMillis() + ".jpg";
            values.put(MediaStore.Images.Media.DESCRIPTION, "memoapp");
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put("mime_type", "image/jpg");
            values.put(MediaStore.Images.Media.TITLE, fileName);
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            imageUri = dialog.activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            File outputImage = new File(dialog.activity.getExternalFilesDir(null) + "/camera/" + System.currentTimeMillis() + ".jpg");

            if (!outputImage.getParentFile().exists()) {
                outputImage.getParentFile().mkdirs();
            }

            if (Build.VERSION.SDK_INT >= 24) {
                imageUri = FileProvider.getUriForFile(dialog.activity, "com.elvaria.app.fileprovider", outputImage);
            } else {
                imageUri = Uri.fromFile(outputImage);
            }
        }
        // The URI is stored before the camera starts, because the capture writes straight to
        // EXTRA_OUTPUT and this runnable holds no reference to it afterwards.
        MainActivity.pendingCameraUri = imageUri;
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        this.dialog.activity.startActivityForResult(intentFromCapture, 8007);
        dialog.dismiss();
    }

    public CameraCaptureRunnable(AddImageDialog dialog) {
        this.dialog = dialog;
    }
}
