/*
 * Entity metadata for MemoSlug: entity id 12, properties id, localSlug and remoteSlug, an id
 * getter that calls getId(), and the factory that builds MemoSlugCursor. The cursor reads its
 * property ids from these constants when it writes. The store reads the rest through the getters
 * below.
 */
package com.elvaria.app.data.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;

public final class MemoSlug_ implements EntityInfo<MemoSlug> {
    /**
     * These stay above the properties because each Property is constructed with __INSTANCE, and
     * static fields initialise in textual order.
     */
    public static final IdGetter __ID_GETTER = new IdGetter();
    public static final MemoSlug_ __INSTANCE = new MemoSlug_();
    public static final int __ENTITY_ID = 12;
    public static final String __ENTITY_NAME = "MemoSlug";

    /**
     * The arguments are owner, ordinal, property id, type and name. true and the db name mark this
     * as the id property.
     */
    public static final  Property<MemoSlug> id = new Property<MemoSlug>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final  Property<MemoSlug> localSlug = new Property<MemoSlug>(__INSTANCE, 1, 2, String.class, "localSlug");
    public static final  Property<MemoSlug> remoteSlug = new Property<MemoSlug>(__INSTANCE, 2, 3, String.class, "remoteSlug");
    public static final Class<MemoSlug> __ENTITY_CLASS = MemoSlug.class;
    public static final String __DB_NAME = "MemoSlug";
    public static final CursorFactory<MemoSlug> __CURSOR_FACTORY = new MemoSlugCursor.CursorFactory();
    /**
     * The array is in ordinal order 0 to 2.
     */
    public static final Property<MemoSlug>[] __ALL_PROPERTIES = new Property[]{id, localSlug, remoteSlug};
    public static final Property<MemoSlug> __ID_PROPERTY = id;

    /* 静态内部类：IdGetter */
    public static final class IdGetter implements io.objectbox.internal.IdGetter<MemoSlug> {
        @Override
        public long getId(MemoSlug object) {
            return object.getId();
        }
    }

    @Override
    public Property<MemoSlug>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<MemoSlug> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<MemoSlug> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public io.objectbox.internal.IdGetter<MemoSlug> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<MemoSlug> getIdProperty() {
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
