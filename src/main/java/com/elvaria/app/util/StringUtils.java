package com.elvaria.app.util;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * String helpers: MD5 hex for request signatures, comma-joined lists and day strings.
 */
public class StringUtils {

    /** MD5 of text as hex. */
    public static String md5(String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            sb.append(String.format(Locale.US, "%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** The items joined with ",", as Memo._files stores file lists; null for none. */
    public static String connect(List<String> items) {
        if (items == null || items.isEmpty()) {
            return null;
        }
        return TextUtils.join(",", items);
    }

    /** The day of date as yyyy-MM-dd. */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }
}
