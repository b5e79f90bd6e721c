// Stand-in for uCrop's com.yalantis.ucrop.UCropActivity (Yalantis uCrop 2.2.x, JitPack only, not served on Maven
// Central). It has no crop frame for the user to move: it keeps the whole image, scales it down to the requested
// maximum size, writes it to the output Uri in the requested format and finishes with RESULT_OK (or
// UCrop.RESULT_ERROR with the error). The app's manifest must declare it, as with the library.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        if (request.hasExtra(UCrop.EXTRA_STATUS_BAR_COLOR)) {
            getWindow().setStatusBarColor(request.getIntExtra(UCrop.EXTRA_STATUS_BAR_COLOR, 0));
        }
        Uri input = request.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri output = request.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            if (input == null || output == null) {
                throw new IllegalArgumentException("Both input and output Uri must be given");
            }
            write(decode(input, request.getIntExtra(UCrop.EXTRA_MAX_SIZE_X, 0),
                    request.getIntExtra(UCrop.EXTRA_MAX_SIZE_Y, 0)), output,
                    request.getStringExtra(UCrop.EXTRA_COMPRESSION_FORMAT_NAME));
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (IOException | RuntimeException e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private Bitmap decode(Uri input, int maxWidth, int maxHeight) throws IOException {
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(input)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) {
            throw new IOException("Not an image: " + input);
        }
        if (maxWidth > 0 && maxHeight > 0 && (bitmap.getWidth() > maxWidth || bitmap.getHeight() > maxHeight)) {
            float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        return bitmap;
    }

    private void write(Bitmap bitmap, Uri output, String formatName) throws IOException {
        Bitmap.CompressFormat format = formatName == null ? Bitmap.CompressFormat.JPEG
                : Bitmap.CompressFormat.valueOf(formatName);
        try (OutputStream out = getContentResolver().openOutputStream(output)) {
            if (out == null || !bitmap.compress(format, 90, out)) {
                throw new IOException("Cannot write " + output);
            }
        }
    }
}
