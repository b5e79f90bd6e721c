/*
 * ObjectBox entity for a tag: name, icon, pin state, and update and deletion times. Each time
 * comes both as a string and as a second count parsed with MemoRepository.dateFormat. Equality and
 * hashing use name alone. compareTo gives a fixed ordering. An empty name sorts first. Next come
 * positions from TagSortManager. After that, names are grouped by the class of their first
 * character, and within a group they are ordered by name or by cached pinyin.
 */
package com.elvaria.app.data;

import android.text.TextUtils;

import com.elvaria.app.ui.activity.tag.TagSortManager;
import com.elvaria.app.util.DeviceUtil2;
import app.memo.MemoRepository;
import com.elvaria.app.util.PinyinUtil;

import io.objectbox.annotation.Entity;

import java.io.Serializable;
import java.util.Objects;

@Entity
public class TagInfo implements Serializable, Comparable<TagInfo> {

    /**
     * Only stored and returned in this class. Nothing here reads it.
     */
    public boolean isLocal = false;
    /**
     * Assigning name directly, not through setName, leaves an old pinyin value that compareTo will
     * reuse.
     */
    public String name;
    public long id;
    public String icon_type;
    public String icon_value;
    public int pin;
    public String updated_at;

    /**
     * Seconds since the epoch, parsed from updated_at. A value of 0 means it has not been parsed
     * or could not be parsed.
     */
    public long updated_at_long;

    public long deleted_at_long;

    public String deleted_at;


    /**
     * Cache of name's pinyin. compareTo() fills it on first use and setName() clears it.
     */
    public String pinyin;

    public TagInfo() {

    }


    public TagInfo(String name) {
        this.name = name;
    }

    /**
     * Parses only while deleted_at_long is still 0 and deleted_at is non-null. A failed parse
     * prints the stack trace and leaves 0, so every later getDeleted_at_long call tries again. A
     * successful result is milliseconds divided by 1000, so a time 1500 ms after the epoch becomes
     * 1.
     */
    public void calcDeletedLong() {
        if (deleted_at_long == 0 && deleted_at != null) {

            try {
                deleted_at_long = MemoRepository.dateFormat.parse(deleted_at).getTime() / 1000;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same lazy rule as calcDeletedLong, applied to updated_at and updated_at_long.
     */
    public void calcUpdatedLong() {
        if (updated_at_long == 0 && updated_at != null) {

            try {
                updated_at_long = MemoRepository.dateFormat.parse(updated_at).getTime() / 1000;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Two tags with the same name are equal even when id or icon differ, and hashCode hashes name
     * to match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TagInfo tagInfo = (TagInfo) o;
        return Objects.equals(name, tagInfo.name);
    }

    public String getDeleted_at() {
        return deleted_at;
    }

    /**
     * Parses lazily on first read, so callers can set only deleted_at and still get the number.
     */
    public long getDeleted_at_long() {
        calcDeletedLong();
        return deleted_at_long;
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

    public String getUpdated_at() {
        return updated_at;
    }

    public long getUpdated_at_long() {
        calcUpdatedLong();
        return updated_at_long;
    }

    @Override
    public int hashCode() {
        return Objects.hash(name);
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setDeleted_at(String deleted_at) {
        this.deleted_at = deleted_at;
    }

    public void setDeleted_at_long(long deleted_at_long) {
        this.deleted_at_long = deleted_at_long;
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

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public void setName(String name) {
        this.name = name;
        this.pinyin = null;
    }

    public void setPin(int pin) {
        this.pin = pin;
    }

    /**
     * Parses at once, unlike the lazy getters. A null or empty string, or a parse failure, keeps
     * the previous updated_at_long, so the string and the number can disagree.
     */
    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
        if (!TextUtils.isEmpty(this.updated_at)) {
            try {
                updated_at_long = MemoRepository.dateFormat.parse(this.updated_at).getTime() / 1000;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setUpdated_at_long(long updated_at_long) {
        this.updated_at_long = updated_at_long;
    }

    /**
     * Empty names come first: an empty this against "a" gives -1, and two empty names give 0. A
     * null argument gives 1.
     */
    @Override
    public int compareTo(TagInfo o) {
        if (o == null) {
            return 1;
        } else if (TextUtils.isEmpty(o.name) && TextUtils.isEmpty(this.name)) {
            return 0;
        } else if (TextUtils.isEmpty(o.name)) {
            return 1;
        } else if (TextUtils.isEmpty(this.name)) {
            return -1;
        }

        //判断是否是标签排序功能
        TagSortManager sortManager = TagSortManager.INSTANCE;
        // If either tag has a TagSortManager position, the difference of positions decides.
        // Positions 0 and 4 give -4. A tag with no position (-1) against one at 2 gives -3, so the
        // unpositioned tag sorts first.
        int sortIndex = sortManager.onlyOnTagGridFragment_getTagIndex(name);
        int compareSortIndex = sortManager.onlyOnTagGridFragment_getTagIndex(o.name);
        if (sortIndex > -1 || compareSortIndex > -1) {
            return sortIndex - compareSortIndex;
        }

        char charAtThis = name.charAt(0);
        char charAtOther = o.name.charAt(0);

        // The first character is ranked by the first DeviceUtil2 check that matches, in the order
        // digit, letter, punctuation, Chinese. The ranks are 10, 100, 1000 and 10000, and 0 if
        // none matches, so unmatched names come before digit-led ones.
        int sortThis;
        int sortOther;

        //判断标签的首字符类型
        if (DeviceUtil2.isDigit(charAtThis)) {
            sortThis = 10;
        } else if (DeviceUtil2.isLetter(charAtThis)) {
            sortThis = 100;
        } else if (DeviceUtil2.isPunctuation(charAtThis)) {
            sortThis = 1000;
        } else if (DeviceUtil2.isChinese(charAtThis)) {
            sortThis = 10000;
        } else {
            sortThis = 0;
        }

        if (DeviceUtil2.isDigit(charAtOther)) {
            sortOther = 10;
        } else if (DeviceUtil2.isLetter(charAtOther)) {
            sortOther = 100;
        } else if (DeviceUtil2.isPunctuation(charAtOther)) {
            sortOther = 1000;
        } else if (DeviceUtil2.isChinese(charAtOther)) {
            sortOther = 10000;
        } else {
            sortOther = 0;
        }


        // When both names are Chinese-led, pinyin is computed at most once per object and cached
        // on both this and o, so comparing also changes the argument.
        if ((sortThis == sortOther) && sortThis == 10000) {
            //都是中文
            if (pinyin == null) {
                pinyin = PinyinUtil.toPinyin(name);
            }
            if (o.pinyin == null) {
                o.pinyin = PinyinUtil.toPinyin(o.name);
            }
            return pinyin.compareTo(o.pinyin);
        } else if (sortThis == sortOther) {
            // The same non-Chinese class falls back to String order on the full names.
            return this.name.compareTo(o.name);
        } else {
            // Different classes compare by rank, so a digit-led name against a letter-led one
            // gives 10 - 100 = -90.
            return sortThis - sortOther;
        }

    }
}
