/*
 * Display wrapper around a Tag for a tree of tags, holding three name variants, child wrappers, a
 * selection flag, an expansion flag and a depth level.
 */
package com.elvaria.app.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TagWrapper implements Comparable<TagWrapper>, Serializable {
    public String originName;
    public String searchName;
    public String displayName;
    public Tag tag;
    public List<TagWrapper> subTags = new ArrayList<>();
    public boolean isSelected = false;
    public int level = 0;
    public boolean isExpand = false;

    /**
     * Orders by the wrapped tags' names. If either side has no tag, the two compare as equal.
     */
    @Override
    public int compareTo(TagWrapper diff) {
        if (tag != null && diff.tag != null) {
            return tag.compareTo(diff.tag);
        } else {
            return 0;
        }
    }

    /**
     * Makes a flat copy with all three names set to searchName and the same Tag object shared, not
     * copied. Level, subTags and both flags start at their defaults.
     */
    public TagWrapper copyToRootLevel() {
        TagWrapper wrapper = new TagWrapper();
        wrapper.originName = searchName;
        wrapper.displayName = searchName;
        wrapper.searchName = searchName;
        wrapper.tag = tag;
        return wrapper;
    }

    /**
     * Equality and hashCode use displayName only, so wrappers of different tags that share a
     * displayName are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || TagWrapper.class != o.getClass()) return false;
        TagWrapper that = (TagWrapper) o;
        return Objects.equals(displayName, that.displayName);
    }

    /**
     * When there is no wrapped tag, this builds a new Tag named originName on every call and does
     * not store it in the field.
     */
    public Tag getTag() {
        if (tag != null) {
            return tag;
        } else {
            Tag tag = new Tag();
            tag.setName(originName);
            return tag;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName);
    }


}
