/*
 * Metadata ObjectBox uses to map AIFindHistory: entity id 11, three properties (id, content,
 * time), an id getter that calls getId(), and a factory for AIFindHistoryCursor. The cursor takes
 * its property ids from these Property constants. Renumbering them here changes where put writes
 * each value.
 */
package com.elvaria.app.data.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;

public final class AIFindHistory_ implements EntityInfo<AIFindHistory> {
    /**
     * These sit above the properties because each Property is built with __INSTANCE, and static
     * fields initialise from top to bottom.
     */
    public static final IdGetter __ID_GETTER = new IdGetter();
    public static final AIFindHistory_ __INSTANCE = new AIFindHistory_();
    public static final int __ENTITY_ID = 11;
    public static final String __ENTITY_NAME = "AIFindHistory";

    /**
     * The arguments are owner, ordinal, property id, type and name, and the extra true and name
     * mark the id property. Here each ordinal is one less than its property id.
     */
    public static final  Property<AIFindHistory> id = new Property<AIFindHistory>(__INSTANCE, 0, 1, long.class, "id", true, "id");
    public static final  Property<AIFindHistory> content = new Property<AIFindHistory>(__INSTANCE, 1, 2, String.class, "content");
    public static final  Property<AIFindHistory> time = new Property<AIFindHistory>(__INSTANCE, 2, 3, long.class, "time");
    public static final Class<AIFindHistory> __ENTITY_CLASS = AIFindHistory.class;
    public static final String __DB_NAME = "AIFindHistory";
    public static final CursorFactory<AIFindHistory> __CURSOR_FACTORY = new AIFindHistoryCursor.CursorFactory();
    /**
     * The array follows ordinal order 0, 1, 2.
     */
    public static final Property<AIFindHistory>[] __ALL_PROPERTIES = new Property[]{id, content, time};
    public static final Property<AIFindHistory> __ID_PROPERTY = id;

    /* 静态内部类：IdGetter */
    public static final class IdGetter implements io.objectbox.internal.IdGetter<AIFindHistory> {
        @Override
        public long getId(AIFindHistory object) {
            return object.getId();
        }
    }

    @Override
    public Property<AIFindHistory>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<AIFindHistory> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<AIFindHistory> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public io.objectbox.internal.IdGetter<AIFindHistory> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Property<AIFindHistory> getIdProperty() {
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
