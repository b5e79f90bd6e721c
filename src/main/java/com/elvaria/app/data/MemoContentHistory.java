/*
 * ObjectBox entity that stores a slug, an int hash value and a long updated_at time. It is built
 * empty for the store, or filled in one step by the three-argument constructor.
 */
package com.elvaria.app.data;

import io.objectbox.annotation.Entity;

@Entity
public class MemoContentHistory {

    public MemoContentHistory() {

    }
    public long id;
    public String slug;
    public int hash;
    public long updated_at;

    public int getHash() {
        return hash;
    }

    public String getSlug() {
        return slug;
    }

    public long getUpdated_at() {
        return updated_at;
    }

    public void setHash(int hash) {
        this.hash = hash;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public void setUpdated_at(long updated_at) {
        this.updated_at = updated_at;
    }

    /**
     * The id stays 0 here, so the store assigns one on the first put.
     */
    public MemoContentHistory(String slug, int hash, long updated_at) {
        this.slug = slug;
        this.hash = hash;
        this.updated_at = updated_at;
    }
}
