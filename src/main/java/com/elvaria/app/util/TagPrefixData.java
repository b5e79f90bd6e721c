package com.elvaria.app.util;

/**
 * Built-in prefixes shown before tag path segments (TagUtils.loadTagPrefixes reads it into
 * TagUtils.tagPrefixes). A JSON object from an emoji-stripped tag path to its prefix text.
 * The app ships no built-in entries here, so the object is empty; prefixes added at run time
 * (renameTag) are kept in TagUtils.tagPrefixes. Nothing in the tree calls loadTagPrefixes yet.
 */
public class TagPrefixData {

    public static final String PREFIXES_JSON = "{}";
}
