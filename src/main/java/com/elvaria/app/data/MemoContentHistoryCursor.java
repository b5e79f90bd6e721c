/*
 * Writes MemoContentHistory objects through an ObjectBox native cursor handle. MemoContentHistory_
 * supplies the property IDs and the ID getter, and its cursor factory builds one of these per
 * transaction. put() sends slug, hash and updated_at in a single native collect call, then copies
 * the returned ID back into the entity.
 */
package com.elvaria.app.data;


import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class MemoContentHistoryCursor extends Cursor<MemoContentHistory> {
    private static final MemoContentHistory_.IdGetter ID_GETTER = MemoContentHistory_.__ID_GETTER;

    /**
     * Property IDs are read once from the metadata class, so that put() can tag each value with
     * the column it belongs to.
     */
    private final static int __ID_slug = MemoContentHistory_.slug.id;
    private final static int __ID_hash = MemoContentHistory_.hash.id;
    private final static int __ID_updated_at = MemoContentHistory_.updated_at.id;

    public MemoContentHistoryCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MemoContentHistory_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(MemoContentHistory entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return The ID of the new object.
     */
    @Override
    public final long put(MemoContentHistory entity) {
        String slug = entity.slug;
        // A null slug is sent with property ID 0, the same marker used for the unused 0/null slots
        // below, so no slug value goes into the write.
        int __id1 = slug != null ? __ID_slug : 0;

        long __assignedId = Cursor.collect313311(cursor, entity.id, 3,
                __id1, slug, 0, null, 0, null, 0, null,
                __ID_updated_at, entity.updated_at, __ID_hash, entity.hash, 0, 0L, 0, 0, 0, 0, 0, 0,
                0, 0.0F, 0, 0.0);
        entity.id = __assignedId;
        return __assignedId;
    }

    public static final class CursorFactory implements io.objectbox.internal.CursorFactory<MemoContentHistory> {
        @Override
        public Cursor<MemoContentHistory> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MemoContentHistoryCursor(tx, cursor, boxStore);
        }
    }
}
