/*
 * Scales a byte count by 1024 per step, stopping once it is below 1024 or has reached TB, and
 * prints it with at most one decimal place.
 */
package com.elvaria.app.util;

import java.util.Locale;

/**
 * Byte counts as the storage dialog shows them: "512 B", "1.5 MB", "2 GB".
 */
public class FileSizeUtils {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    public static String formatSize(long bytes) {
        double size = bytes;
        int unit = 0;
        while (size >= 1024 && unit < UNITS.length - 1) {
            size /= 1024;
            unit++;
        }
        // Whole values drop the decimal: 2048 bytes becomes 2.0 and prints as "2 KB", while 1536
        // bytes prints as "1.5 KB".
        if (size == Math.floor(size)) {
            return String.format(Locale.getDefault(), "%d %s", (long) size, UNITS[unit]);
        }
        return String.format(Locale.getDefault(), "%.1f %s", size, UNITS[unit]);
    }
}
