/*
 * Foreground service that shows an ongoing, silent notification, which reopens VoiceInputActivity
 * when tapped. onCreate registers the notification channel first, so the channel already exists
 * when onStartCommand posts the notification through startForeground. The channel id string must
 * match in createChannel and buildNotification.
 */
package com.elvaria.app.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.elvaria.app.ui.activity.VoiceInputActivity;

public class RecordingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {

        super.onCreate();
        createChannel();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Runs on every start request and reuses notification id 1001, so repeated starts replace
        // the same notification. START_STICKY asks the system to recreate the service after it is
        // killed.
        startForeground(1001, buildNotification());
        return Service.START_STICKY;
    }

    public final void createChannel() {

        // Channels exist only from API 26. On older versions the builder's channel id is ignored,
        // so nothing needs to be created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel =
                    new NotificationChannel("elvaria_recording_channel", "录音服务",
                            NotificationManager.IMPORTANCE_LOW);
            channel.setDescription("Memo 正在录音");
            channel.setSound(null, null);
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        }
    }

    public final Notification buildNotification() {

        Intent intent = new Intent(this, VoiceInputActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        return new NotificationCompat.Builder(this, "elvaria_recording_channel")
                .setContentTitle("Memo 正在录音")
                .setContentText("点击返回应用")
                .setSmallIcon(2131231699)
                .setContentIntent(pendingIntent)
                .setOngoing(true)
                .build();
    }
}
