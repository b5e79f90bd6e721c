package com.elvaria.app.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.format.DateFormat;

import com.elvaria.app.App;
import com.elvaria.app.R;
import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.ApiErrorMessage;
import com.elvaria.app.api.MemoAPI;
import com.elvaria.app.data.Memo;
import com.elvaria.app.data.User;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.memo.MemoRepository;
import app.memo.ToastUtils;

/**
 * Home-screen widget helpers, and the data source of the daily review widgets (BaseDailyWidget):
 * today's review memos are the slugs in Hawk KEY_TODAY_SLUGS (the list the in-app daily review
 * pages through), and the widget shows the one at its own position, which next / previous move.
 */
public class DeviceUtil {

    /** Widget-side errors passed to MemoCallback.onError; BaseDailyWidget draws one state each. */
    public static final int ERROR_NO_MEMO = 1001;
    public static final int ERROR_NOT_AGREED = 1003;
    public static final int ERROR_NOT_PRO = 1004;
    public static final int ERROR_NOT_LOGGED_IN = 1005;

    private static final String KEY_TODAY_SLUGS = "KEY_TODAY_SLUGS";
    /** The widget's position in today's slugs. */
    private static final String KEY_DAILY_WIDGET_INDEX = "KEY_DAILY_WIDGET_INDEX";
    /** The day (yyyy-MM-dd) today's slugs were last fetched for by the widget. */
    private static final String KEY_DAILY_WIDGET_DAY = "KEY_DAILY_WIDGET_DAY";

    private static final String DAILY_WIDGET_BASE = "com.elvaria.app.widget.BaseDailyWidget";

    /** A today's-slugs request is under way; refreshData starts no second one. */
    private static boolean fetching = false;

    /** Receives the memo the daily widget shows, or why there is none. */
    public interface MemoCallback {
        void onSuccess(Memo memo);

        void onError(int code);
    }

    /**
     * Flags of the widgets' PendingIntents: a new intent for the same request replaces the extras
     * of the old one (the memo shown now is the one opened), immutable as Android 12 requires.
     */
    public static int getPendingFlags() {
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return flags;
    }

    /** The same flags as getPendingFlags. */
    public static int getPendingIntentFlags() {
        return getPendingFlags();
    }

    public static boolean isPad(Activity activity) {
        return DeviceUtil2.isTablet(activity);
    }

    /**
     * Called once the user accepts the agreement: the app's widgets showed the "agree first"
     * state until now, so each of them is asked to redraw.
     */
    public static void onAgreed() {
        refreshAllWidgets();
    }

    /** Redraws the app's widgets after a setting they show changed. */
    public static void refreshWidgets() {
        refreshAllWidgets();
    }

    /** Asks every widget of the app on the home screen to redraw (an update broadcast each). */
    public static void refreshAllWidgets() {
        refreshProviders(false);
    }

    /** Whether a daily review widget is on the home screen. */
    public static boolean hasAddedWidget(Context context) {
        AppWidgetManager manager = context == null ? null : AppWidgetManager.getInstance(context);
        if (manager == null) {
            return false;
        }
        for (AppWidgetProviderInfo info : manager.getInstalledProviders()) {
            ComponentName provider = info.provider;
            if (!context.getPackageName().equals(provider.getPackageName()) || !isDailyWidget(provider.getClassName())) {
                continue;
            }
            int[] ids = manager.getAppWidgetIds(provider);
            if (ids != null && ids.length > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The memo of the slug was deleted: it leaves today's list, the widget keeps showing the memo
     * it showed (or the one that moved into the deleted one's place), and redraws.
     */
    public static void clearBySlug(String slug) {
        List<String> slugs = new ArrayList<>(Arrays.asList(getTodaySlugs()));
        int removed = slugs.indexOf(slug);
        if (removed < 0) {
            return;
        }
        slugs.remove(removed);
        Hawk.put(KEY_TODAY_SLUGS, slugs.toArray(new String[0]));
        int index = Hawk.get(KEY_DAILY_WIDGET_INDEX, 0);
        if (removed < index) {
            index--;
        }
        setIndex(index, slugs.size());
        refreshProviders(true);
    }

    /**
     * Gives the memo the daily widget shows, checking in the widget's order: agreement, sign-in,
     * Pro, then today's list. A memo not in the local store is asked from the server.
     */
    public static void loadMemo(MemoCallback callback) {
        boolean agreed = App.agreed || Hawk.get("KEY_AGREEMENT", false)
                || (App.prefs != null && App.prefs.getBoolean("KEY_AGREEMENT_SYNC_PROGRESS", false));
        if (!agreed) {
            callback.onError(ERROR_NOT_AGREED);
            return;
        }
        User user = User.getCurrent();
        if (user == null) {
            callback.onError(ERROR_NOT_LOGGED_IN);
            return;
        }
        if (!user.isPro()) {
            callback.onError(ERROR_NOT_PRO);
            return;
        }
        String[] slugs = getTodaySlugs();
        if (slugs.length == 0) {
            callback.onError(ERROR_NO_MEMO);
            return;
        }
        String slug = slugs[currentIndex(slugs.length)];
        Memo local = null;
        if (ToastUtils.boxStore != null) {
            local = MemoRepository.getInstance().getMemoBySlug(slug);
        }
        if (local != null) {
            callback.onSuccess(local);
            return;
        }
        ApiClient.getInstance().create(MemoAPI.class).getMemosBySlugs(new String[]{slug})
                .enqueue(new ApiCallback<Memo[]>() {
                    @Override
                    public void onSuccess(Memo[] memos) {
                        if (memos != null && memos.length > 0 && memos[0] != null) {
                            callback.onSuccess(memos[0]);
                        } else {
                            callback.onError(ERROR_NO_MEMO);
                        }
                    }

                    @Override
                    public void onError(ApiErrorMessage error) {
                        callback.onError(ERROR_NO_MEMO);
                    }
                });
    }

    /**
     * Today's list changes each day: on the first call of a new day (or with no list yet) the
     * signed-in user's slugs for today are fetched, the widget goes back to the first memo and
     * redraws. Otherwise nothing happens, so every widget broadcast may call it.
     */
    public static void refreshData() {
        final String today = DateUtils.format(new Date());
        if (today.equals(Hawk.get(KEY_DAILY_WIDGET_DAY, "")) && Hawk.contains(KEY_TODAY_SLUGS)) {
            return;
        }
        if (fetching || User.getCurrent() == null) {
            return;
        }
        fetching = true;
        ApiClient.getInstance().create(MemoAPI.class).getTodaySlugs(0)
                .enqueue(new ApiCallback<String[]>() {
                    @Override
                    public void onSuccess(String[] slugs) {
                        fetching = false;
                        Hawk.put(KEY_TODAY_SLUGS, slugs != null ? slugs : new String[0]);
                        Hawk.put(KEY_DAILY_WIDGET_DAY, today);
                        Hawk.put(KEY_DAILY_WIDGET_INDEX, 0);
                        refreshProviders(true);
                    }

                    @Override
                    public void onError(ApiErrorMessage error) {
                        fetching = false;
                    }
                });
    }

    /** Shows the next of today's memos, the first again after the last. */
    public static void nextMemo() {
        move(1);
    }

    /** Shows the previous of today's memos, the last after the first. */
    public static void previousMemo() {
        move(-1);
    }

    /** The timed turn of the daily widget: moves on to the next memo as nextMemo does. */
    public static void autoNext() {
        nextMemo();
    }

    /** Today's date as the daily widget shows it, e.g. "Mar 9" or "3月9日". */
    public static String getDateText() {
        Locale locale = Locale.getDefault();
        return new java.text.SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, "MMMd"), locale).format(new Date());
    }

    /** Spoken for the daily widget's next button: the review and the position, e.g. "Daily review 2/8". */
    public static String getDescription() {
        String title = App.getContext() != null ? App.getContext().getString(R.string.review_title) : "";
        int count = getTodaySlugs().length;
        if (count == 0) {
            return title;
        }
        return title + " " + (currentIndex(count) + 1) + "/" + count;
    }

    /** The footer label of the pinned-memo widgets. */
    public static String getFootText() {
        return App.getContext() != null ? App.getContext().getString(R.string.pinned) : "";
    }

    /** Spoken for the pinned-memo widgets' footer: the label and the app. */
    public static String getFootDescription() {
        Context context = App.getContext();
        if (context == null) {
            return "";
        }
        return context.getString(R.string.pinned) + " · " + context.getString(R.string.app_name);
    }

    private static String[] getTodaySlugs() {
        String[] slugs = Hawk.get(KEY_TODAY_SLUGS);
        return slugs != null ? slugs : new String[0];
    }

    /** The stored position, kept inside a list of count (today's list may have shrunk). */
    private static int currentIndex(int count) {
        int index = Hawk.get(KEY_DAILY_WIDGET_INDEX, 0);
        return count > 0 ? ((index % count) + count) % count : 0;
    }

    private static void setIndex(int index, int count) {
        Hawk.put(KEY_DAILY_WIDGET_INDEX, count > 0 ? ((index % count) + count) % count : 0);
    }

    private static void move(int step) {
        int count = getTodaySlugs().length;
        if (count == 0) {
            return;
        }
        setIndex(currentIndex(count) + step, count);
        refreshProviders(true);
    }

    /** Sends an update broadcast to each of the app's widget providers, or to the daily ones. */
    private static void refreshProviders(boolean dailyOnly) {
        Context context = App.getContext();
        if (context == null) {
            return;
        }
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        if (manager == null) {
            return;
        }
        for (AppWidgetProviderInfo info : manager.getInstalledProviders()) {
            ComponentName provider = info.provider;
            if (!context.getPackageName().equals(provider.getPackageName())) {
                continue;
            }
            if (dailyOnly && !isDailyWidget(provider.getClassName())) {
                continue;
            }
            int[] ids = manager.getAppWidgetIds(provider);
            if (ids == null || ids.length == 0) {
                continue;
            }
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            intent.setComponent(provider);
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
            context.sendBroadcast(intent);
        }
    }

    /** Whether the provider class is a daily review widget (extends BaseDailyWidget). */
    private static boolean isDailyWidget(String className) {
        try {
            for (Class<?> c = Class.forName(className); c != null; c = c.getSuperclass()) {
                if (DAILY_WIDGET_BASE.equals(c.getName())) {
                    return true;
                }
            }
        } catch (ClassNotFoundException e) {
            return false;
        }
        return false;
    }
}
