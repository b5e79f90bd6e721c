/*
 * One user setting from the server: a numeric type and its value.
 */
package com.elvaria.app.data;

import java.io.Serializable;

public class UserSetting implements Serializable {
    public String user_id;
    public int type;
    public String value;
}
