package com.elvaria.app.data;

import com.orhanobut.hawk.Hawk;

import java.io.Serializable;

/**
 * The user's memo statistics from the server: the memo count and the memos written per day. The
 * last one fetched is kept in Hawk under "KEY_STAT" so widgets and the share card can show it.
 */
public class Stat implements Serializable {
    public int memo_count;
    public DailyMemoStat[] daily_memo_count;

    public static Stat current;

    /**
     * Loads from Hawk only while nothing is held in memory. Returns null when no stat is stored.
     */
    public static Stat getCurrent() {
        if (current == null) {
            current = Hawk.get("KEY_STAT", null);
        }
        return current;
    }

    public static void setCurrent(Stat current) {
        Stat.current = current;
        if (current != null) {
            Hawk.put("KEY_STAT", current);
        }
    }

    public int getMemo_count() {
        return memo_count;
    }

    public DailyMemoStat[] getDaily_memo_count() {
        return daily_memo_count;
    }

    public void setDaily_memo_count(DailyMemoStat[] daily_memo_count) {
        this.daily_memo_count = daily_memo_count;
    }

    /**
     * Memos written on one day; date reads "yyyy/MM/dd".
     */
    public static class DailyMemoStat implements Serializable {
        public String date;
        public int count;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
