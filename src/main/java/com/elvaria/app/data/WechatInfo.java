/*
 * WeChat binding data from the server; User keeps it in wechatInfo and counts a non-empty
 * wechat_open_id as bound, and it is serializable so it is stored with the user.
 */
package com.elvaria.app.data;

import java.io.Serializable;

public class WechatInfo implements Serializable {
    public String bind_qrcode_url;

    public String wechat_nickname;

    public String wechat_open_id;

    public String getBind_qrcode_url() {
        return bind_qrcode_url;
    }

    public String getWechat_nickname() {
        return wechat_nickname;
    }

    public String getWechat_open_id() {
        return wechat_open_id;
    }

    public void setBind_qrcode_url(String bind_qrcode_url) {
        this.bind_qrcode_url = bind_qrcode_url;
    }

    public void setWechat_nickname(String wechat_nickname) {
        this.wechat_nickname = wechat_nickname;
    }

    public void setWechat_open_id(String wechat_open_id) {
        this.wechat_open_id = wechat_open_id;
    }
}
