package com.elvaria.app.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.elvaria.app.R;

import app.ui.callback3.CameraCaptureRunnable;

/**
 * Bottom dialog of the input card's image button: take a photo or pick images from the album. The
 * results come back to the activity's onActivityResult, request code 8007 for the camera and 8001
 * for the album.
 */
public class AddImageDialog extends Dialog {
    public Activity activity;

    public AddImageDialog(Activity context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_add_image);
        setCanceledOnTouchOutside(true);
        this.activity = context;

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

        findViewById(R.id.camera).setOnClickListener(v -> new CameraCaptureRunnable(this).run());
        findViewById(R.id.album).setOnClickListener(v -> pickFromAlbum());
        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
    }

    /**
     * Several images may be picked; they arrive as ClipData, a single one as the result's data.
     */
    public void pickFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        activity.startActivityForResult(intent, 8001);
        dismiss();
    }
}
