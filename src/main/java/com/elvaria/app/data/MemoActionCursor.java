/*
 * ObjectBox cursor that writes MemoAction records by packing three strings, two longs and two ints
 * into a single put call, then writing the store's id back to the entity. Its nested factory is
 * what MemoAction_ supplies to the store.
 */
package com.elvaria.app.data;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * CURSOR used to access the DB within a transaction.
 */
public final class MemoActionCursor extends Cursor<MemoAction> {
    private static final MemoAction_.MemoActionIdGetter ID_GETTER = MemoAction_.__ID_GETTER;
    /**
     * Ids come from MemoAction_, so a change to a property id there changes where each value is
     * stored.
     */
    private final static int __ID_action_date = MemoAction_.action_date.id;
    private final static int __ID_action = MemoAction_.action.id;
    private final static int __ID_content = MemoAction_.content.id;
    private final static int __ID_slug = MemoAction_.slug.id;
    private final static int __ID_fail_count = MemoAction_.fail_count.id;
    private final static int __ID_memo_created_at = MemoAction_.memo_created_at.id;
    private final static int __ID_pin = MemoAction_.pin.id;

    public MemoActionCursor(Transaction tx, long rawCursor, BoxStore boxStore) {
        super(tx, rawCursor, MemoAction_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(MemoAction entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(MemoAction entity) {
        String action = entity.getAction();
        // A null string gets slot id 0, which the store skips, leaving that property absent from
        // the record.
        int __id1 = action != null ? __ID_action : 0;
        String content = entity.getContent();
        int __id3 = content != null ? __ID_content : 0;
        String slug = entity.getSlug();
        int __id4 = slug != null ? __ID_slug : 0;

        // action_date and memo_created_at fill the long slots, and fail_count and pin fill the int
        // slots; unused slots keep id 0.
        long __assignedId = collect313311(cursor, entity.id, 3, __id1, action, __id3, content, __id4, slug, 0, null, __ID_action_date, entity.getAction_date(), __ID_memo_created_at, entity.getMemo_created_at(), __ID_fail_count, entity.getFail_count(), __ID_pin, entity.getPin(), 0, 0, 0, 0, 0, 0.0F, 0, 0.0);

        // Sets the assigned id back, so a new entity with id 0 ends up holding its stored id.
        entity.setId(__assignedId);
        return __assignedId;
    }

    public static final class MemoActionCursorFactory implements CursorFactory<MemoAction> {
        @Override
        public Cursor<MemoAction> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new MemoActionCursor(tx, cursor, boxStore);
        }
    }
}
