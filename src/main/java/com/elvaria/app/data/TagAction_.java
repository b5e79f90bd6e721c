/*
 * Metadata that ObjectBox uses for TagAction: names, entity ID, ID property, property list, ID
 * getter and cursor factory. In each Property the second argument is the position and the third is
 * the property ID. rename is fourth in position but has ID 9. TagActionCursor reads .id, so the
 * two numbers must not be mixed up.
 */
package com.elvaria.app.data;

import io.objectbox.internal.CursorFactory;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

public final class TagAction_ implements EntityInfo<TagAction> {
    public static final String __DB_NAME = "TagAction";
    public static final int __ENTITY_ID = 7;
    public static final String __ENTITY_NAME = "TagAction";
    public static final Class<TagAction> __ENTITY_CLASS = TagAction.class;

    public static final CursorFactory<TagAction> __CURSOR_FACTORY = new TagActionCursor.CursorFactory();

    public static final IdGetter __ID_GETTER = new IdGetter();

    /**
     * __INSTANCE has to be created before the Property declarations below, which take it as their
     * first argument; Java runs static initialisers in textual order.
     */
    public static final TagAction_ __INSTANCE = new TagAction_();

    // @formatter:off
    public static final Property<TagAction>
            id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id"),
            tag_id = new Property<>(__INSTANCE, 1, 2, long.class, "tag_id"),
            name = new Property<>(__INSTANCE, 2, 3, String.class, "name"),
            rename = new Property<>(__INSTANCE, 3, 9, String.class, "rename"),
            icon_type = new Property<>(__INSTANCE, 4, 4, String.class, "icon_type"),
            icon_value = new Property<>(__INSTANCE, 5, 5, String.class, "icon_value"),
            pin = new Property<>(__INSTANCE, 6, 6, int.class, "pin"),
            action = new Property<>(__INSTANCE, 7, 7, String.class, "action"),
            created_at = new Property<>(__INSTANCE, 8, 8, long.class, "created_at");
    // @formatter:on

    public static final Property<TagAction>[] __ALL_PROPERTIES = new Property[]{
            id,
            tag_id,
            name,
            rename,
            icon_type,
            icon_value,
            pin,
            action,
            created_at
    };

    /**
     * The ID property is the same object as id, and getIdProperty returns this one.
     */
    public static final Property<TagAction> __ID_PROPERTY = id;

    public static final class IdGetter implements io.objectbox.internal.IdGetter<TagAction> {
        @Override
        public long getId(TagAction object) {
            return object.id;
        }
    }

    @Override
    public CursorFactory<TagAction> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        // These literals duplicate __DB_NAME, __ENTITY_NAME and __ENTITY_ID. A change to one must
        // be matched in the other.
        return "TagAction";
    }

    @Override
    public Class<TagAction> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return 7;
    }

    @Override
    public String getEntityName() {
        return "TagAction";
    }

    @Override
    public Property<TagAction> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.internal.IdGetter<TagAction> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<TagAction>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

}
