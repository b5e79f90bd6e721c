/*
 * Describes HistoryDraft to ObjectBox: entity id 10, five properties from id through deprecated,
 * an id getter and the HistoryDraftCursor factory. The store reads these getters to build its
 * mapping. The cursor takes its property ids from the constants here.
 */
package com.elvaria.app.data.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;

public final class HistoryDraft_ implements EntityInfo<HistoryDraft> {
    /**
     * These must stay above the Property fields, which capture __INSTANCE when static
     * initialisation reaches them.
     */
    public static final IdGetter __ID_GETTER = new IdGetter();
    public static final HistoryDraft_ __INSTANCE = new HistoryDraft_();
    public static final int __ENTITY_ID = 10;
    public static final String __ENTITY_NAME = "HistoryDraft";

    /**
     * The argument order is owner, ordinal, property id, type and field name. true plus the db
     * name flag the id property.
     */
    public static final  Property<HistoryDraft> id = new Property<HistoryDraft>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final  Property<HistoryDraft> slug = new Property<HistoryDraft>(__INSTANCE, 1, 2, String.class, "slug");
    public static final  Property<HistoryDraft> content = new Property<HistoryDraft>(__INSTANCE, 2, 3, String.class, "content");
    public static final  Property<HistoryDraft> createTime = new Property<HistoryDraft>(__INSTANCE, 3, 4, long.class, "createTime");
    /**
     * This is a boolean property, and the cursor stores it as 1 or 0.
     */
    public static final  Property<HistoryDraft> deprecated = new Property<HistoryDraft>(__INSTANCE, 4, 5, boolean.class, "deprecated");
    public static final Class<HistoryDraft> __ENTITY_CLASS = HistoryDraft.class;
    public static final String __DB_NAME = "HistoryDraft";
    public static final CursorFactory<HistoryDraft> __CURSOR_FACTORY = new HistoryDraftCursor.CursorFactory();
    /**
     * The array is in ordinal order 0 to 4, and getAllProperties returns this same array.
     */
    public static final Property<HistoryDraft>[] __ALL_PROPERTIES = new Property[]{id, slug, content, createTime, deprecated};
    public static final Property<HistoryDraft> __ID_PROPERTY = id;

    /* 静态内部类：IdGetter */
    public static final class IdGetter implements io.objectbox.internal.IdGetter<HistoryDraft> {
        @Override
        public long getId(HistoryDraft object) {
            return object.getId();
        }
    }

    @Override
    public Property<HistoryDraft>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<HistoryDraft> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<HistoryDraft> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public io.objectbox.internal.IdGetter<HistoryDraft> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<HistoryDraft> getIdProperty() {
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
