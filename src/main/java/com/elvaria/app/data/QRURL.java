package com.elvaria.app.data;

import java.io.Serializable;

/**
 * Answer of the WeChat QR code request: the address the bind QR code encodes. WechatQRDialog
 * draws the code from it.
 */
public class QRURL implements Serializable {
    public String bind_qrcode_url;

    public String getBind_qrcode_url() {
        return bind_qrcode_url;
    }

    public void setBind_qrcode_url(String bind_qrcode_url) {
        this.bind_qrcode_url = bind_qrcode_url;
    }
}
