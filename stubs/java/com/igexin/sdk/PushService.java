// Stand-in for Getui's com.igexin.sdk.PushService (the Getui SDK is served only from Getui's own repository).
// The real service keeps the connection to Getui's push servers; this one connects to nothing and delivers nothing.
// It starts and stays idle, and nobody can bind to it.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // nothing to keep alive without a push server
        return START_NOT_STICKY;
    }
}
