/*
 * Describes MemoAction to ObjectBox: eight properties with their ordinals and ids, the id property
 * and its getter, the cursor factory, and the entity's names and id. The store queries it through
 * the EntityInfo methods. MemoActionCursor reads its property ids from the static Property fields,
 * so the ids here decide where each value lands.
 */
package com.elvaria.app.data;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class MemoAction_ implements EntityInfo<MemoAction> {

    public static final Class<MemoAction> __ENTITY_CLASS = MemoAction.class;

    public static final MemoAction_ __INSTANCE = new MemoAction_();
    /**
     * Only id passes the isId flag and database name; the other properties take ordinal, property
     * id, type and name.
     */
    public static final Property<MemoAction> id = new Property<>(__INSTANCE, 0, 1, long.class,
            "id", true, "id");

    public static final Property<MemoAction> action_date = new Property<>(__INSTANCE, 1, 2,
            long.class, "action_date");

    public static final Property<MemoAction> action = new Property<>(__INSTANCE, 2, 3, String.class,
            "action");

    public static final Property<MemoAction> content = new Property<>(__INSTANCE, 3, 4,
            String.class, "content");

    /**
     * Ordinals run 0 to 7 without gaps, but property ids do not: slug takes 6 after content's 4,
     * so an id must not be assumed to equal its ordinal plus one.
     */
    public static final Property<MemoAction> slug = new Property<>(__INSTANCE, 4, 6, String.class,
            "slug");

    public static final Property<MemoAction> fail_count = new Property<>(__INSTANCE, 5, 7,
            int.class, "fail_count");

    public static final Property<MemoAction> memo_created_at = new Property<>(__INSTANCE, 6, 8,
            long.class, "memo_created_at");

    public static final Property<MemoAction> pin = new Property<>(__INSTANCE, 7, 9, int.class,
            "pin");

    /**
     * Kept in ordinal order, so each property sits at the index given by its ordinal.
     */
    public static final Property<MemoAction>[] __ALL_PROPERTIES = new Property[]{id, action_date, action, content, slug, fail_count, memo_created_at, pin};
    public static final Property<MemoAction> __ID_PROPERTY = id;
    public static final MemoActionIdGetter __ID_GETTER = new MemoActionIdGetter();
    public static final CursorFactory<MemoAction> __CURSOR_FACTORY = new MemoActionCursor.MemoActionCursorFactory();
    public final static String __DB_NAME = "MemoAction";
    public final static int __ENTITY_ID = 6;
    public final static String __ENTITY_NAME = "MemoAction";

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<MemoAction> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public Property<MemoAction>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<MemoAction> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<MemoAction> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<MemoAction> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public static final class MemoActionIdGetter implements IdGetter<MemoAction> {
        @Override
        public long getId(MemoAction object) {
            // Reads the public id field directly; it holds 0 until a put assigns an id.
            return object.id;
        }
    }

}
