package com.elvaria.app.data;

import java.io.Serializable;

/**
 * One review/notification rule of the user: when it fires (at), how many memos a day (times),
 * whether it is on, and which tags it draws memos from. Also kept as the memo widget setting.
 */
public class NotifySetting implements Serializable {
    public String id;
    public boolean enable;
    public int times;
    public String at;
    public Filter filter;

    public String getId() {
        return id;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public String getAt() {
        return at;
    }

    public void setAt(String at) {
        this.at = at;
    }

    public Filter getFilter() {
        return filter;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    /**
     * Tag filter of a rule: only memos with one of allow_tags, or none of deny_tags.
     */
    public static class Filter implements Serializable {
        public String[] allow_tags;
        public String[] deny_tags;

        public String[] getAllow_tags() {
            return allow_tags;
        }

        public void setAllow_tags(String[] allow_tags) {
            this.allow_tags = allow_tags;
        }

        public String[] getDeny_tags() {
            return deny_tags;
        }

        public void setDeny_tags(String[] deny_tags) {
            this.deny_tags = deny_tags;
        }

        /** Time range of the memos drawn: "all" (or empty), "1y", "6m", "3m", "1m". */
        public String time_period;
        /** 1: only memos without tags. */
        public int no_tags;
        /** How many memos a day. */
        public int daily_limit;

        public String getTime_period() {
            return time_period;
        }

        public void setTime_period(String time_period) {
            this.time_period = time_period;
        }

        public int getNo_tags() {
            return no_tags;
        }

        public void setNo_tags(int no_tags) {
            this.no_tags = no_tags;
        }

        public int getDaily_limit() {
            return daily_limit;
        }

        public void setDaily_limit(int daily_limit) {
            this.daily_limit = daily_limit;
        }
    }
}
