/*
 * Receives HMS push callbacks: an incoming message only has its data payload logged, while each
 * refreshed token is logged and stored in the shared Config singleton.
 */
package com.elvaria.push;

import android.util.Log;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import com.elvaria.push.Config;

public class PushHmsMessageService extends HmsMessageService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.e(Config.TAG, "have received message: " + remoteMessage.getData());
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.e(Config.TAG, "have received refresh token");
        Config.getInstance().setToken(token);
    }
}
