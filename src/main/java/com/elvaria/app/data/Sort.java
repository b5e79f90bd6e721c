/*
 * Four list orders: creation time or last edit time, each either descending or ascending.
 */
package com.elvaria.app.data;

public enum Sort {
    /**
     * 从新到旧
     */
    CREATE_DESC,

    /**
     * 从旧到新
     */
    CREATE,

    /**
     * 最后编辑时间从新到旧
     */
    EDIT_DESC,

    /**
     * 最后编辑时间从旧到新
     */
    EDIT,
}
