/*
 * Writes TagAction objects through an ObjectBox native cursor, using the property IDs from
 * TagAction_. put() needs two collect calls because there are five strings. The first call sends
 * four of them. The second sends action, tag_id, created_at and pin, then returns the assigned ID,
 * which is copied back into entity.id.
 */
package com.elvaria.app.data;


import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class TagActionCursor extends Cursor<TagAction> {
    private final static TagAction_.IdGetter ID_GETTER = TagAction_.__ID_GETTER;

    private final static int __ID_tag_id = TagAction_.tag_id.id;
    private final static int __ID_name = TagAction_.name.id;
    private final static int __ID_rename = TagAction_.rename.id;
    private final static int __ID_icon_type = TagAction_.icon_type.id;
    private final static int __ID_icon_value = TagAction_.icon_value.id;
    private final static int __ID_pin = TagAction_.pin.id;
    private final static int __ID_action = TagAction_.action.id;
    private final static int __ID_created_at = TagAction_.created_at.id;

    public TagActionCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, TagAction_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(TagAction entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * @return The ID of the new object.
     */
    @Override
    public final long put(TagAction entity) {
        String name = entity.name;
        // Each null string is sent with property ID 0, the same marker as the unused 0/null slots,
        // so no value goes out for it.
        int __id2 = name != null ? __ID_name : 0;
        String rename = entity.rename;
        int __id3 = rename != null ? __ID_rename : 0;
        String icon_type = entity.icon_type;
        int __id4 = icon_type != null ? __ID_icon_type : 0;
        String icon_value = entity.icon_value;
        int __id5 = icon_value != null ? __ID_icon_value : 0;

        // This first call passes ID 0L and its result is ignored. Only the second call below
        // carries entity.id and returns the stored ID, so the write must end with that call.
        Cursor.collect400000(cursor, 0L, 1,
                __id2, name, __id3, rename, __id4, icon_type, __id5, icon_value);

        String action = entity.action;
        int __id7 = action != null ? __ID_action : 0;

        // isFinished is not among the values sent, so whatever it holds is not written.
        long assignedId = Cursor.collect313311(cursor, entity.id, 2,
                __id7, action, 0, null, 0, null, 0, null,
                __ID_tag_id, entity.tag_id, __ID_created_at, entity.created_at, __ID_pin, entity.pin, 0, 0, 0, 0, 0, 0,
                0, 0, 0, 0);
        entity.id = assignedId;
        return assignedId;
    }

    public static final class CursorFactory implements io.objectbox.internal.CursorFactory<TagAction> {
        @Override
        public Cursor<TagAction> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new TagActionCursor(tx, cursor, boxStore);
        }
    }
}
