package com.elvaria.app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Day arithmetic and the clock format of the voice input panel.
 */
public class DateUtil {

    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.getDefault());

    /** Whole calendar days from start to end (negative when end is earlier). */
    public static int daysBetween(Date start, Date end) {
        long diff = startOfDay(end) - startOfDay(start);
        return (int) Math.round(diff / 86400000d);
    }

    private static long startOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
