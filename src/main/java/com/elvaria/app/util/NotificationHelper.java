package com.elvaria.app.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import com.elvaria.app.data.NotifySetting;
import com.elvaria.app.service.LocalNotificationService;
import com.orhanobut.hawk.Hawk;

import app.memo.WidgetUpdater;

/**
 * Local review notifications: the saved setting (Hawk "KEY_MEMO_LOCAL_NOTIFICATION_SETTING"), the
 * memos they draw from (the review memo list of WidgetUpdater, fetched under the tag filter) and the
 * periodic LocalNotificationService job, run setting.times times a day.
 */
public class NotificationHelper {
    public static final int JOB_ID = 1002;

    public static NotifySetting setting = Hawk.get(NotifySettingStore.KEY_SETTING);

    /** Fetches the memos the notifications show: those with one of allow and none of deny. */
    public static void setTagFilter(String[] allow, String[] deny) {
        WidgetUpdater.settings = setting;
        WidgetUpdater.fetchMemos(allow, deny);
    }

    /** Schedules the review job every 24 h / setting.times. */
    public static void startReview(Context context) {
        int times = setting == null || setting.getTimes() <= 0 ? 1 : setting.getTimes();
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.schedule(new JobInfo.Builder(JOB_ID, new ComponentName(context, LocalNotificationService.class))
                .setPeriodic(86400000L / times)
                .build());
    }

    /** Creates the notification channel (Android O and later) and returns its id. */
    public static String createChannel(Context context, String id, String name, int importance) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(id, name, importance));
        }
        return id;
    }
}
