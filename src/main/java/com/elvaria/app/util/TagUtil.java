package com.elvaria.app.util;

import java.util.ArrayList;

/** Tag list helpers. */
public class TagUtil {
    public static String[] toArray(ArrayList<String> tags) {
        return tags == null ? null : tags.toArray(new String[0]);
    }
}
