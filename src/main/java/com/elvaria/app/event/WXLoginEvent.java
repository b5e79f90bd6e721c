/*
 * Serializable event that carries one code string, readable directly or through getCode.
 */
package com.elvaria.app.event;

import java.io.Serializable;

public class WXLoginEvent implements Serializable {

    public String code;

    public WXLoginEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
