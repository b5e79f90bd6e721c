package com.elvaria.app.util;

/**
 * String building shortcuts.
 */
public class StringBuilderUtil {

    /** A builder that already holds start. */
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static String concat(String a, String b) {
        return new StringBuilder(a).append(b).toString();
    }
}
