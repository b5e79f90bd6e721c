package com.elvaria.app.event;

/**
 * Asks the lists to filter by a tag and/or a date. An event with no tag and no date clears the
 * filter. fromUser is false when the app reposts a search itself (e.g. after the filtered tag was
 * renamed). refresh makes the main list reload; it is on for every search.
 */
public class SearchEvent {
    public String tag;
    /** A yyyy-MM-dd date the memos were written on, or null. */
    public String extra;
    public boolean refresh = true;
    public boolean fromUser = true;

    public SearchEvent() {
    }

    public void setDate(String date) {
        this.extra = date;
    }

    public void setTagPath(String tagPath) {
        this.tag = tagPath;
    }
}
