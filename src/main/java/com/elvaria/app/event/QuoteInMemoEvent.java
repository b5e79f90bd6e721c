package com.elvaria.app.event;

import com.elvaria.app.data.Memo;

/**
 * The memo with quotedSlug was quoted in memo (null when the main memo already quoted it).
 */
public class QuoteInMemoEvent {
    public Memo memo;
    public String quotedSlug;

    public QuoteInMemoEvent(Memo memo, String quotedSlug) {
        this.memo = memo;
        this.quotedSlug = quotedSlug;
    }
}
