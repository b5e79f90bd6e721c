/*
 * Holds the shared state of the memo widgets in static fields, mirrored to Hawk storage.
 * restoreState loads the queue, the show-time map, the last update time and the settings from
 * Hawk. fetchMemos requests matching slugs and then the memos, which MemoListCallback writes back
 * into widgetMemos. pickNextMemo serves the head of the queue and advances it once per display
 * interval. checkRefreshLimit forces the next advance at most six times a day. Rendering is
 * triggered by explicit broadcasts and by repeating alarms aimed at the four widget receiver
 * classes.
 */
package app.memo;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.Toast;

import com.elvaria.app.App;
import com.elvaria.app.R;
import com.elvaria.app.data.NotifySetting;
import com.elvaria.app.data.User;
import com.elvaria.app.data.WidgetMemo;
import com.orhanobut.hawk.Hawk;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.ApiErrorMessage;
import com.elvaria.app.api.MemoAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class WidgetUpdater {
    /**
     * Display queue: index 0 is the memo shown now, and advancing removes it until the next fetch
     * rebuilds the list.
     */
    public static List<WidgetMemo> widgetMemos = new ArrayList<>();
    /**
     * Epoch milliseconds of the last advance; -1 and 0 both make the next pickNextMemo call
     * advance.
     */
    public static Long lastUpdateTime = -1L;
    public static NotifySetting settings = null;
    /**
     * Maps a slug to the time it last became the head; MemoListCallback reads it to hold back
     * memos shown in the past week.
     */
    public static HashMap<String, Long> showTimes = new HashMap<>();
    /** Alarm request code for pending intent. */
    public static int ALARM_REQUEST_CODE = 101;
    /** Update widget every 30 mins. */
    public static long UPDATE_INTERVAL = AlarmManager.INTERVAL_HALF_HOUR;

    public static WidgetMemo pendingMemo = null;

    public static WidgetMemo pickNextMemo() {
        if (pendingMemo != null) {
            return pendingMemo;
        }
        // With one memo or with null settings, the head is returned without advancing; an empty
        // list returns null.
        if (widgetMemos.size() > 1 && settings != null) {
            long duration = System.currentTimeMillis() - lastUpdateTime;
            // The interval is one day divided by settings.getTimes(): 4 gives 21600000 ms, six
            // hours; a value of zero makes this division throw ArithmeticException.
            if (duration > 86400000L / settings.getTimes()) {
                if (widgetMemos.size() > 1) {
                    widgetMemos.remove(0);
                    Hawk.put("KEY_MEMO_WIDGET_MEMOS", widgetMemos);
                    WidgetMemo memo = widgetMemos.get(0);
                    String slug = memo.getSlug();
                    long now = System.currentTimeMillis();
                    // The time is recorded for the new head, and the queue, map and timestamp are
                    // all persisted at once so the rotation survives a restart.
                    showTimes.put(slug, now);
                    Hawk.put("KEY_MEMO_WIDGET_TIMEMAP", showTimes);
                    lastUpdateTime = System.currentTimeMillis();
                    Hawk.put("KEY_MEMO_WIDGET_LAST_UPDATE_TIME", lastUpdateTime);
                    return memo;
                }
            }
        } else if (widgetMemos.size() <= 0) {
            return null;
        }
        WidgetMemo memo = widgetMemos.get(0);
        return memo;
    }

    public static void sendWidgetBroadcast(String className, String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        ComponentName cn = new ComponentName("com.elvaria.app", className);
        intent.setComponent(cn);
        App.context.sendBroadcast(intent);
    }

    public static void scheduleWidgetRender(AlarmManager alarmManager, Intent intent) {
        // FLAG_CANCEL_CURRENT replaces any pending intent that matches this intent, so
        // rescheduling a widget does not stack alarms. ELAPSED_REALTIME fires once right away and
        // then every UPDATE_INTERVAL, without waking a sleeping device.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(App.context, ALARM_REQUEST_CODE, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), UPDATE_INTERVAL, pendingIntent);
    }

    public static Intent createWidgetIntent(String className, String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        ComponentName cn = new ComponentName("com.elvaria.app", className);
        intent.setComponent(cn);
        return intent;
    }

    public static void checkRefreshLimit(Context context) {
        int refreshTimes = Hawk.get("KEY_REFRESH_TIME", 0);
        String refreshDate = Hawk.get("KEY_WIDGET_REFRESH_DATE");
        String today = DateFormatter.format(new Date());
        // A missing stored date or a date other than today resets the count. Calls one to six on a
        // given day succeed; the seventh shows a toast and leaves lastUpdateTime unchanged.
        if (!today.equals(refreshDate)) {
            refreshTimes = 0;
        }
        if (refreshTimes < 6) {
            // 0 makes the elapsed time in pickNextMemo exceed any interval, so its next call
            // advances.
            lastUpdateTime = 0L;
            Hawk.put("KEY_REFRESH_TIME", ++refreshTimes);
            Hawk.put("KEY_WIDGET_REFRESH_DATE", today);
        } else {
            Toast.makeText(context, R.string.update_widget_too_often, Toast.LENGTH_SHORT).show();
        }
    }

    public static void fetchMemos(String[] includeTags, String[] excludeTags) {
        // Runs only when a user is signed in and is pro; otherwise nothing is requested.
        if (User.getCurrent() != null && (User.getCurrent() == null || User.getCurrent().isPro())) {
            if(includeTags != null && includeTags.length == 0) {
                includeTags = null;
            }
            if(excludeTags != null && excludeTags.length == 0) {
                excludeTags = null;
            }

            ApiClient.getRetrofit().create(MemoAPI.class)
                    .getSlugsByTags(includeTags, excludeTags)
                    .enqueue(new ApiCallback<String[]>() {
                        @Override
                        public void handleSuccess(String[] o) {
                            String[] result = o;

                            int maxSlugNum = 72;
                            // Above 72 slugs, a random 72 are kept: shuffling the Arrays.asList
                            // view reorders result itself, and then the first 72 are copied out.
                            if(result.length > maxSlugNum) {
                                List<String> list = Arrays.asList(result);
                                Collections.shuffle(list);
                                result = list.subList(0,maxSlugNum).toArray(new String[0]);
                            }

                            ApiClient.getRetrofit().create(MemoAPI.class)
                                    .getMemosBySlugs(result)
                                    .enqueue(new MemoListCallback());
                        }

                        @Override
                        public void handleError(ApiErrorMessage error) {

                        }
                    });
        }
    }

    public static void restoreState() {
        //从持久化数据加载
        showTimes = Hawk.get("KEY_MEMO_WIDGET_TIMEMAP");
        // Missing collections fall back to empty ones; settings may stay null, and then
        // pickNextMemo does not advance the queue.
        if (showTimes == null) {
            showTimes = new HashMap<>();
        }
        widgetMemos = Hawk.get("KEY_MEMO_WIDGET_MEMOS");
        if (widgetMemos == null) {
            widgetMemos = new ArrayList<>();
        }
        lastUpdateTime = Hawk.get("KEY_MEMO_WIDGET_LAST_UPDATE_TIME", -1L);
        settings = Hawk.get("KEY_MEMO_WIDGET_SETTING");
    }

    public static void resetAllWidgets() {
        sendWidgetBroadcast("com.elvaria.app.widget.DayBigWidget", "com.elvaria.app.WIDGET_RESET");
        sendWidgetBroadcast("com.elvaria.app.widget.DaySmallWidget", "com.elvaria.app.WIDGET_RESET");
        sendWidgetBroadcast("com.elvaria.app.widget.NightBigWidget", "com.elvaria.app.WIDGET_RESET");
        sendWidgetBroadcast("com.elvaria.app.widget.NightSmallWidget", "com.elvaria.app.WIDGET_RESET");
    }
}
