package com.elvaria.app.util;

/** String helpers. */
public class TextUtil {
    /** The text from start to its length plus endOffset: substring("a，", -1, 0) is "a". */
    public static String substring(String text, int endOffset, int start) {
        return text.substring(start, text.length() + endOffset);
    }
}
