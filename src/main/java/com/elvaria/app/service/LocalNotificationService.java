/*
 * Job service whose job makes one synchronous local-notification call; returning false from both
 * callbacks reports the work as finished and asks for no rescheduling.
 */
package com.elvaria.app.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Log;

import com.elvaria.app.util.NotifySettingStore;

public class LocalNotificationService extends JobService {

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Log.e("####", "onStartJob");
        NotifySettingStore.showLocalNotification(this);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
