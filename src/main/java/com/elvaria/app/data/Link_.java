/*
 * Describes the Link entity to ObjectBox: its three properties, its id property and getter, its
 * cursor factory, and its names and entity id. The store reads these through the EntityInfo
 * methods. LinkCursor takes its property ids from the static Property fields, so the two classes
 * must stay in step.
 */
package com.elvaria.app.data;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class Link_ implements EntityInfo<Link> {

    public static final Class<Link> __ENTITY_CLASS = Link.class;

    public static final Link_ __INSTANCE = new Link_();
    /**
     * The arguments are the owning info, ordinal, property id, type and name, plus an isId flag
     * and database name for id. Here ordinals 0 to 2 map to property ids 1 to 3.
     */
    public static final Property<Link> id = new Property<>(__INSTANCE, 0, 1, long.class, "id", true,
            "id");

    public static final Property<Link> source = new Property<>(__INSTANCE, 1, 2, String.class,
            "source");

    public static final Property<Link> link = new Property<>(__INSTANCE, 2, 3, String.class, "link");

    /**
     * Listed in ordinal order, so each property sits at the index of its ordinal.
     */
    public static final Property<Link>[] __ALL_PROPERTIES = new Property[]{id, source, link};
    public static final Property<Link> __ID_PROPERTY = id;
    public static final LinkIdGetter __ID_GETTER = new LinkIdGetter();
    public static final CursorFactory<Link> __CURSOR_FACTORY = new LinkCursor.LinkCursorFactory();
    public final static String __DB_NAME = "Link";
    public final static int __ENTITY_ID = 4;
    public final static String __ENTITY_NAME = "Link";

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<Link> getIdProperty() {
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
    public Property<Link>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public IdGetter<Link> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Link> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public Class<Link> getEntityClass() {
        return __ENTITY_CLASS;
    }

    public static final class LinkIdGetter implements IdGetter<Link> {
        @Override
        public long getId(Link object) {
            return object.id;
        }
    }

}
