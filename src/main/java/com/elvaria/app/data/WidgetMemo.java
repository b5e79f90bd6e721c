/*
 * Wraps a memo for widget display with the time it was last shown. Sorting puts the oldest shown
 * first, with the initial -1 before any real time and slug breaking ties; equality and hash use
 * slug alone, so two wrappers of one memo match in sets whatever their show times.
 */
package com.elvaria.app.data;

import java.io.Serializable;
import java.util.Objects;

public class WidgetMemo implements Comparable<WidgetMemo>, Serializable {
    public String slug;
    public long last_show_time = -1;
    public Memo memo;

    /**
     * memo must be non-null; its slug is copied here, so a later change to memo.slug does not
     * reach this wrapper.
     */
    public WidgetMemo (Memo memo) {
        this.slug = memo.slug;
        this.memo = memo;
    }
    @Override
    public int compareTo(WidgetMemo o) {
        if(this.last_show_time == o.last_show_time) {
            return this.slug.compareTo(o.slug);
        }
        return this.last_show_time > o.last_show_time ? 1 : -1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || WidgetMemo.class != o.getClass()) return false;
        WidgetMemo that = (WidgetMemo) o;
        return Objects.equals(slug, that.slug);
    }

    public long getLast_show_time() {
        return last_show_time;
    }

    public Memo getMemo() {
        return memo;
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

    public void setSlug(String slug) {
        this.slug = slug;
    }
}
