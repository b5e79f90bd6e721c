package com.elvaria.app.util;

import android.os.Handler;
import android.os.Looper;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.ApiErrorMessage;
import com.elvaria.app.api.MemoAPI;
import com.elvaria.app.api.SettingApi;
import com.elvaria.app.event.RefreshTodayEvent;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;

/**
 * Today's in-app review list: fetches the day's memo slugs from the server into Hawk
 * "KEY_TODAY_SLUGS", tells the review screen through RefreshTodayEvent, and keeps the page the
 * user had reached (1-based; 0 starts over).
 */
public class MemoRefresher {
    public static final String KEY_TODAY_SLUGS = "KEY_TODAY_SLUGS";
    public static final String KEY_PROGRESS = "KEY_INAPP_REVIEW_PROGRESS";

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Starts today's review again from the given page (0: before the first memo). */
    public static void reset(int progress) {
        saveProgress(progress);
    }

    /** Stores the 1-based page the user has reached in today's review, here and on the server. */
    public static void saveProgress(int progress) {
        Hawk.put(KEY_PROGRESS, progress);
        ApiClient.getInstance().create(SettingApi.class).saveProgress(progress).enqueue(new ApiCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
            }

            @Override
            public void onError(ApiErrorMessage message) {
            }
        });
    }

    /**
     * Fetches today's slugs (refresh 1 asks the server to pick the list again after a setting
     * change), stores them, then when post is set posts RefreshTodayEvent(refreshEvent) and runs
     * onDone (may be null). On an error the stored list stays as it was.
     */
    public static void refresh(boolean post, int refresh, Runnable onDone, boolean refreshEvent) {
        ApiClient.getInstance().create(MemoAPI.class).getTodaySlugs(refresh).enqueue(new ApiCallback<String[]>() {
            @Override
            public void onSuccess(String[] slugs) {
                Hawk.put(KEY_TODAY_SLUGS, slugs != null ? slugs : new String[0]);
                if (post) {
                    EventBus.getDefault().post(new RefreshTodayEvent(refreshEvent));
                }
                if (onDone != null) {
                    onDone.run();
                }
            }

            @Override
            public void onError(ApiErrorMessage message) {
            }
        });
    }

    /** The review screen's load: the same as refresh. */
    public static void fetch(boolean post, int refresh, Runnable onDone, boolean refreshEvent) {
        refresh(post, refresh, onDone, refreshEvent);
    }

    /** Runs the task on the main thread once the screen being created is shown. */
    public static void runWhenReady(Runnable task) {
        mainHandler.post(task);
    }
}
