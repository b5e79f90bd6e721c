package com.elvaria.app.util;

/** Appends an item and its separator to a text: join("a，", "b", "，") is "a，b，". */
public class TextJoiner {
    public static String join(String text, String item, String separator) {
        return text + item + separator;
    }
}
