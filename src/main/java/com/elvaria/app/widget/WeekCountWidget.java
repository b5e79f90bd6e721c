/*
 * Drives home-screen widgets that show note statistics either as twelve progress bars or as a grid
 * of day cells; each subclass picks the mode by implementing render and names itself through
 * targetClass. Broadcasts reach onReceive or onUpdate, and both call refresh once per widget id.
 * refresh builds the shared layout, applies the per-instance alpha and theme read from Hawk, wires
 * a tap intent, then hands the views to render. renderBar and renderGrid parse the cached stats
 * from App.prefs, load a ChartData on first use, reuse it on later calls, and push the finished
 * views through AppWidgetManager.
 */
package com.elvaria.app.widget;

import android.app.PendingIntent;
import android.app.UiModeManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.elvaria.app.App;
import com.elvaria.app.util.AppUtils;
import com.elvaria.app.R;
import com.elvaria.app.data.Stat;
import com.elvaria.app.ui.activity.AgreementActivity;
import com.elvaria.app.ui.activity.WebActivity;
import com.elvaria.app.util.ChartData;
import com.elvaria.app.util.DeviceUtil;
import com.elvaria.app.util.DeviceUtil2;
import com.elvaria.app.util.JsonUtil;
import com.elvaria.app.util.Analytics;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.memo.ToastUtils;

import com.elvaria.app.event.AddWidgetEvent;

public abstract class WeekCountWidget extends AppWidgetProvider {
    /**
     * Image view ids for the grid cells, 56 in one contiguous run. renderGrid indexes them by
     * position in gridChartsData.dayCounts, so dayCounts must not be longer than this array.
     */
    public int[] dayIds = {2131362326, 2131362327, 2131362328, 2131362329, 2131362330, 2131362331, 2131362332,
            2131362333, 2131362334, 2131362335, 2131362336, 2131362337, 2131362338, 2131362339, 2131362340, 2131362341,
            2131362342, 2131362343, 2131362344, 2131362345, 2131362346, 2131362347, 2131362348, 2131362349, 2131362350,
            2131362351, 2131362352, 2131362353, 2131362354, 2131362355, 2131362356, 2131362357, 2131362358, 2131362359,
            2131362360, 2131362361, 2131362362, 2131362363, 2131362364, 2131362365, 2131362366, 2131362367, 2131362368,
            2131362369, 2131362370, 2131362371, 2131362372, 2131362373, 2131362374, 2131362375, 2131362376, 2131362377,
            2131362378, 2131362379, 2131362380, 2131362381};
    /**
     * Progress bar ids for the twelve bars, paired by index with barTextIds; renderBar fills
     * positions 0 to 11 from the older end of the data to the newest entry.
     */
    public int[] barIds = {2131362042, 2131362043, 2131362054, 2131362065, 2131362066, 2131362067, 2131362068,
            2131362069, 2131362070, 2131362071, 2131362044, 2131362045};
    public int[] barTextIds = {2131362073, 2131362074, 2131362085, 2131362096, 2131362097, 2131362098, 2131362099,
            2131362100, 2131362101, 2131362102, 2131362075, 2131362076};

    /**
     * Both chart data fields are cached on this provider object after their first load. While a
     * field is non-null, later renders draw from it instead of loading again.
     */
    public ChartData barChartsData;
    public ChartData gridChartsData;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);

        if (null == intent) return;

        // A non-empty "addWidget" extra posts an AddWidgetEvent to EventBus subscribers and shows
        // a toast; the refresh below still runs afterwards.
        String addWidget = intent.getStringExtra("addWidget");
        if (!TextUtils.isEmpty(addWidget)) {
            EventBus.getDefault().post(new AddWidgetEvent());
            ToastUtils.show(R.string.widget_add_tip_ok);
        }

        // INVALID_APPWIDGET_ID is 0, so a missing extras bundle and a missing EXTRA_APPWIDGET_ID
        // both leave the id at 0 and take the refresh-all branch. The standard update broadcast
        // carries an id array rather than a single id, so it lands there too.
        int appWidgetId = 0;
        Bundle extras = intent.getExtras();
        if (extras != null) {
            appWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        if (appWidgetId != 0) {
            refresh(context, appWidgetId);
        } else { //如果id为0就刷新所有的记录
            AppWidgetManager appWidgetManager = AppWidgetManager
                    .getInstance(context);
            ComponentName thisWidget = new ComponentName(context,
                    targetClass());
            // Instances are looked up through targetClass, so only widgets of the concrete
            // subclass are refreshed, not those of sibling providers.
            int[] appWidgetIds = appWidgetManager
                    .getAppWidgetIds(thisWidget);
            if (appWidgetIds != null && appWidgetIds.length > 0) {
                for (int widgetId : appWidgetIds) {
                    refresh(context, widgetId);
                }
            }

            //上报挂件使用事件
            if (appWidgetIds != null && appWidgetIds.length > 0) {
                // Usage is tracked only when at least one instance is placed. The bar variants in
                // either package send one event name and the grid variants send another; any other
                // subclass sends nothing.
                if (targetClass() == WeekCountBarWidget.class || targetClass() == com.elvaria.app.widget.miui.WeekCountBarWidget.class) {
                    Analytics.track("\u684c\u9762\u5c0f\u7ec4\u4ef6\u4f7f\u7528.\u5468\u8d8b\u52bf");
                } else if (targetClass() == WeekCountGridWidget.class || targetClass() == com.elvaria.app.widget.miui.WeekCountGridWidget.class) {
                    Analytics.track("\u684c\u9762\u5c0f\u7ec4\u4ef6\u4f7f\u7528.\u5468\u7edf\u8ba1");
                }
            }
        }
    }

    /**
     * Must return the concrete provider class. Its toString is part of the per-widget Hawk keys,
     * and it selects which placed instances get refreshed.
     */
    public abstract Class targetClass();

    /**
     * 桌面挂件调用
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Each id is rebuilt independently and reads its own alpha and theme keys.
        for (int appWidgetId : appWidgetIds) {
            refresh(context, appWidgetId);
        }
    }

    /**
     * widget 刷新函数
     */
    private void refresh(Context context, int appWidgetId) {
        // 从全局缓存中读当前配置
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                2131558888);

        // Opacity is a percentage keyed by class and widget id, defaulting to 100. It is scaled to
        // 0–255 with integer division, e.g. 60 gives 60*255/100 = 153. When isMiui is true the
        // value is read but not applied.
        int alpha = Hawk.get("alpha_" + targetClass().toString() + "_" + appWidgetId, 100);
        if (!DeviceUtil2.isMiui()) {
            remoteViews.setInt(2131362040, "setAlpha", alpha * 255 / 100);
        }

        //处理主题
        applyTheme(remoteViews, appWidgetId);

        //处理点击事件
        boolean isAgreement = Hawk.get("KEY_AGREEMENT", false);
        App.getInstance();
        boolean hasAgreement = App.prefs.getBoolean("KEY_AGREEMENT_SYNC_PROGRESS", false);
        Intent activeIntent;
        // Either agreement flag, from Hawk or from App.prefs, sends taps to the web page in
        // WebActivity. With neither flag set, taps open AgreementActivity instead.
        if (isAgreement || hasAgreement) {
            activeIntent = WebActivity.newIntent(context, "https://v.notes.example/mine?source=stat", true);
        } else {
            activeIntent = new Intent(context, AgreementActivity.class);
        }

        // The "event" extra carries the analytics name for a tap and is chosen by the runtime
        // subclass. A provider that is neither a grid nor a bar variant gets no extra.
        if (this instanceof WeekCountGridWidget || this instanceof com.elvaria.app.widget.miui.WeekCountGridWidget) {
            activeIntent.putExtra("event", "\u684c\u9762\u5c0f\u7ec4\u4ef6\u70b9\u51fb.\u5468\u7edf\u8ba1");
        } else {
            if (this instanceof WeekCountBarWidget || this instanceof com.elvaria.app.widget.miui.WeekCountBarWidget) {
                activeIntent.putExtra("event", "\u684c\u9762\u5c0f\u7ec4\u4ef6\u70b9\u51fb.\u5468\u8d8b\u52bf");
            }
        }

        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a widget tap,
        // outside any activity context.
        activeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The widget id is the request code, as extras don't count in PendingIntent matching. So
        // each instance keeps its own PendingIntent and extras.
        PendingIntent activePendingIntent = PendingIntent.getActivity(
                context, appWidgetId, activeIntent, DeviceUtil.getPendingIntentFlags());
        // The tap target is android.R.id.background, so only a view with that id in the layout
        // responds to taps.
        remoteViews.setOnClickPendingIntent(android.R.id.background,
                activePendingIntent);
        // render receives views that already carry alpha, theme and tap handling. It must still
        // fill in the chart and call updateAppWidget itself, because refresh never pushes the
        // views.
        render(context, appWidgetId, remoteViews);
    }

    /**
     * Implemented by subclasses to choose renderBar or renderGrid for the prepared views.
     */
    public abstract void render(Context context, int id, RemoteViews views);

    /**
     * The two image views switch between light and dark drawables. When isMiui is true nothing is
     * changed here, and the layout's own images stay.
     */
    private void applyTheme(RemoteViews remoteViews, int appWidgetId) {
        int theme = Hawk.get("theme_mode_" + targetClass().toString() + "_" + appWidgetId, 0);
        boolean isDarkTheme = isDark(theme);
        if (!DeviceUtil2.isMiui()) {
            if (!isDarkTheme) {
                remoteViews.setImageViewResource(2131362040, 2131231043);
                remoteViews.setImageViewResource(2131362118, 2131231046);
            } else {
                remoteViews.setImageViewResource(2131362040, 2131231051);
                remoteViews.setImageViewResource(2131362118, 2131231052);
            }
        }
    }

    /**
     * Maps the stored theme mode to a boolean. Mode 0 follows the system: it is dark if
     * UiModeManager reports MODE_NIGHT_YES or AppUtils.isDarkMode is true. Mode 1 is light, 2 is
     * dark, and any other value falls back to light.
     */
    private boolean isDark(int theme) {
        boolean isDarkTheme = false;
        switch (theme) {
            case 0:
                UiModeManager uiModeManager = (UiModeManager) App.getInstance().getSystemService(Context.UI_MODE_SERVICE);
                int currentMode = uiModeManager.getNightMode();
                isDarkTheme = currentMode == UiModeManager.MODE_NIGHT_YES
                        || AppUtils.isDarkMode(App.getInstance());
                break;
            case 1:
                isDarkTheme = false;
                break;
            case 2:
                isDarkTheme = true;
                break;
            default:
                break;
        }
        return isDarkTheme;
    }

    public void renderBar(Context context, int id, RemoteViews views) {
        Type listType = new TypeToken<List<Stat.DailyMemoStat>>() {
        }.getType();
        App.getInstance();
        List<Stat.DailyMemoStat> localStats = (List<Stat.DailyMemoStat>) JsonUtil.fromJson(App.prefs.getString("KEY_STATS", ""), listType);
        // A null parse result becomes an empty list, so loadBarData never receives null.
        if (localStats == null) localStats = new ArrayList<>();

        Runnable renderBarRunnable = new Runnable() {
            @Override
            public void run() {
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                ComponentName thisWidget = new ComponentName(context, targetClass());
                // The loop reads the last twelve entries of barCounts and barLabels, so both need
                // at least twelve entries. With 30 entries, i = 0 reads index 18 and i = 11 reads
                // index 29. The percentage is truncated, e.g. a count of 3 against a max of 8
                // gives 37.
                for (int i = 0; i < 12; i++) {
                    // percent of the largest count, at least 1 so the bar stays visible
                    int donutProgress = (int) ((barChartsData.barCounts[barChartsData.barCounts.length - 1 - (11 - i)] * 1.0D / barChartsData.maxCount) * 100.0D);
                    donutProgress = donutProgress == 0 ? 1 : donutProgress;
                    views.setInt(barIds[i], "setProgress", donutProgress);
                    views.setTextViewText(barTextIds[i], String.valueOf(barChartsData.barLabels[barChartsData.barLabels.length - 1 - (11 - i)]));
                }
                // Bar mode shows 2131362072 and hides 2131362648, and renderGrid does the
                // opposite, so one layout serves both modes.
                views.setViewVisibility(2131362072, View.VISIBLE);
                views.setViewVisibility(2131362648, View.GONE);
                views.setTextViewText(2131363861, context.getResources().getString(R.string.week_trend_view));
                appWidgetManager.updateAppWidget(id, views);
            }
        };
        // On first use the runnable goes to loadBarData along with the parsed stats. On later
        // calls it runs at once against the cached barChartsData.
        if (barChartsData == null) {
            barChartsData = new ChartData();
            barChartsData.loadBarData(localStats, renderBarRunnable);
        } else {
            renderBarRunnable.run();
        }
    }

    public void renderGrid(Context context, int id, RemoteViews views) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        Type listType = new TypeToken<List<Stat.DailyMemoStat>>() {
        }.getType();
        App.getInstance();
        List<Stat.DailyMemoStat> localStats = (List<Stat.DailyMemoStat>) JsonUtil.fromJson(App.prefs.getString("KEY_STATS", ""), listType);
        if (localStats == null) localStats = new ArrayList<>();
        Runnable renderGridRunnable = new Runnable() {
            @Override
            public void run() {
                //处理主题
                int theme = Hawk.get("theme_mode_" + targetClass().toString() + "_" + id, 0);
                boolean isDarkTheme = isDark(theme);
                boolean isMIUI = DeviceUtil2.isMiui();

                // Each cell picks a drawable by count bucket: negative, zero, 1–4, 5–9, and 10 or
                // more. Negative cells use one drawable regardless of theme. Within a bucket
                // isMiui takes precedence over the theme, which then picks dark or light. E.g. a
                // value of 7 on a non-current cell in dark mode, with isMiui false, takes the 5–9
                // dark drawable.
                for (int i = 0; i < gridChartsData.dayCounts.length; i++) {
                    int value = gridChartsData.dayCounts[i];
                    // The cell at currentIndex uses a separate drawable set from the other cells,
                    // with the same buckets.
                    if (i == gridChartsData.currentIndex) {
                        if (value < 0) {
                            views.setImageViewResource(dayIds[i], 2131230858);
                        } else if (value == 0) {
                            views.setImageViewResource(dayIds[i], isMIUI ? 2131231103 :
                                    isDarkTheme ? 2131231104 : 2131231102);
                        } else if (value > 0 && value < 5) {
                            views.setImageViewResource(dayIds[i], isMIUI ? 2131231109 :
                                    isDarkTheme ? 2131231110 : 2131231108);
                        } else if (value >= 5 && value < 10) {
                            views.setImageViewResource(dayIds[i], isMIUI ? 2131231112 :
                                    isDarkTheme ? 2131231113 : 2131231111);
                        } else {
                            views.setImageViewResource(dayIds[i], isMIUI ? 2131231106 :
                                    isDarkTheme ? 2131231107 : 2131231105);
                        }
                    } else {
                        if (value < 0) {
                            views.setImageViewResource(dayIds[i], 2131230858);
                        } else if (value == 0) {
                            views.setImageViewResource(dayIds[i], isMIUI ? 2131231090 :
                                    isDarkTheme ? 2131231091 : 2131231089);
                        } else if (value > 0 && value < 5) {
                            views.setImageViewResource(dayIds[i], isMIUI ? 2131231097 :
                                    isDarkTheme ? 2131231098 : 2131231096);
                        } else if (value >= 5 && value < 10) {
                            views.setImageViewResource(dayIds[i], isMIUI ? 2131231100 :
                                    isDarkTheme ? 2131231101 : 2131231099);
                        } else {
                            views.setImageViewResource(dayIds[i], isMIUI ? 2131231094 :
                                    isDarkTheme ? 2131231095 : 2131231093);
                        }
                    }
                }
                views.setViewVisibility(2131362072, View.GONE);
                views.setViewVisibility(2131362648, View.VISIBLE);
                // The footer text shows recordDays, formatted into the week_record_days string.
                views.setTextViewText(2131363861, String.format(context.getString(R.string.week_record_days), gridChartsData.recordDays));
                appWidgetManager.updateAppWidget(id, views);
            }
        };
        // Same caching as renderBar: on first use loadGridData receives the runnable, and later
        // calls redraw straight from gridChartsData.
        if (gridChartsData == null) {
            gridChartsData = new ChartData();
            gridChartsData.loadGridData(localStats, renderGridRunnable);
        } else {
            renderGridRunnable.run();
        }

    }
}
