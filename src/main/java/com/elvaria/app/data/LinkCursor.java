/*
 * ObjectBox cursor that stores Link objects as two optional string properties; its nested factory
 * is what Link_ supplies so the store can open this cursor within a transaction.
 */
package com.elvaria.app.data;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * CURSOR used to access the DB within a transaction.
 */
public final class LinkCursor extends Cursor<Link> {
    private static final Link_.LinkIdGetter ID_GETTER = Link_.__ID_GETTER;
    private final static int __ID_source = Link_.source.id;
    private final static int __ID_link = Link_.link.id;

    public LinkCursor(Transaction tx, long rawCursor, BoxStore boxStore) {
        super(tx, rawCursor, Link_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Link entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Link entity) {
        String source = entity.source;
        // Id 0 makes the store skip a slot, so a null source or link is left out of the record.
        int __id1 = source != null ? __ID_source : 0;
        String link = entity.link;
        int __id2 = link != null ? __ID_link : 0;

        long __assignedId = collect313311(cursor, entity.id, 3, __id1, source, __id2, link, 0, null, 0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);

        // Writing the returned id back keeps the object in step with its stored record; for
        // example, a new object with id 0 gets its assigned id.
        entity.id = __assignedId;
        return __assignedId;
    }

    public static final class LinkCursorFactory implements CursorFactory<Link> {
        @Override
        public Cursor<Link> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new LinkCursor(tx, cursor, boxStore);
        }
    }
}
