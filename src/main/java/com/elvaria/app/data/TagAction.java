/*
 * ObjectBox entity that records one action on a tag: rename, icon change, pin or unpin. Each
 * constructor stamps created_at. The two copying constructors also snapshot the source tag's name,
 * icon and pin fields and set the action string. TagActionCursor writes the stored fields, and
 * compareTo orders actions by name.
 */
package com.elvaria.app.data;

import io.objectbox.annotation.Entity;

import java.io.Serializable;

@Entity
public class TagAction extends Action implements Serializable, Comparable<TagAction> {

    /**
     * RENAME and CHANGE_ICON use their own constant names as values, while PIN and UNPIN use the
     * shorter strings "PIN" and "UNPIN".
     */
    public final static String ACTION_RENAME = "ACTION_RENAME";
    public final static String ACTION_CHANGE_ICON = "ACTION_CHANGE_ICON";
    public final static String ACTION_PIN = "PIN";
    public final static String ACTION_UNPIN = "UNPIN";


    public long id;
    public long tag_id;
    public String name;
    /**
     * Neither copying constructor fills this, so it stays null until setRename is called.
     */
    public String rename;
    public String icon_type;
    public String icon_value;
    public int pin;
    /**
     * Milliseconds from System.currentTimeMillis. TagInfo's parsed timestamps are in seconds
     * instead.
     */
    public long created_at;
    /**
     * This field is absent from TagAction_'s property list, so TagActionCursor.put does not write
     * it.
     */
    public boolean isFinished = false;
    public String action;

    public TagAction() {
        created_at = System.currentTimeMillis();
    }

    /**
     * Unlike the TagInfo constructor below, this one leaves tag_id at 0.
     */
    public TagAction(Tag tag, String action) {
        this.name = tag.name;
        this.icon_type = tag.icon_type;
        this.icon_value = tag.icon_value;
        this.pin = tag.pin;
        this.action = action;
        created_at = System.currentTimeMillis();
    }

    public TagAction(TagInfo tag, String action) {
        this.tag_id = tag.id;
        this.name = tag.name;
        this.icon_type = tag.icon_type;
        this.icon_value = tag.icon_value;
        this.pin = tag.pin;
        this.action = action;
        created_at = System.currentTimeMillis();
    }

    public String getAction() {
        return action;
    }

    public long getCreated_at() {
        return created_at;
    }

    public String getIcon_type() {
        return icon_type;
    }

    public String getIcon_value() {
        return icon_value;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPin() {
        return pin;
    }

    public String getRename() {
        return rename;
    }

    public long getTag_id() {
        return tag_id;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCreated_at(long created_at) {
        this.created_at = created_at;
    }

    public void setFinished(boolean finished) {
        isFinished = finished;
    }

    public void setIcon_type(String icon_type) {
        this.icon_type = icon_type;
    }

    public void setIcon_value(String icon_value) {
        this.icon_value = icon_value;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPin(int pin) {
        this.pin = pin;
    }

    public void setRename(String rename) {
        this.rename = rename;
    }

    public void setTag_id(long tag_id) {
        this.tag_id = tag_id;
    }

    @Override
    public int compareTo(TagAction o) {
        // A null argument ranks below this action. Otherwise names are compared in plain String
        // order, so "Books" comes before "books" because 'B' (66) is less than 'b' (98).
        if (o == null) {
            return 1;
        } else {
            return this.name.compareTo(o.name);
        }
    }
}
