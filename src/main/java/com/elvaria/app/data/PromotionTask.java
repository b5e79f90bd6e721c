/*
 * Serializable holder for one promotion task: a type code, its wording, a completed flag and a
 * pro_days count, exposed as public fields and through plain getters and setters.
 */
package com.elvaria.app.data;

import java.io.Serializable;

public class PromotionTask implements Serializable {
    public int type;
    public String wording;
    public boolean completed;
    public int pro_days;

    public int getPro_days() {
        return pro_days;
    }

    public int getType() {
        return type;
    }

    public String getWording() {
        return wording;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public void setPro_days(int pro_days) {
        this.pro_days = pro_days;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWording(String wording) {
        this.wording = wording;
    }
}
