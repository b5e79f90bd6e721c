package com.elvaria.app.event;

/**
 * Tags changed. With both names set, oldTag was renamed to newTag; with nulls the whole tag list
 * should be reloaded.
 */
public class RefreshTagEvent {
    public String oldTag;
    public String newTag;

    public RefreshTagEvent(String oldTag, String newTag) {
        this.oldTag = oldTag;
        this.newTag = newTag;
    }
}
