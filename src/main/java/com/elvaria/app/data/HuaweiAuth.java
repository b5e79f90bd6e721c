/*
 * Plain bean pairing an access token string with a long expiry value, exposed as public fields and
 * through matching getters and setters.
 */
package com.elvaria.app.data;

public class HuaweiAuth {

    public String access_token;
    public long expired_at;

    public String getAccess_token() {
        return access_token;
    }

    public long getExpired_at() {
        return expired_at;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setExpired_at(long expired_at) {
        this.expired_at = expired_at;
    }
}
