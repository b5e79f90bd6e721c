/*
 * Serializable holder for an account's WeChat identifiers and the linked User. Each open id or
 * union id string has a separate int marker, so a marker and its string stay in step only if the
 * code filling them keeps them so. The getters and setters just read and write the public fields.
 */
package com.elvaria.app.data;

import java.io.Serializable;

public class WechatAccountInfo implements Serializable {
    public String app_open_id;
    public String oa_open_id;
    /**
     * This is an int, not a boolean, and its values are not interpreted anywhere in this class.
     */
    public int oa_open_id_exists;
    public String union_id;
    public int union_id_exists;
    public User user;

    public String getApp_open_id() {
        return app_open_id;
    }

    public String getOa_open_id() {
        return oa_open_id;
    }

    public int getOa_open_id_exists() {
        return oa_open_id_exists;
    }

    public String getUnion_id() {
        return union_id;
    }

    public int getUnion_id_exists() {
        return union_id_exists;
    }

    public User getUser() {
        return user;
    }

    public void setApp_open_id(String app_open_id) {
        this.app_open_id = app_open_id;
    }

    public void setOa_open_id(String oa_open_id) {
        this.oa_open_id = oa_open_id;
    }

    public void setOa_open_id_exists(int oa_open_id_exists) {
        this.oa_open_id_exists = oa_open_id_exists;
    }

    public void setUnion_id(String union_id) {
        this.union_id = union_id;
    }

    public void setUnion_id_exists(int union_id_exists) {
        this.union_id_exists = union_id_exists;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
