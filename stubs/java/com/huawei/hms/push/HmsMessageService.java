// Stand-in for HMS Push Kit's com.huawei.hms.push.HmsMessageService (served only from Huawei's repository).
// The real service is fed by HMS Core on Huawei devices; here nothing feeds it: it only hands intents sent to it
// explicitly to onNewToken (EXTRA_TOKEN) or onMessageReceived (EXTRA_DATA, the message's data string).
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

public class HmsMessageService extends Service {
    public static final String EXTRA_TOKEN = "com.huawei.hms.push.token";
    public static final String EXTRA_DATA = RemoteMessage.KEY_DATA;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (intent.hasExtra(EXTRA_TOKEN)) {
                onNewToken(intent.getStringExtra(EXTRA_TOKEN));
            }
            if (intent.hasExtra(EXTRA_DATA)) {
                Bundle bundle = new Bundle();
                bundle.putString(RemoteMessage.KEY_DATA, intent.getStringExtra(EXTRA_DATA));
                onMessageReceived(new RemoteMessage(bundle));
            }
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
