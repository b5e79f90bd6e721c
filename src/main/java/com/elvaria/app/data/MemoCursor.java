/*
 * Writes Memo entities into the ObjectBox store. put reads each stored field from the entity and
 * hands the fields to the native cursor in three collect calls, and the last call returns the row
 * id. The __ID_ constants and ID_GETTER come from Memo_, so the property ids are defined in one
 * place. Memo_ exposes MemoCursorFactory so the store can open a cursor of this type inside a
 * transaction. List fields and Transient fields are not written; links and files reach the store
 * only as the underscore-prefixed strings.
 */
package com.elvaria.app.data;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class MemoCursor extends Cursor<Memo> {
    public final static Memo_.MemoIdGetter ID_GETTER = Memo_.__ID_GETTER;
    public final static int __ID_source = Memo_.source.id;
    public final static int __ID_parent_memo_slug = Memo_.parent_memo_slug.id;
    public final static int __ID_file_ids = Memo_.file_ids.id;
    public final static int __ID_content = Memo_.content.id;
    public final static int __ID_created_at = Memo_.created_at.id;
    public final static int __ID_deleted_at = Memo_.deleted_at.id;
    public final static int __ID__content = Memo_._content.id;
    public final static int __ID_isExpand = Memo_.isExpand.id;
    public final static int __ID_slug = Memo_.slug.id;
    public final static int __ID__linked_memos = Memo_._linked_memos.id;
    public final static int __ID__backlinked_memos = Memo_._backlinked_memos.id;
    public final static int __ID__files = Memo_._files.id;
    public final static int __ID_backlinked_count = Memo_.backlinked_count.id;
    public final static int __ID_isContainOl = Memo_.isContainOl.id;
    public final static int __ID_insertTime = Memo_.insertTime.id;
    public final static int __ID_pinned = Memo_.pinned.id;

    /**
     * Binds the native cursor handle to Memo_'s entity info; instances come from
     * MemoCursorFactory.
     */
    public MemoCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, Memo_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(Memo entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(Memo entity) {

        String source = entity.getSource();
        // A property id of 0 tells the collect call to skip that slot, so a null string is left
        // unwritten rather than stored.
        int __id1 = source != null ? __ID_source : 0;
        String parent_memo_slug = entity.getParent_memo_slug();
        int __id2 = parent_memo_slug != null ? __ID_parent_memo_slug : 0;
        String content = entity.getContent();
        int __id5 = content != null ? __ID_content : 0;
        String created_at = entity.getCreated_at();
        int __id6 = created_at != null ? __ID_created_at : 0;

        // The flag 1 marks the first call of a put and 2 the final one, so the three calls must
        // stay in this order. Each call carries up to four string properties.
        collect400000(this.cursor, 0, 1, __id1, source, __id2, parent_memo_slug, __id5,
                content, __id6, created_at);
        String deleted_at = entity.getDeleted_at();
        int __id7 = deleted_at != null ? __ID_deleted_at : 0;
        String _content = entity._content;
        int __id8 = _content != null ? __ID__content : 0;
        String slug = entity.getSlug();
        int __id10 = slug != null ? __ID_slug : 0;
        String _linked_memos = entity._linked_memos;
        int __id12 = _linked_memos != null ? __ID__linked_memos : 0;
        collect400000(this.cursor, 0, 0, __id7, deleted_at, __id8,
                _content, __id10, slug, __id12, _linked_memos);
        String _backlinked_memos = entity._backlinked_memos;
        int __id13 = _backlinked_memos != null ? __ID__backlinked_memos : 0;
        String _files = entity._files;
        int __id14 = _files != null ? __ID__files : 0;
        Boolean isContainOl = entity.isContainOl;
        // isContainOl is a nullable Boolean. When it is null, its id is 0, and the short-circuit
        // in the value keeps the null from being unboxed.
        int __id16 = isContainOl != null ? __ID_isContainOl : 0;
        // An id of 0 marks a new object; the store assigns an id and returns it, and that id is
        // written back so the caller's Memo now carries it.
        long __id18 = entity.id;
        // The final call carries the last two strings, the long and int columns, and the booleans,
        // which are stored as 1 or 0. Unused slots are passed as 0 or null.
        entity.id = collect313311(this.cursor, __id18, 2, __id13, _backlinked_memos, __id14, _files,
                0, null, 0, null,
                __ID_insertTime, entity.getInsertTime(), __ID_file_ids, entity.getFile_ids(),
                __ID_backlinked_count, entity.getBacklinked_count(),
                __ID_isExpand, entity.isExpand() ? 1 : 0,
                __id16, __id16 != 0 && isContainOl ? 1 : 0,
                __ID_pinned, entity.isPinned() ? 1 : 0, 0, 0, 0, 0);

        return entity.id;
    }

    public static final class MemoCursorFactory implements io.objectbox.internal.CursorFactory<Memo> {
        @Override
        public Cursor<Memo> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new MemoCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }
}
