/*
 * Metadata that ObjectBox uses for MemoContentHistory: its names, entity ID, ID property, property
 * list, ID getter and cursor factory. The cursor reads the property IDs from here, and each
 * EntityInfo getter returns one of the static values declared at the top.
 */
package com.elvaria.app.data;

import io.objectbox.internal.CursorFactory;

import io.objectbox.EntityInfo;

public final class MemoContentHistory_ implements EntityInfo<MemoContentHistory> {
    public static final String __DB_NAME = "MemoContentHistory";
    public static final int __ENTITY_ID = 9;
    public static final String __ENTITY_NAME = "MemoContentHistory";
    public static final Class<MemoContentHistory> __ENTITY_CLASS = MemoContentHistory.class;

    public static final CursorFactory<MemoContentHistory> __CURSOR_FACTORY = new MemoContentHistoryCursor.CursorFactory();

    public static final IdGetter __ID_GETTER = new IdGetter();

    /**
     * Java initialises static fields in textual order. __INSTANCE must therefore stay above the
     * Property declarations, because each of them takes __INSTANCE as its first argument. On the
     * id property, the two extra arguments mark it as the ID property. Each getId call reads the
     * public field directly.
     */
    public static final MemoContentHistory_ __INSTANCE = new MemoContentHistory_();

    // @formatter:off
    public static final io.objectbox.Property<MemoContentHistory>
            id = new io.objectbox.Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id"),
            slug = new io.objectbox.Property<>(__INSTANCE, 1, 2, String.class, "slug"),
            hash = new io.objectbox.Property<>(__INSTANCE, 2, 3, int.class, "hash"),
            updated_at = new io.objectbox.Property<>(__INSTANCE, 3, 4, long.class, "updated_at");
    // @formatter:on

    public static final io.objectbox.Property<MemoContentHistory>[] __ALL_PROPERTIES = new io.objectbox.Property[]{
            id,
            slug,
            hash,
            updated_at
    };

    public static final io.objectbox.Property<MemoContentHistory> __ID_PROPERTY = id;

    public static final class IdGetter implements io.objectbox.internal.IdGetter<MemoContentHistory> {
        @Override
        public long getId(MemoContentHistory object) {
            return object.id;
        }
    }

    @Override
    public CursorFactory<MemoContentHistory> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        // The getters repeat the literals behind __DB_NAME, __ENTITY_NAME and __ENTITY_ID rather
        // than returning those constants. If either side is renumbered or renamed, the other must
        // be changed with it.
        return "MemoContentHistory";
    }

    @Override
    public Class<MemoContentHistory> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public int getEntityId() {
        return 9;
    }

    @Override
    public String getEntityName() {
        return "MemoContentHistory";
    }

    @Override
    public io.objectbox.Property<MemoContentHistory> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public io.objectbox.internal.IdGetter<MemoContentHistory> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public io.objectbox.Property<MemoContentHistory>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

}
