/*
 * Serializable tag holding a name, a count, an icon type and value, a pin number and a list of
 * child tags. Equality, ordering and hashing all go by name alone.
 */
package com.elvaria.app.data;

import app.memo.FieldAnnotation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Tag implements Serializable, Comparable<Tag> {
    public String name;
    public int count;
    public String icon_type;
    public String icon_value;
    public int pin;

    /**
     * Starts as an empty list, but setSubTags can replace it with any list, including null.
     */
    @FieldAnnotation
    public List<Tag> subTags = new ArrayList<>();

    /**
     * Returns 1 for a null argument and otherwise compares names as Strings, so a null name on
     * either tag throws NullPointerException.
     */
    @Override
    public int compareTo(Tag diff) {
        if (diff == null) return 1;
        return name.compareTo(diff.getName());
    }

    /**
     * Two tags with the same name are equal whatever their counts, icons or sub-tags, consistent
     * with hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Tag.class != o.getClass()) return false;
        Tag tag = (Tag) o;
        return Objects.equals(name, tag.name);
    }

    public int getCount() {
        return count;
    }

    public String getIcon_type() {
        return icon_type;
    }

    public String getIcon_value() {
        return icon_value;
    }

    public String getName() {
        return name;
    }

    public List<Tag> getSubTags() {
        return subTags;
    }

    @Override
    public int hashCode() {
        return Objects.hash(name);
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIcon_type(String icon_type) {
        this.icon_type = icon_type;
    }

    public void setIcon_value(String icon_value) {
        this.icon_value = icon_value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubTags(List<Tag> subTags) {
        this.subTags = subTags;
    }
}
