/*
 * Writes AIFindHistory entities into ObjectBox. put reads content and time through the getters and
 * sends them with their property ids in one collect call. It then sets the returned id on the
 * entity.
 */
package com.elvaria.app.data.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class AIFindHistoryCursor extends Cursor<AIFindHistory> {
    private static final int __ID_content = AIFindHistory_.content.id;
    private static final int __ID_time = AIFindHistory_.time.id;
    private static final AIFindHistory_.IdGetter ID_GETTER = AIFindHistory_.__ID_GETTER;

    public AIFindHistoryCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, AIFindHistory_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(AIFindHistory entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(AIFindHistory entity) {
        String content = entity.getContent();
        // A zero property id makes collect skip the slot, so a null content is not stored.
        int __id1 = content != null ? __ID_content : 0;

        // content takes the first string slot and time the first long slot. Every other slot has
        // id 0 and is ignored, and flag 3 makes this the only call needed for the object.
        long __assignedId = collect313311(cursor, entity.getId(), 3, __id1, content, 0, null, 0, null, 0, null, __ID_time, entity.getTime(), 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0F, 0, 0.0);
        // A new entity, whose id was 0, receives its store-assigned id here.
        entity.setId(__assignedId);
        return __assignedId;
    }

    /* 静态内部类：CursorFactory */
    public static final class CursorFactory implements io.objectbox.internal.CursorFactory<AIFindHistory> {
        @Override
        public Cursor<AIFindHistory> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new AIFindHistoryCursor(tx, cursor, boxStore);
        }
    }
}
