/*
 * Holds one emoji character with its English and Chinese names and category names, as a
 * serializable bean with public fields and matching accessors. Equality and hashing look only at
 * the emoji string, so entries with the same character collapse to one in sets and map keys,
 * whatever their names say.
 */
package com.elvaria.app.data;

import java.io.Serializable;
import java.util.Objects;

public class Emoji implements Serializable {
    public String emoji;
    public String en_name;
    public String zh_name;
    public String en_category;
    public String zh_category;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact class rather than using instanceof, so a subclass instance never
        // equals an Emoji.
        if (o == null || Emoji.class != o.getClass()) return false;
        Emoji emoji1 = (Emoji) o;
        return Objects.equals(emoji, emoji1.emoji);
    }

    public String getEmoji() {
        return emoji;
    }

    public String getEn_category() {
        return en_category;
    }

    public String getEn_name() {
        return en_name;
    }

    public String getZh_category() {
        return zh_category;
    }

    public String getZh_name() {
        return zh_name;
    }

    @Override
    public int hashCode() {
        return Objects.hash(emoji);
    }

    public void setEmoji(String emoji) {
        this.emoji = emoji;
    }

    public void setEn_category(String en_category) {
        this.en_category = en_category;
    }

    public void setEn_name(String en_name) {
        this.en_name = en_name;
    }

    public void setZh_category(String zh_category) {
        this.zh_category = zh_category;
    }

    public void setZh_name(String zh_name) {
        this.zh_name = zh_name;
    }
}
