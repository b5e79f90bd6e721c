// Stand-in for HMS Push Kit's com.huawei.hms.push.RemoteMessage (served only from Huawei's repository):
// a received data message, kept in a Bundle.
package com.huawei.hms.push;

import android.os.Bundle;

public class RemoteMessage {
    public static final String KEY_DATA = "data";

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle == null ? new Bundle() : bundle;
    }

    /** the message's data, usually JSON, as the sender wrote it */
    public String getData() {
        return bundle.getString(KEY_DATA, "");
    }
}
