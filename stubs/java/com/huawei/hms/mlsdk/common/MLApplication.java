// Stand-in for HMS ML Kit's com.huawei.hms.mlsdk.common.MLApplication (served only from Huawei's repository):
// holds the app's access token for the cloud ML services; no service here reads it.
package com.huawei.hms.mlsdk.common;

public class MLApplication {
    private static final MLApplication INSTANCE = new MLApplication();

    private String accessToken;

    public static MLApplication getInstance() {
        return INSTANCE;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
