/*
 * Keeps the queue of memos shown by the home-screen widgets and the timing for rotating them, in
 * static fields mirrored to Hawk storage. init loads the saved state. sync asks the server for
 * memo slugs matching tag filters, and fetchMemos loads up to 36 of them. prepare turns them into
 * a shuffled queue, dropping memos shown in the last seven days when enough others remain. After a
 * refresh, repeating alarms broadcast a render action to four widget receivers, and getWidgetMemo
 * advances the queue a number of times per day taken from the NotifySetting.
 */
package com.elvaria.app.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.elvaria.app.App;
import com.elvaria.app.R;
import com.elvaria.app.api.ApiErrorMessage;
import com.elvaria.app.api.BaseApiListener;
import com.elvaria.app.api.MemoAPI;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.data.Memo;
import com.elvaria.app.data.NotifySetting;
import com.elvaria.app.data.WidgetMemo;
import com.elvaria.app.event.WidgetSettingUpdateEvent;
import com.hjq.toast.ToastUtils;
import com.orhanobut.hawk.Hawk;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WidgetUtils {

    /**
     * Queue of memos whose head is the memo to show; init and prepare replace its contents rather
     * than merge into it.
     */
    static List<WidgetMemo> widgetMemos = new ArrayList<>();

    /**
     * Time of the last rotation in epoch millis, or -1 after a refresh; -1 makes the next
     * getWidgetMemo rotate at once, since now minus -1 exceeds any interval.
     */
    static Long lastUpdateTime = -1L;
    public static NotifySetting setting = null;
    /**
     * Maps each slug to the last time that memo became the head, kept across refreshes so prepare
     * can tell which memos were shown recently.
     */
    static HashMap<String, Long> timeMap = new HashMap<>();
    private static WidgetMemo current = null;
    /**
     * Shared by the four alarms; their intents name different components, so Android keeps them as
     * separate PendingIntents.
     */
    public static int REQUEST_CODE = 101;
    /**
     * 1 x 60 x 30 x 1000 = 1,800,000 ms, a thirty-minute alarm period.
     */
    public static long TIME_INTERVAL = 1 * 60 * 30 * 1000L;

    public static void init() {
        // Hawk returns null for a missing key, so each collection falls back to an empty one;
        // setting may stay null, which turns rotation off.
        timeMap = Hawk.get("KEY_MEMO_WIDGET_TIMEMAP");
        if (timeMap == null) {
            timeMap = new HashMap<>();
        }
        widgetMemos = Hawk.get("KEY_MEMO_WIDGET_MEMOS");
        if (widgetMemos == null) {
            widgetMemos = new ArrayList<>();
        }
        lastUpdateTime = Hawk.get("KEY_MEMO_WIDGET_LAST_UPDATE_TIME", -1L);
        setting = Hawk.get("KEY_MEMO_WIDGET_SETTING");
    }

    public static void sync(String[] tags, String[] excludeTags) {

        // Empty filter arrays are passed on as null.
        if (tags != null && tags.length == 0) tags = null;
        if (excludeTags != null && excludeTags.length == 0) excludeTags = null;
        ApiClient.getInstance().create(MemoAPI.class)
                .memoSlugs(tags, excludeTags).enqueue(new BaseApiListener<String[]>() {
            @Override
            protected void onApiSuccess(String[] data) {
                fetchMemos(data);
            }

            @Override
            protected void onApiFailure(ApiErrorMessage errorMessage) {
                ToastUtils.show(R.string.update_user_setting_fail);
            }
        });
    }

    public static void fetchMemos(String[] slugs) {
        // With more than 36 slugs a random 36 are kept. Shuffling the Arrays.asList view also
        // reorders the caller's array, and toArray copies the sublist into a new array. slugs must
        // be non-null.
        if (slugs.length > 36) {
            List<String> list = Arrays.asList(slugs);
            Collections.shuffle(list);
            list = list.subList(0, 36);
            slugs = list.toArray(new String[0]);
        }
        ApiClient.getInstance().create(MemoAPI.class)
                .getMemoBySlugs(slugs).enqueue(new BaseApiListener<Memo[]>() {

            @Override
            protected void onApiSuccess(Memo[] data) {
                // Resetting to -1 makes the first getWidgetMemo call after the refresh drop the
                // head and stamp the next one.
                lastUpdateTime = -1L;
                Hawk.put("KEY_MEMO_WIDGET_LAST_UPDATE_TIME", lastUpdateTime);
                prepare(data);
                // Saves the queue after prepare has filtered and shuffled it.
                Hawk.put("KEY_MEMO_WIDGET_MEMOS", widgetMemos);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Hawk.put("KEY_MEMO_WIDGET_DATAS_LAST_UPDATE_DAY", StringUtils.formatDate(new Date()));
                // The event and the alarms follow each successful fetch; a failed fetch leaves the
                // stored queue as it was.
                EventBus.getDefault().post(new WidgetSettingUpdateEvent());
                setUpAlarms();
            }

            @Override
            protected void onApiFailure(ApiErrorMessage errorMessage) {

            }
        });
    }

    public static void setUpAlarms() {
        AlarmManager alarmManager = (AlarmManager) App.getInstance().getSystemService(Context.ALARM_SERVICE);

        setUpAlarm(alarmManager, getIntent("com.elvaria.app.widget.DayBigWidget", "com.elvaria.app.WIDGET_RENDER"));
        setUpAlarm(alarmManager, getIntent("com.elvaria.app.widget.DaySmallWidget", "com.elvaria.app.WIDGET_RENDER"));
        setUpAlarm(alarmManager, getIntent("com.elvaria.app.widget.NightBigWidget", "com.elvaria.app.WIDGET_RENDER"));
        setUpAlarm(alarmManager, getIntent("com.elvaria.app.widget.NightSmallWidget", "com.elvaria.app.WIDGET_RENDER"));
    }

    public static void setUpAlarm(AlarmManager alarmManager, Intent intent) {

        // An alarm set again for the same receiver replaces the earlier one instead of adding a
        // second.
        PendingIntent broadcast = PendingIntent.getBroadcast(App.getInstance(), REQUEST_CODE, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // The first alarm fires right away and then every TIME_INTERVAL; ELAPSED_REALTIME does not
        // wake a sleeping device.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), TIME_INTERVAL, broadcast);
    }

    static WidgetMemo testMemo = null;

    public static void test(Memo memo) {
        testMemo = new WidgetMemo(memo);
    }

    public static WidgetMemo getWidgetMemo() {
        // A memo set through test() overrides the queue for as long as it stays set.
        if (testMemo != null) return testMemo;
        if (widgetMemos.size() > 1 && setting != null) {
            // The interval is a day divided by getTimes(): 4 gives 21,600,000 ms, six hours.
            // getTimes() must be non-zero, because long division by zero throws.
            if ((System.currentTimeMillis() - lastUpdateTime) > (24 * 60 * 60 * 1000L / setting.getTimes()) && widgetMemos.size() > 1) {
                // Drops the old head, persists the shorter queue and records the new head's show
                // time; through saveTime this also restarts the interval.
                widgetMemos.remove(0);
                Hawk.put("KEY_MEMO_WIDGET_MEMOS", widgetMemos);
                WidgetMemo memo = widgetMemos.get(0);
                saveTime(memo.getSlug(), System.currentTimeMillis());
                return memo;
            }
            // Within the interval the head is returned again with no timestamps touched.
            return widgetMemos.get(0);
        } else if (widgetMemos.size() > 0) {
            return widgetMemos.get(0);
        } else return null;
    }


    public static void prepare(Memo[] memos) {
        widgetMemos.clear();
        for (Memo memo : memos) {
            WidgetMemo m = new WidgetMemo(memo);
            // Carries over the stored show time so memos shown before the refresh keep their
            // history.
            if (timeMap.get(memo.getSlug()) != null) {
                m.setLast_show_time(timeMap.get(memo.getSlug()));
            }
            widgetMemos.add(m);
        }
        List<WidgetMemo> recentlyShown = new ArrayList<>();
        for (WidgetMemo memo : widgetMemos) {
            if (System.currentTimeMillis() - memo.getLast_show_time() < 7 * 24 * 60 * 60 * 1000L)
                recentlyShown.add(memo);
        }
        // Recently shown memos are removed only if more than ten others would remain. With 36
        // memos and 20 recent, 16 remain and the 20 are dropped. With 30 recent, only 6 would
        // remain, so all 36 stay.
        if (widgetMemos.size() - recentlyShown.size() > 10) {
            widgetMemos.removeAll(recentlyShown);
        }
        Collections.shuffle(widgetMemos);
    }

    public static void saveTime(String slug, long time) {
        timeMap.put(slug, time);
        Hawk.put("KEY_MEMO_WIDGET_TIMEMAP", timeMap);
        // Updating lastUpdateTime here restarts the rotation interval in getWidgetMemo.
        lastUpdateTime = System.currentTimeMillis();
        Hawk.put("KEY_MEMO_WIDGET_LAST_UPDATE_TIME", lastUpdateTime);
    }

    public static void syncSetting(NotifySetting setting) {
        // A non-null setting is what enables rotation in getWidgetMemo.
        WidgetUtils.setting = setting;
        Hawk.put("KEY_MEMO_WIDGET_SETTING", setting);
    }

    public static NotifySetting getSetting() {
        return setting;
    }

    public static void reset() {
        Hawk.delete("KEY_MEMO_WIDGET_SETTING");
        Hawk.delete("KEY_MEMO_WIDGET_LAST_UPDATE_TIME");
        Hawk.delete("KEY_MEMO_WIDGET_MEMOS");
        Hawk.delete("KEY_MEMO_WIDGET_TIMEMAP");
        widgetMemos.clear();
        lastUpdateTime = -1L;
        // setting becomes a fresh NotifySetting rather than null, so rotation stays possible once
        // a new queue has more than one memo. The saved last-update day and the scheduled alarms
        // are left as they are.
        setting = new NotifySetting();
        timeMap.clear();
    }

    public static void renderBroadCast() {
        refreshBroadCast("com.elvaria.app.widget.DayBigWidget", "com.elvaria.app.WIDGET_RENDER");
        refreshBroadCast("com.elvaria.app.widget.DaySmallWidget", "com.elvaria.app.WIDGET_RENDER");
        refreshBroadCast("com.elvaria.app.widget.NightBigWidget", "com.elvaria.app.WIDGET_RENDER");
        refreshBroadCast("com.elvaria.app.widget.NightSmallWidget", "com.elvaria.app.WIDGET_RENDER");
    }

    public static void resetBroadCast() {
        refreshBroadCast("com.elvaria.app.widget.DayBigWidget", "com.elvaria.app.WIDGET_RESET");
        refreshBroadCast("com.elvaria.app.widget.DaySmallWidget", "com.elvaria.app.WIDGET_RESET");
        refreshBroadCast("com.elvaria.app.widget.NightBigWidget", "com.elvaria.app.WIDGET_RESET");
        refreshBroadCast("com.elvaria.app.widget.NightSmallWidget", "com.elvaria.app.WIDGET_RESET");
    }

    /**
     * Setting the component makes the broadcast explicit, delivered to the named receiver class in
     * this package.
     */
    private static void refreshBroadCast(String receiver, String type) {
        Intent widget = new Intent();
        widget.setAction(type);
        widget.setComponent(new ComponentName("com.elvaria.app", receiver));
        App.getInstance().sendBroadcast(widget);
    }

    /**
     * Builds the same explicit intent as refreshBroadCast but returns it unsent, for the alarms.
     */
    private static Intent getIntent(String receiver, String type) {
        Intent widget = new Intent();
        widget.setAction(type);
        widget.setComponent(new ComponentName("com.elvaria.app", receiver));
        return widget;
    }
}
