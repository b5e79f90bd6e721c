package com.elvaria.app.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

import app.memo.ImageSaver;

/**
 * Bitmap helpers: saving to the gallery and drawing QR codes.
 */
public class BitmapUtils {

    /**
     * Saves the bitmap as a JPEG in the gallery (DCIM) under the given file name; null when it
     * could not be written.
     */
    public static Uri saveBitmap(Bitmap bitmap, String fileName) {
        return ImageSaver.saveBitmap(bitmap, fileName);
    }

    public static Bitmap toBitmap(android.view.View view) {
        return viewToBitmap(view);
    }

    public static Uri saveToFile(Bitmap bitmap, String fileName) {
        return saveToCache(bitmap, fileName);
    }

    public static Bitmap captureView(android.view.View view) {
        return viewToBitmap(view);
    }

    /** Writes the bitmap as a JPEG into the app's cache (for sharing); null when it could not be written. */
    public static Uri saveToCache(Bitmap bitmap, String fileName) {
        java.io.File file = new java.io.File(com.elvaria.app.App.getInstance().getCacheDir(), fileName);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return null;
            }
            return Uri.fromFile(file);
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** Draws the laid-out view, at its current size, into a new bitmap on a white background. */
    public static Bitmap viewToBitmap(android.view.View view) {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        canvas.drawColor(android.graphics.Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Draws content as a black-on-white QR code of the given size; null when it cannot be encoded.
     */
    public static Bitmap createQrBitmap(String content, int width, int height) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A copy of bitmap scaled to width x height pixels (at least 1 each), e.g. a widget's image
     * sized to the widget.
     */
    public static Bitmap scale(Bitmap bitmap, float width, float height) {
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) width), Math.max(1, (int) height), true);
    }

    /**
     * A copy of bitmap with its corners rounded to radius pixels and transparent outside them.
     */
    public static Bitmap roundCorners(Bitmap bitmap, float radius) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(output);
        android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        android.graphics.RectF rect = new android.graphics.RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }
}
