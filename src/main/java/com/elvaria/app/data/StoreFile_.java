/*
 * Describes the StoreFile entity to ObjectBox: one static Property per stored field, the property
 * array, the id property, the cursor factory, the id getter, and the entity's name, class and id
 * 2. All of these are served through the EntityInfo getters on the singleton __INSTANCE.
 * StoreFileCursor reads its property ids from here, and MyObjectBox registers __INSTANCE with the
 * store builder.
 */
package com.elvaria.app.data;

import io.objectbox.EntityInfo;
import io.objectbox.Property;

public final class StoreFile_ implements EntityInfo<StoreFile> {
    /**
     * This must stay the first static field. Static initializers run in textual order, and every
     * Property below passes __INSTANCE, which would still be null if it were declared later.
     */
    public final static StoreFile_ __INSTANCE = new StoreFile_();

    /**
     * The arguments are index 0, model property id 1, the Java type, the name, true to mark the id
     * property, and the database name.
     */
    public static final Property<StoreFile> id = new Property<>(StoreFile_.__INSTANCE, 0, 1, long.class, "id", true, "id");

    public static final Property<StoreFile> creator_id = new Property<StoreFile>(__INSTANCE, 1, 2, long.class, "creator_id");

    public static final Property<StoreFile> name = new Property<StoreFile>(__INSTANCE, 2, 3, String.class, "name");

    public static final Property<StoreFile> path = new Property<StoreFile>(__INSTANCE, 3, 4, String.class, "path");

    public static final Property<StoreFile> size = new Property<StoreFile>(__INSTANCE, 4, 5, long.class, "size");

    public static final Property<StoreFile> url = new Property<StoreFile>(__INSTANCE, 5, 6, String.class, "url");

    public static final Property<StoreFile> md5 = new Property<StoreFile>(__INSTANCE, 6, 7, String.class, "md5");

    public static final Property<StoreFile> isUploadFinish = new Property<StoreFile>(__INSTANCE, 7, 8, boolean.class, "isUploadFinish");

    /**
     * This is index 8 but property id 13, as in MyObjectBox: the index follows this array's order,
     * while the id is the model's.
     */
    public static final Property<StoreFile> isFail = new Property<StoreFile>(__INSTANCE, 8, 13, boolean.class, "isFail");

    public static final Property<StoreFile> localUrl = new Property<StoreFile>(__INSTANCE, 9, 9, String.class, "localUrl");

    public static final Property<StoreFile> progress = new Property<StoreFile>(__INSTANCE, 10, 10, float.class, "progress");

    public static final Property<StoreFile> thumbnail_url = new Property<StoreFile>(__INSTANCE, 11, 11, String.class, "thumbnail_url");

    public static final Property<StoreFile> isEditMode = new Property<StoreFile>(__INSTANCE, 12, 12, boolean.class, "isEditMode");

    /**
     * The entry order must match each Property's index, 0 to 12. The array is declared after the
     * properties so that no entry is null.
     */
    public final static Property<StoreFile>[] __ALL_PROPERTIES = new Property[] {
        id,
            creator_id,
            name,
            path,
            size,
            url,
            md5,
            isUploadFinish,
            isFail,
            localUrl,
            progress,
            thumbnail_url,
            isEditMode
    };
    public final static Property<StoreFile> __ID_PROPERTY = id;

    public final static io.objectbox.internal.CursorFactory<StoreFile> __CURSOR_FACTORY = new StoreFileCursor.StoreFileCursorFactory();

    public final static StoreFileIdGetter __ID_GETTER = new StoreFileIdGetter();
      @Override
      public Property<StoreFile>[] getAllProperties() {
              return __ALL_PROPERTIES;   }
      @Override
      public String getDbName() {
              return __DB_NAME;   }
      @Override
      public int getEntityId() {
              return __ENTITY_ID;   }
      @Override
      public String getEntityName() {
              return __ENTITY_NAME;   }
      @Override
      public Property<StoreFile> getIdProperty() {
              return __ID_PROPERTY;   }
      @Override
      public io.objectbox.internal.CursorFactory<StoreFile> getCursorFactory() {
              return __CURSOR_FACTORY;   }
      @Override
      public io.objectbox.internal.IdGetter<StoreFile> getIdGetter() {
              return __ID_GETTER;   }
      @Override
      public Class<StoreFile> getEntityClass() {
              return __ENTITY_CLASS;   }
      /**
       * These constants sit below the getters but are set during class initialization, before any
       * getter can run.
       */
      public final static Class<StoreFile> __ENTITY_CLASS = StoreFile.class;
      public final static String __DB_NAME = "StoreFile";
      public final static int __ENTITY_ID = 2;
      public final static String __ENTITY_NAME = "StoreFile";

/**
 * Reads the id field directly; StoreFileCursor.getId goes through this getter.
 */
public static final class StoreFileIdGetter implements io.objectbox.internal.IdGetter<StoreFile> {
    @Override
    public long getId(StoreFile entity) {
        return entity.id;
    }
}}
