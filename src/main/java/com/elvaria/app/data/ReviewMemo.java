/*
 * Wraps either a Memo or a plain message as an item ordered by when it was last shown. Equality
 * and hashing use slug alone. Ordering uses last_show_time first, then slug.
 */
package com.elvaria.app.data;

import java.io.Serializable;
import java.util.Objects;

public class ReviewMemo implements Comparable<ReviewMemo>, Serializable {

    public String slug;
    public String message;
    /**
     * Starts at -1, so an item that was never shown sorts ahead of any item shown at a time of
     * zero or later.
     */
    public long last_show_time = -1;

    public Memo memo;

    /**
     * memo must not be null, because its slug is read at once.
     */
    public ReviewMemo(Memo memo) {
        this.slug = memo.slug;
        this.memo = memo;
    }

    /**
     * Leaves slug null, so all message-only items are equal to each other and share one hash.
     */
    public ReviewMemo(String message) {
        this.message = message;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ReviewMemo that = (ReviewMemo) o;
        return Objects.equals(slug, that.slug);
    }

    public long getLast_show_time() {
        return last_show_time;
    }

    public Memo getMemo() {
        return memo;
    }

    public String getMessage() {
        return message;
    }

    public String getSlug() {
        return slug;
    }

    @Override
    public int hashCode() {
        return Objects.hash(slug);
    }

    public void setLast_show_time(long last_show_time) {
        this.last_show_time = last_show_time;
    }

    public void setMemo(Memo memo) {
        this.memo = memo;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    /**
     * Example: times 5 and 9 give -1. When the times are equal, slugs decide, and a null slug
     * sorts first.
     */
    @Override
    public int compareTo(ReviewMemo o) {
        if (this.last_show_time == o.last_show_time) {
            return this.slug == null ? (o.slug == null ? 0 : -1) : (o.slug == null ? 1 : this.slug.compareTo(o.slug));
        }
        return this.last_show_time > o.last_show_time ? 1 : -1;
    }
}
