/*
 * Serializable holder for four long counters, a maximum and a usage figure for a daily and a
 * monthly period, each exposed both as a public field and through a getter and setter.
 */
package com.elvaria.app.data;

import java.io.Serializable;

public class AudioStorageInfo implements Serializable {
    public long getDaily_max() {
        return daily_max;
    }

    public long getDaily_usage() {
        return daily_usage;
    }

    public long getMonthly_max() {
        return monthly_max;
    }

    public long getMonthly_usage() {
        return monthly_usage;
    }

    /**
     * The fields are public, so assignments can bypass the setters, and nothing keeps usage at or
     * below its max.
     */
    public long daily_max;
    public long daily_usage;
    public long monthly_max;
    public long monthly_usage;

    public void setDaily_max(long daily_max) {
        this.daily_max = daily_max;
    }

    public void setDaily_usage(long daily_usage) {
        this.daily_usage = daily_usage;
    }

    public void setMonthly_max(long monthly_max) {
        this.monthly_max = monthly_max;
    }

    public void setMonthly_usage(long monthly_usage) {
        this.monthly_usage = monthly_usage;
    }
}
