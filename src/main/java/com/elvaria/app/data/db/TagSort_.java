/*
 * Describes the TagSort entity to ObjectBox: its entity id, database name, entity class, cursor
 * factory, id getter, and three properties (id, name, sort) that queries use to refer to its
 * columns. All metadata lives in static fields, so the framework and callers share one set; the
 * instance methods only return those fields. Static initialisation runs from top to bottom. That
 * is why __INSTANCE is built before the properties that point at it, and why the property array is
 * filled only after the properties exist.
 */
package com.elvaria.app.data.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "TagSort". Can be used for QueryBuilder and for referencing DB names.
 */
public final class TagSort_ implements EntityInfo<TagSort> {

    // region  Internal instance fields

    public static final Class<TagSort> __ENTITY_CLASS = TagSort.class;
    public static final String __DB_NAME = "TagSort";
    public static final String __ENTITY_NAME = "TagSort";
    public static final int __ENTITY_ID = 13;
    public static final CursorFactory<TagSort> __CURSOR_FACTORY = new TagSortCursor.CursorFactory();
    public static final TagSortIdGetter __ID_GETTER = new TagSortIdGetter();
    public static final TagSort_ __INSTANCE = new TagSort_();

    /**
     * Assigned in the static block below rather than here, because id, name and sort are still
     * null at this point and the array would hold nulls.
     */
    public static final Property<TagSort>[] __ALL_PROPERTIES;

    /**
     * Position 0 and property id 1 in the model; the true flag marks it as the entity's id
     * property, which __ID_PROPERTY below relies on.
     */
    public static final Property<TagSort> id =
        new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<TagSort> name =
        new Property<>(__INSTANCE, 1, 2, String.class, "name");

    public static final Property<TagSort> sort =
        new Property<>(__INSTANCE, 2, 3, int.class, "sort");

    public static final Property<TagSort> __ID_PROPERTY = id;
    static {
        //noinspection unchecked
        __ALL_PROPERTIES = new Property[]{
            id,
            name,
            sort
        };
    }
    // endregion

    // region  Internal boilerplate
    @Override
    public Property<TagSort>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public CursorFactory<TagSort> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public IdGetter<TagSort> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public Class<TagSort> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public Property<TagSort> getIdProperty() {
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

    public static final class TagSortIdGetter implements IdGetter<TagSort> {
        @Override
        public long getId(TagSort entity) {
            return entity.getId();
        }
    }
    // endregion
}
