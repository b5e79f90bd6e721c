/*
 * Writes TagInfo objects into an ObjectBox store. On each put, the cursor reads the entity's
 * fields and passes them, with their property ids, to a single collect call. It then stores the id
 * that the store returns back on the entity. The nested factory lets the store build this cursor
 * for a transaction, and all property ids come from the TagInfo_ metadata.
 */
package com.elvaria.app.data;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class TagInfoCursor extends Cursor<TagInfo> {
    private static final TagInfo_.IdGetter ID_GETTER = TagInfo_.__ID_GETTER;

    /**
     * These are property ids, not ordinals, and they are what put passes to the store. They are
     * read from TagInfo_, so that class must finish loading first.
     */
    private static final int __ID_name = TagInfo_.name.id;
    private static final int __ID_icon_type = TagInfo_.icon_type.id;
    private static final int __ID_icon_value = TagInfo_.icon_value.id;
    private static final int __ID_pin = TagInfo_.pin.id;
    private static final int __ID_updated_at_long = TagInfo_.updated_at_long.id;
    private static final int __ID_deleted_at_long = TagInfo_.deleted_at_long.id;
    private static final int __ID_isLocal = TagInfo_.isLocal.id;

    public TagInfoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, TagInfo_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(TagInfo entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(TagInfo entity) {
        String name = entity.name;
        // A zero property id tells collect to skip the slot, so a null string is left unwritten
        // instead of stored.
        int __id1 = name != null ? __ID_name : 0;
        String icon_type = entity.icon_type;
        int __id2 = icon_type != null ? __ID_icon_type : 0;
        String icon_value = entity.icon_value;
        int __id3 = icon_value != null ? __ID_icon_value : 0;

        // Flag 3 marks one call that carries the whole object. The three string slots take name,
        // icon_type and icon_value, and the byte-array slot is unused. The long slots take
        // updated_at_long, deleted_at_long and pin, and the first int slot takes isLocal as 1 or
        // 0.
        long __assignedId = collect313311(cursor, entity.id, 3, __id1, name, __id2, icon_type, __id3, icon_value, 0, null, __ID_updated_at_long, entity.updated_at_long, __ID_deleted_at_long, entity.deleted_at_long, __ID_pin, entity.pin, __ID_isLocal, entity.isLocal ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // When entity.id was 0 the store assigns a new id. Writing it back makes the next put
        // update this object instead of inserting another.
        entity.id = __assignedId;
        return __assignedId;
    }

    /* 静态内部类：CursorFactory */
    public static final class CursorFactory implements io.objectbox.internal.CursorFactory<TagInfo> {
        @Override
        public Cursor<TagInfo> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new TagInfoCursor(tx, cursor, boxStore);
        }
    }
}
