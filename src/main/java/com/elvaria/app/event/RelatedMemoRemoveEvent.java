package com.elvaria.app.event;

import com.elvaria.app.data.Memo;

/**
 * memo, at position in the related list of the memo sourceSlug, was marked as not related.
 */
public class RelatedMemoRemoveEvent {
    public Memo memo;
    public int position;
    public String sourceSlug;

    public RelatedMemoRemoveEvent(Memo memo, int position, String sourceSlug) {
        this.memo = memo;
        this.position = position;
        this.sourceSlug = sourceSlug;
    }
}
