package com.elvaria.app.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Date strings, tag-name forms and small text checks.
 */
public class DateUtils {

    /** yyyy-MM-dd, e.g. "2024-03-09". */
    public static String format(Date date) {
        return format(date, "yyyy-MM-dd");
    }

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatDate(Date date) {
        return format(date);
    }

    public static boolean isEmpty(CharSequence s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !TextUtils.isEmpty(s);
    }

    public static String[] toArray(List<String> list) {
        return list == null ? new String[0] : list.toArray(new String[0]);
    }

    public static String[] toStringArray(List<String> list) {
        return toArray(list);
    }

    /** Tags for a one-line summary: "a, b/c". */
    public static String joinTags(String[] tags) {
        return tags == null ? "" : TextUtils.join(", ", tags);
    }

    /** A tag as the lists search it: without the leading "#" and a trailing "/". */
    public static String toSearchName(String name) {
        if (name == null) {
            return null;
        }
        String s = name.trim();
        if (s.startsWith("#")) {
            s = s.substring(1);
        }
        if (s.endsWith("/")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    /** A tag as shown in messages: "#a/b". */
    public static String toDisplayName(String searchName) {
        return "#" + toSearchName(searchName);
    }

    public static String formatTagName(String searchName) {
        return toDisplayName(searchName);
    }

    /** Characters of a memo's text without its HTML tags and white space. */
    public static int countWords(String content) {
        if (TextUtils.isEmpty(content)) {
            return 0;
        }
        String text = content.replaceAll("<[^>]*>", "").replace("&nbsp;", " ");
        int count = 0;
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (!Character.isWhitespace(cp)) {
                count++;
            }
            i += Character.charCount(cp);
        }
        return count;
    }
}
