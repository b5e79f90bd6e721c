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
}
