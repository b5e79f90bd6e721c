package com.elvaria.app.event;

import com.elvaria.app.data.Memo;

/**
 * Asks to open a memo (by the memo or its slug). mode 0 and 3 open the memo itself, other modes
 * its related notes; source tells which page the request came from.
 */
public class AnnotateOpenEvent {
    public String action;
    public Memo memo;
    public String slug;
    public int mode;
    public int source;

    public AnnotateOpenEvent(String action, Memo memo) {
        this.action = action;
        this.memo = memo;
        if (memo != null) {
            this.slug = memo.getSlug();
        }
    }

    public AnnotateOpenEvent(String action, Memo memo, int mode) {
        this(action, memo);
        this.mode = mode;
    }

    public String getAction() {
        return action;
    }
}
