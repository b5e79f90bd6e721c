/*
 * Describes the Memo entity to ObjectBox: its name and entity id, one Property per stored column,
 * the id property, the cursor factory and the id getter, all served through the EntityInfo
 * methods. MemoCursor reads its column ids from these properties. Query code such as Memo.idToList
 * uses slug and created_at from here to filter and order memos.
 */
package com.elvaria.app.data;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

public final class Memo_ implements EntityInfo<Memo> {
    public final static String __ENTITY_NAME = "Memo";
    public final static String __DB_NAME = "Memo";
    public final static int __ENTITY_ID = 1;
    public final static Class<Memo> __ENTITY_CLASS = Memo.class;
    public final static CursorFactory<Memo> __CURSOR_FACTORY = new MemoCursor.MemoCursorFactory();
    public final static MemoIdGetter __ID_GETTER = new MemoIdGetter();
    /**
     * __INSTANCE must be initialised before the Property fields below, because each Property is
     * built with it and static fields initialise in textual order. If it were moved lower, the
     * properties would be built with a null entity.
     */
    public final static Memo_ __INSTANCE = new Memo_();
    /**
     * The arguments are the ordinal in __ALL_PROPERTIES, the property id in the store model, the
     * Java type and the field name; for id they also include the id flag and the database name.
     * Model ids do not follow ordinals (deleted_at is 15, pinned 17), and each id names a column
     * in the stored model, so renumbering one points it at a different column.
     */
    public final static Property<Memo> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public final static Property<Memo> source = new Property<>(__INSTANCE, 1, 2, String.class, "source");
    public final static Property<Memo> parent_memo_slug = new Property<>(__INSTANCE, 2, 3, String.class, "parent_memo_slug");
    public final static Property<Memo> file_ids = new Property<>(__INSTANCE, 3, 4, int.class, "file_ids");
    public final static Property<Memo> content = new Property<>(__INSTANCE, 4, 5, String.class, "content");
    public final static Property<Memo> created_at = new Property<>(__INSTANCE, 5, 6, String.class, "created_at");
    public final static Property<Memo> deleted_at = new Property<>(__INSTANCE, 6, 15, String.class, "deleted_at");
    public final static Property<Memo> _content = new Property<>(__INSTANCE, 7, 7, String.class, "_content");
    public final static Property<Memo> isExpand = new Property<>(__INSTANCE, 8, 16, boolean.class, "isExpand");
    public final static Property<Memo> slug = new Property<>(__INSTANCE, 9, 8, String.class, "slug");
    public final static Property<Memo> _linked_memos = new Property<>(__INSTANCE, 10, 11, String.class, "_linked_memos");
    public final static Property<Memo> _backlinked_memos = new Property<>(__INSTANCE, 11, 12, String.class, "_backlinked_memos");
    public final static Property<Memo> _files = new Property<>(__INSTANCE, 12, 13, String.class, "_files");
    public final static Property<Memo> backlinked_count = new Property<>(__INSTANCE, 13, 9, int.class, "backlinked_count");
    public final static Property<Memo> isContainOl = new Property<>(__INSTANCE, 14, 10, Boolean.class, "isContainOl");
    public final static Property<Memo> insertTime = new Property<>(__INSTANCE, 15, 14, long.class, "insertTime");
    public final static Property<Memo> pinned = new Property<>(__INSTANCE, 16, 17, boolean.class, "pinned");

    /**
     * Each property's position here must equal its ordinal, 0 through 16.
     */
    public final static Property<Memo>[] __ALL_PROPERTIES = new Property[]{
            id,
            source,
            parent_memo_slug,
            file_ids,
            content,
            created_at,
            deleted_at,
            _content,
            isExpand,
            slug,
            _linked_memos,
            _backlinked_memos,
            _files,
            backlinked_count,
            isContainOl,
            insertTime,
            pinned
    };
    /**
     * The id property is a long, and it is 0 on a Memo that has not yet been stored.
     */
    public final static Property<Memo> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<Memo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<Memo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Memo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Memo> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Memo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the id field directly; MemoCursor.put uses this getter and writes the assigned id back
     * into the same field.
     */
    public final static class MemoIdGetter implements IdGetter<Memo> {
        @Override
        public long getId(Memo object) {
            return object.id;
        }
    }
}
