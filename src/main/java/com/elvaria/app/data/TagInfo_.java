/*
 * Describes the TagInfo entity to ObjectBox: its entity id and name, one Property per stored
 * field, the id getter, and the factory that creates TagInfoCursor. The store reads the mapping
 * through the getters below. The cursor reads its property ids from the constants here, so the two
 * classes must agree.
 */
package com.elvaria.app.data;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;

public final class TagInfo_ implements EntityInfo<TagInfo> {
    /**
     * These two fields sit above the properties because static fields initialise in textual order
     * and every Property captures __INSTANCE. Moving them lower would hand the properties null.
     */
    public static final IdGetter __ID_GETTER = new IdGetter();
    public static final TagInfo_ __INSTANCE = new TagInfo_();
    public static final int __ENTITY_ID = 8;
    public static final String __ENTITY_NAME = "TagInfo";

    /**
     * The arguments are owner, ordinal, property id, Java type and field name. For the id
     * property, true and the db name are added.
     */
    public static final  Property<TagInfo> id = new Property<TagInfo>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final  Property<TagInfo> name = new Property<TagInfo>(__INSTANCE, 1, 2, String.class, "name");
    public static final  Property<TagInfo> icon_type = new Property<TagInfo>(__INSTANCE, 2, 3, String.class, "icon_type");
    public static final  Property<TagInfo> icon_value = new Property<TagInfo>(__INSTANCE, 3, 4, String.class, "icon_value");
    public static final  Property<TagInfo> pin = new Property<TagInfo>(__INSTANCE, 4, 5, int.class, "pin");
    public static final  Property<TagInfo> updated_at_long = new Property<TagInfo>(__INSTANCE, 5, 6, long.class, "updated_at_long");
    /**
     * Ordinal 6 pairs with property id 8 here, and isLocal pairs ordinal 7 with id 7. Ordinal and
     * id need not match, so code that writes values must use .id.
     */
    public static final  Property<TagInfo> deleted_at_long = new Property<TagInfo>(__INSTANCE, 6, 8, long.class, "deleted_at_long");
    public static final  Property<TagInfo> isLocal = new Property<TagInfo>(__INSTANCE, 7, 7, boolean.class, "isLocal");
    public static final Class<TagInfo> __ENTITY_CLASS = TagInfo.class;
    public static final String __DB_NAME = "TagInfo";
    public static final CursorFactory<TagInfo> __CURSOR_FACTORY = new TagInfoCursor.CursorFactory();
    /**
     * The properties are listed in ordinal order, 0 through 7, and getAllProperties returns this
     * same array.
     */
    public static final Property<TagInfo>[] __ALL_PROPERTIES = new Property[]{id, name, icon_type, icon_value, pin, updated_at_long, deleted_at_long, isLocal};
    public static final Property<TagInfo> __ID_PROPERTY = id;

    /* 静态内部类：IdGetter */
    public static final class IdGetter implements io.objectbox.internal.IdGetter<TagInfo> {
        @Override
        public long getId(TagInfo object) {
            return object.id;
        }
    }

    @Override
    public Property<TagInfo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<TagInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<TagInfo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public io.objectbox.internal.IdGetter<TagInfo> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<TagInfo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }
}
