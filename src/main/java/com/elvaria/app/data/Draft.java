package com.elvaria.app.data;

import java.io.Serializable;

/**
 * Unsent edit text of one memo, keyed by the memo's slug. DraftUtils keeps the list in Hawk.
 */
public class Draft implements Serializable {
    public String slug;
    public String content;

    public Draft(String slug, String content) {
        this.slug = slug;
        this.content = content;
    }

    public String getSlug() {
        return slug;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
