/*
 * ObjectBox entity recording one change to a memo: which action, the memo's content, slug,
 * creation time and pin state, and when the action happened. The Memo-based constructor snapshots
 * these values. fail_count and isFinished start at 0 and false, and callers update them through
 * the setters.
 */
package com.elvaria.app.data;

import io.objectbox.annotation.Entity;

@Entity
public class MemoAction extends Action {

    public long id;

    public String action;
    public String content;
    public String slug;
    public long action_date;
    public long memo_created_at;
    public int fail_count = 0;
    public int pin = 0;
    public boolean isFinished = false;

    /**
     * The no-argument constructor lets the store build instances when it reads records.
     */
    public MemoAction() {
        super();
    }

    public String getAction() {
        return action;
    }

    public long getAction_date() {
        return action_date;
    }

    public String getContent() {
        return content;
    }

    public int getFail_count() {
        return fail_count;
    }

    public long getId() {
        return id;
    }

    public long getMemo_created_at() {
        return memo_created_at;
    }

    public int getPin() {
        return pin;
    }

    public String getSlug() {
        return slug;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAction_date(long action_date) {
        this.action_date = action_date;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFail_count(int fail_count) {
        this.fail_count = fail_count;
    }

    public void setFinished(boolean finished) {
        isFinished = finished;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMemo_created_at(long memo_created_at) {
        this.memo_created_at = memo_created_at;
    }

    public void setPin(int pin) {
        this.pin = pin;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    /**
     * Values meant for the action field; the constructor takes any string and does not check it
     * against them.
     */
    public static final String ACTION_CREATE = "CREATE";
    public static final String ACTION_EDIT = "EDIT";
    public static final String ACTION_DELETE = "DELETE";
    public static final String ACTION_FORCE_DELETE = "FORCE_DELETE";
    public static final String ACTION_RESTORE = "RESTORE";
    public static final String ACTION_PIN = "PIN";
    public static final String ACTION_UNPIN = "UNPIN";

    public MemoAction(String action, Memo memo) {
        super();
        this.action = action;
        // Content and slug are copied as references at construction, so later reassignment of the
        // memo's fields does not reach this action.
        this.content = memo.content;
        this.slug = memo.slug;
        // Whole seconds, truncated: 12345678 ms becomes 12345.
        this.action_date = System.currentTimeMillis() / 1000;
        this.memo_created_at = memo.getCreated_at_long();
        // Stored as 1 or 0 rather than as a boolean.
        this.pin = memo.pinned ? 1 : 0;
    }
}
