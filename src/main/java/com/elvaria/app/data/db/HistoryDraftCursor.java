/*
 * Persists HistoryDraft entities. put gathers the slug, content, creation time and deprecated flag
 * and passes them to one collect call with their property ids. It then writes the returned id back
 * through setId.
 */
package com.elvaria.app.data.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

public final class HistoryDraftCursor extends Cursor<HistoryDraft> {
    private static final int __ID_slug = HistoryDraft_.slug.id;
    private static final int __ID_content = HistoryDraft_.content.id;
    private static final int __ID_createTime = HistoryDraft_.createTime.id;
    private static final int __ID_deprecated = HistoryDraft_.deprecated.id;
    private static final HistoryDraft_.IdGetter ID_GETTER = HistoryDraft_.__ID_GETTER;

    public HistoryDraftCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, HistoryDraft_.__INSTANCE, boxStore);
    }

    @Override
    public final long getId(HistoryDraft entity) {
        return ID_GETTER.getId(entity);
    }

    @Override
    public final long put(HistoryDraft entity) {
        String slug = entity.getSlug();
        // A null string gets property id 0, which makes collect skip it rather than store it.
        int __id1 = slug != null ? __ID_slug : 0;
        String content = entity.getContent();
        int __id2 = content != null ? __ID_content : 0;

        // slug and content fill two string slots, and createTime fills the first long slot.
        // deprecated goes into the second long slot as 1 or 0, and every later slot carries id 0.
        // Flag 3 sends the whole object in this one call.
        long __assignedId = collect313311(cursor, entity.getId(), 3, __id1, slug, __id2, content, 0, null, 0, null, __ID_createTime, entity.getCreateTime(), __ID_deprecated, entity.getDeprecated() ? 1 : 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // An id of 0 on input means a new object. Storing the assigned id makes the next put an
        // update.
        entity.setId(__assignedId);
        return __assignedId;
    }

    /* 静态内部类：CursorFactory */
    public static final class CursorFactory implements io.objectbox.internal.CursorFactory<HistoryDraft> {
        @Override
        public Cursor<HistoryDraft> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new HistoryDraftCursor(tx, cursor, boxStore);
        }
    }
}
