package com.elvaria.app.data;

import io.objectbox.annotation.Entity;

/**
 * Stored link of a memo to a web address. Link_ and LinkCursor read and write the public fields
 * directly; an id of 0 makes the first put assign one.
 */
@Entity
public class Link {
    public long id;
    public String source;
    public String link;
}
