/*
 * Writes MemoSlug entities, each a local slug paired with a remote slug, into ObjectBox. put sends
 * both strings with their property ids in one collect call. It then writes the assigned id back to
 * the entity.
 */
package com.elvaria.app.data.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class MemoSlugCursor extends Cursor<MemoSlug> {
    private static final int __ID_localSlug = MemoSlug_.localSlug.id;
    private static final int __ID_remoteSlug = MemoSlug_.remoteSlug.id;
    private static final MemoSlug_.IdGetter ID_GETTER = MemoSlug_.__ID_GETTER;

    public MemoSlugCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, MemoSlug_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(MemoSlug entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(MemoSlug entity) {
        String localSlug = entity.getLocalSlug();
        // A null slug yields property id 0, so collect skips it rather than storing it.
        int __id1 = localSlug != null ? __ID_localSlug : 0;
        String remoteSlug = entity.getRemoteSlug();
        int __id2 = remoteSlug != null ? __ID_remoteSlug : 0;

        // Only the first two string slots are used. Every number slot has id 0, since the entity
        // has no numeric field besides its id.
        long __assignedId = collect313311(cursor, entity.getId(), 3, __id1, localSlug, __id2, remoteSlug, 0, null, 0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // For a new entity whose id was 0, this is the id the store just assigned.
        entity.setId(__assignedId);
        return __assignedId;
    }

    /* 静态内部类：CursorFactory */
    public static final class CursorFactory implements io.objectbox.internal.CursorFactory<MemoSlug> {
        @Override
        public Cursor<MemoSlug> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MemoSlugCursor(tx, cursor, boxStore);
        }
    }
}
