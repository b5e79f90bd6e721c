/*
 * Event object that pairs an action string with either a Memo or a slug. Each constructor sets
 * only one of the two, and the other stays null until its setter is called. ACTION_OPEN and
 * ACTION_CLOSE are the two action values declared here.
 */
package com.elvaria.app.event;

import com.elvaria.app.data.Memo;

public class AnnotateEvent {
    public static final String ACTION_OPEN = "ACTION_OPEN";
    public static final String ACTION_CLOSE = "ACTION_CLOSE";
    public String action;
    public Memo memo;
    public String slug;

    public AnnotateEvent(String action, Memo memo) {
        this.action = action;
        this.memo = memo;
    }

    public AnnotateEvent(String action, String slug) {
        this.action = action;
        this.slug = slug;
    }

    public Memo getMemo() {
        return memo;
    }

    public void setMemo(Memo memo) {
        this.memo = memo;
    }

    public String getAction() {
        return action;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
