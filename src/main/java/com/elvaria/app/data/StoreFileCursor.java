/*
 * Writes StoreFile objects into ObjectBox. put splits the entity's fields across two native
 * collect calls, passing each property by its model id and skipping null strings. StoreFile_
 * supplies those ids and the id getter, and the nested factory lets the store create this cursor
 * for a transaction.
 */
package com.elvaria.app.data;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class StoreFileCursor extends Cursor<StoreFile> {
    public final static StoreFile_.StoreFileIdGetter ID_GETTER = StoreFile_.__ID_GETTER;

    /**
     * Property ids are read once from StoreFile_ when the class loads, so they follow the model
     * ids set there; for example, __ID_isFail is 13.
     */
    public final static int __ID_creator_id = StoreFile_.creator_id.id;
    public final static int __ID_name = StoreFile_.name.id;
    public final static int __ID_path = StoreFile_.path.id;
    public final static int __ID_size = StoreFile_.size.id;
    public final static int __ID_url = StoreFile_.url.id;
    public final static int __ID_md5 = StoreFile_.md5.id;
    public final static int __ID_isUploadFinish = StoreFile_.isUploadFinish.id;
    public final static int __ID_isFail = StoreFile_.isFail.id;
    public final static int __ID_localUrl = StoreFile_.localUrl.id;
    public final static int __ID_progress = StoreFile_.progress.id;
    public final static int __ID_thumbnail_url = StoreFile_.thumbnail_url.id;
    public final static int __ID_isEditMode = StoreFile_.isEditMode.id;


    @Override
    public final long getId(StoreFile entity) {
        return ID_GETTER.getId(entity);
    }


    public StoreFileCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, StoreFile_.__INSTANCE, boxStore);
    }

    @Override
    public final long put(StoreFile entity) {
        String name = entity.name;
        // A property id of 0 tells the collect call to skip that slot, so a null string is left
        // out of the stored object.
        int __id3 = name != null ? __ID_name : 0;
        String path = entity.path;
        int __id4 = path != null ? __ID_path : 0;
        String url = entity.url;
        int __id6 = url != null ? __ID_url : 0;
        String md5 = entity.md5;
        int __id7 = md5 != null ? __ID_md5 : 0;

        // This is the first of two calls for one object. It carries name, path, url and md5 with
        // id 0 and flag 1, and its return value is ignored.
        collect400000(cursor, 0L, 1, __id3, name, __id4, path, __id6, url, __id7, md5);
        String local_url = entity.localUrl;
        int __id9 = local_url != null ? __ID_localUrl : 0;
        String thumbnail_url = entity.thumbnail_url;
        int __id11 = thumbnail_url != null ? __ID_thumbnail_url : 0;


        // The second call, with flag 2, sends the remaining two strings, the two longs, the three
        // booleans as 1 or 0, and the float progress, with unused slots set to 0 or null. Its
        // result is written back into entity.id; when entity.id was 0, the store assigns a new id.
        entity.id = collect313311(cursor, entity.id, 2, __id9, local_url, __id11, thumbnail_url, 0, null, 0, null, __ID_creator_id, entity.creator_id, __ID_size, entity.size, __ID_isUploadFinish, entity.isUploadFinish ? 1L : 0L, __ID_isFail, entity.isFail ? 1 : 0, __ID_isEditMode, entity.isEditMode ? 1 : 0, 0, 0, __ID_progress, entity.progress, 0, 0.0);
        return entity.id;
    }


    public static final class StoreFileCursorFactory implements io.objectbox.internal.CursorFactory<StoreFile> {
        @Override
        public Cursor<StoreFile> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new StoreFileCursor(tx, cursor, boxStore);
        }
    }
}
