/*
 * Writes Tag objects through an ObjectBox native cursor, using property IDs and the ID getter from
 * Tag_. put() sends all six stored values in one collect call and stores the returned ID on the
 * entity. The nested factory creates one cursor per transaction and native handle.
 */
package com.elvaria.app.data;

import de.EntityCursorFactory;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class TagCursor extends Cursor<Tag> {

    private final static Tag_.IdGetter ID_GETTER = Tag_.__ID_GETTER;

    private final static int __ID_name = Tag_.name.id;
    private final static int __ID_count = Tag_.count.id;
    private final static int __ID_icon_type = Tag_.icon_type.id;
    private final static int __ID_icon_value = Tag_.icon_value.id;
    private final static int __ID_pin = Tag_.pin.id;
    private final static int __ID_latest_used_at = Tag_.latest_used_at.id;

    public TagCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Tag_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Tag entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return The ID of the new object.
     */
    @Override
    public final long put(Tag entity) {
        String name = entity.name;
        // A null name or icon string is sent with property ID 0, which leaves that slot unused,
        // the same as the explicit 0/null pairs.
        int __id2 = name != null ? __ID_name : 0;
        String icon_type = entity.icon_type;
        int __id3 = icon_type != null ? __ID_icon_type : 0;
        String icon_value = entity.icon_value;
        int __id4 = icon_value != null ? __ID_icon_value : 0;

        // name, icon_type and icon_value fill the three string slots, with the byte-array slot
        // unused. latest_used_at, count and pin go in the numeric slots that follow.
        long entityId = Cursor.collect313311(cursor, entity.id, 3,
                __id2, name, __id3, icon_type, __id4, icon_value, 0, null,
                __ID_latest_used_at, entity.latest_used_at, __ID_count, entity.count, __ID_pin, entity.pin, 0, 0, 0, 0,
                0, 0, 0, 0, 0, 0);
        // The returned ID is written back, so the entity carries the ID it was stored under.
        entity.id = entityId;
        return entityId;
    }

    public static final class CursorFactory implements EntityCursorFactory<Tag> {
        @Override
        public Cursor<Tag> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new TagCursor(tx, cursor, boxStore);
        }
    }
}
