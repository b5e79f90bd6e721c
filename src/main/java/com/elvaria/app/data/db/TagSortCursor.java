/*
 * Stores TagSort entities, each a name with a sort value, through one collect call per put. It
 * then writes the assigned id back on the entity.
 */
package com.elvaria.app.data.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class TagSortCursor extends Cursor<TagSort> {
    private static final int __ID_name = TagSort_.name.id;
    private static final int __ID_sort = TagSort_.sort.id;
    /**
     * The id getter's type is TagSortIdGetter, taken from TagSort_.
     */
    private static final TagSort_.TagSortIdGetter ID_GETTER = TagSort_.__ID_GETTER;

    public TagSortCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, TagSort_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(TagSort entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(TagSort entity) {
        String name = entity.getName();
        // A null name gets property id 0, so collect skips it.
        int __id1 = name != null ? __ID_name : 0;

        // name fills the first string slot and sort fills the first long slot. Every other slot
        // has id 0, and flag 3 marks this as the single complete call for the object.
        long __assignedId = collect313311(cursor, entity.getId(), 3, __id1, name, 0, null, 0, null, 0, null, __ID_sort, entity.getSort(), 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        entity.setId(__assignedId);
        return __assignedId;
    }

    /* 静态内部类：CursorFactory */
    public static final class CursorFactory implements io.objectbox.internal.CursorFactory<TagSort> {
        @Override
        public Cursor<TagSort> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new TagSortCursor(tx, cursor, boxStore);
        }
    }
}
