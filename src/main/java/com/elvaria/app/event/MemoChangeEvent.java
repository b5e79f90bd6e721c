/*
 * Describes a change to one memo: a TYPE_ constant for add, edit, delete, insert, pin or unpin,
 * plus the memo; only the three-argument constructor sets parent_slug, which otherwise stays null.
 */
package com.elvaria.app.event;

import com.elvaria.app.data.Memo;

import java.io.Serializable;

public class MemoChangeEvent implements Serializable {
    public static final int TYPE_ADD = 100;
    public static final int TYPE_EDIT = 200;
    public static final int TYPE_DELETE = 300;
    public static final int TYPE_INSERT = 400;
    public static final int TYPE_PIN = 500;
    public static final int TYPE_UNPIN = 600;

    public int type;
    public String parent_slug;
    public Memo memo;

    public MemoChangeEvent(int type, Memo memo) {
        this.type = type;
        this.memo = memo;
    }

    public MemoChangeEvent(int type, Memo memo, String parent_slug) {
        this.type = type;
        this.memo = memo;
        this.parent_slug = parent_slug;
    }
}
