package com.elvaria.app.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.elvaria.app.R;
import com.elvaria.app.data.Memo;
import com.elvaria.app.data.NotifySetting;
import com.elvaria.app.data.WidgetMemo;
import com.elvaria.app.service.LocalNotificationService;
import com.elvaria.app.ui.activity.MainActivity;
import com.orhanobut.hawk.Hawk;

import app.memo.WidgetUpdater;

import java.util.Calendar;

/**
 * The local review notification: its setting (Hawk "KEY_MEMO_LOCAL_NOTIFICATION_SETTING"), the
 * daily job that shows it at the in-app review time ("HH:mm"), and the notification itself, which
 * shows the memo the review widgets show and opens it in the main screen.
 */
public class NotifySettingStore {
    public static final String KEY_SETTING = "KEY_MEMO_LOCAL_NOTIFICATION_SETTING";
    public static final int JOB_ID = 1001;
    public static final String CHANNEL_ID = "com.elvaria.app.REVIEW";

    /** The stored setting, or null when none was saved. */
    public static NotifySetting get() {
        return Hawk.get(KEY_SETTING);
    }

    public static void save(NotifySetting setting) {
        Hawk.put(KEY_SETTING, setting);
    }

    /**
     * Schedules LocalNotificationService for the next time of day "HH:mm"; any other value (null,
     * or the "none" label) cancels it.
     */
    public static void scheduleAlarm(Context context, String at) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler == null) {
            return;
        }
        scheduler.cancel(JOB_ID);
        long delay = delayUntil(at);
        if (delay < 0) {
            return;
        }
        JobInfo job = new JobInfo.Builder(JOB_ID, new ComponentName(context, LocalNotificationService.class))
                .setMinimumLatency(delay)
                .setOverrideDeadline(delay + 15 * 60 * 1000L)
                .setPersisted(false)
                .build();
        scheduler.schedule(job);
    }

    /** Milliseconds from now to the next "HH:mm", or -1 when at is not such a time. */
    public static long delayUntil(String at) {
        if (at == null || !at.matches("\\d{1,2}:\\d{2}")) {
            return -1;
        }
        String[] parts = at.split(":");
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, Integer.parseInt(parts[0]));
        next.set(Calendar.MINUTE, Integer.parseInt(parts[1]));
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        long now = System.currentTimeMillis();
        if (next.getTimeInMillis() <= now) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        return next.getTimeInMillis() - now;
    }

    /**
     * Shows the review notification when the setting is on and a memo is there to review, then
     * schedules the next day's run.
     */
    public static void showLocalNotification(Context context) {
        NotifySetting setting = get();
        WidgetMemo widgetMemo = WidgetUpdater.pickNextMemo();
        if (setting != null && setting.isEnable() && widgetMemo != null && widgetMemo.getMemo() != null) {
            Memo memo = widgetMemo.getMemo();
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("action", "ACTION_OPEN_ANNOTATION");
            intent.putExtra("memo", memo);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, JOB_ID, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "REVIEW", NotificationManager.IMPORTANCE_DEFAULT));
                }
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setSmallIcon(R.drawable.push_small)
                        .setContentTitle(context.getString(R.string.review_title))
                        .setContentText(memo.getPureText(false))
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(memo.getPureText(false)))
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true);
                manager.notify(JOB_ID, builder.build());
            }
        }
        scheduleAlarm(context, Hawk.get("KEY_INAPP_REVIEW_NOTIFICATION_AT"));
    }
}
