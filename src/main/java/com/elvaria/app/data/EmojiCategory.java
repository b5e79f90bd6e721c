/*
 * Groups a list of Emoji entries under one category named in both Chinese and English, as a
 * serializable bean. It defines no equals, so two categories compare by identity, and setEmojis
 * keeps the list reference it is given.
 */
package com.elvaria.app.data;

import java.io.Serializable;
import java.util.List;

public class EmojiCategory implements Serializable {

    public String zh_category;
    public String en_category;
    public List<Emoji> emojis;


    public List<Emoji> getEmojis() {
        return emojis;
    }

    public String getEn_category() {
        return en_category;
    }

    public String getZh_category() {
        return zh_category;
    }

    public void setEmojis(List<Emoji> emojis) {
        this.emojis = emojis;
    }

    public void setEn_category(String en_category) {
        this.en_category = en_category;
    }

    public void setZh_category(String zh_category) {
        this.zh_category = zh_category;
    }
}
