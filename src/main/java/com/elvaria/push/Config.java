package com.elvaria.push;

/**
 * Push settings shared by the push services: the log tag and the latest push token the system
 * handed over (kept in memory for this process).
 */
public class Config {
    public static final String TAG = "ElvariaPush";

    private static final Config INSTANCE = new Config();

    private volatile String token;

    public static Config getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
