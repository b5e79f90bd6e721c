/*
 * Drives a home-screen memo widget whose subclasses supply the layout, the provider class and a
 * text filter. Each entry point (onReceive, onUpdate, onEnabled) builds a RemoteViews from
 * getLayout() and hands each instance id to resetAndRenderAll. That method restyles the instance
 * through resetLayout, then shows one of three states: an agreement prompt, a sign-in prompt, or
 * the first pinned memo, with an add button when none is pinned. Settings and sizes are kept per
 * instance under keys built from targetClass() and the widget id, and onAppWidgetOptionsChanged
 * records the size again whenever the host resizes the widget.
 */
package com.elvaria.app.widget;

import android.app.PendingIntent;
import android.app.UiModeManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import com.elvaria.app.App;
import com.elvaria.app.util.AppUtils;
import com.elvaria.app.R;
import com.elvaria.app.data.Memo;
import com.elvaria.app.data.ReviewMemo;
import com.elvaria.app.data.User;
import com.elvaria.app.ui.activity.AgreementActivity;
import com.elvaria.app.ui.activity.MainActivity;
import com.elvaria.app.ui.activity.WelcomeActivity;
import com.elvaria.app.ui.activity.shortcut.MainBridge;
import com.elvaria.app.util.DeviceUtil;
import com.elvaria.app.util.DateUtils;
import com.elvaria.app.util.JsonUtil;
import com.elvaria.app.util.PrefsUtils;
import com.elvaria.app.util.AnimationUtil;
import com.elvaria.app.util.Analytics;
import com.elvaria.app.util.DeviceUtil2;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.hawk.Hawk;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.memo.ToastUtils;

import com.elvaria.app.event.AddWidgetEvent;

public abstract class BaseTopWidget extends AppWidgetProvider {

    /**
     * Sent as the "action" extra on the intent that opens MainBridge when a rendered memo is
     * tapped.
     */
    public static final String ACTION_OPEN_ANNOTATION = "ACTION_OPEN_ANNOTATION";

    /**
     * Layout inflated for every RemoteViews here; it also selects the line-count formula and which
     * analytics event is logged.
     */
    public abstract int getLayout();

    /**
     * Provider class used to look up all placed instances via ComponentName and, through its
     * toString form, as part of every per-instance settings key.
     */
    public abstract Class targetClass();

    public abstract Class getConfigClass();

    /**
     * Applied to the memo's plain text before display; an empty result makes renderMemo show the
     * R.string.image label instead.
     */
    public abstract String filterText(String input);

    /**
     * Maps the stored theme mode to a dark flag: 0 follows the system (night mode from
     * UiModeManager or AppUtils.isDarkMode), 1 forces light, 2 forces dark, and any other value
     * falls through as light.
     */
    private boolean isDark(int themeMode) {
        boolean isDark = false;

        switch (themeMode) {
            case 0:
                UiModeManager uiModeManager = (UiModeManager) App.getInstance().getSystemService(Context.UI_MODE_SERVICE);
                if (uiModeManager.getNightMode() == UiModeManager.MODE_NIGHT_YES
                        || AppUtils.isDarkMode(App.getInstance())) {
                    isDark = true;
                }
                break;
            case 1:
                isDark = false;
                break;
            case 2:
                isDark = true;
                break;
        }
        return isDark;
    }

    /**
     * Sets the body's max line count from the stored height: subtract 60, divide by a per-size
     * divisor (14, 15, 17, 18 for sizes 0 to 3), then by 1.6, truncating. With the default height
     * 300 and size 0: 240 / 14 = 17, 17 / 1.6 = 10.6, so 10 lines; size 3 gives 240 / 18 = 13, so
     * 8 lines. All listed layout groups use the same formula, and sizes outside 0 to 3 or unlisted
     * layouts leave max lines untouched.
     */
    private void applyTextLines(RemoteViews views, int textsize, int layout, int widgetId) {

        int widgetHeight = PrefsUtils.getInt("widget_height_" + targetClass() + "_" + widgetId, 300);
        Log.e("####", "widget_height:" + widgetHeight);
        switch (layout) {
            case R.layout.memo_top_widget:
            case R.layout.memo_mid_round_widget:

                // A stored height of 60 or less leaves nothing here, so the line count comes out
                // zero or negative.
                widgetHeight -= 60;
                switch (textsize) {
                    case 3:
                        views.setInt(R.id.widget_text, "setMaxLines", (int) ((widgetHeight / 18) / 1.6));
                        break;
                    case 2:
                        views.setInt(R.id.widget_text, "setMaxLines", (int) ((widgetHeight / 17) / 1.6));
                        break;

                    case 1:
                        views.setInt(R.id.widget_text, "setMaxLines", (int) ((widgetHeight / 15) / 1.6));
                        break;
                    case 0:
                        views.setInt(R.id.widget_text, "setMaxLines", (int) ((widgetHeight / 14) / 1.6));
                        break;

                }
                break;
            case R.layout.memo_single_widget:
            case R.layout.memo_wide_widget:

                widgetHeight -= 60;
                switch (textsize) {
                    case 3:
                        views.setInt(R.id.widget_text, "setMaxLines", (int) ((widgetHeight / 18) / 1.6));
                        break;
                    case 2:
                        views.setInt(R.id.widget_text, "setMaxLines", (int) ((widgetHeight / 17) / 1.6));
                        break;

                    case 1:
                        views.setInt(R.id.widget_text, "setMaxLines", (int) ((widgetHeight / 15) / 1.6));
                        break;
                    case 0:
                        views.setInt(R.id.widget_text, "setMaxLines", (int) ((widgetHeight / 14) / 1.6));
                        break;

                }
                break;
            case R.layout.memo_tiny_widget:

                widgetHeight -= 60;
                switch (textsize) {
                    case 3:
                        views.setInt(R.id.widget_text, "setMaxLines", (int) ((widgetHeight / 18) / 1.6));
                        break;
                    case 2:
                        views.setInt(R.id.widget_text, "setMaxLines", (int) ((widgetHeight / 17) / 1.6));
                        break;

                    case 1:
                        views.setInt(R.id.widget_text, "setMaxLines", (int) ((widgetHeight / 15) / 1.6));
                        break;
                    case 0:
                        views.setInt(R.id.widget_text, "setMaxLines", (int) ((widgetHeight / 14) / 1.6));
                        break;

                }
                break;


        }

    }

    /**
     * Fills one instance with a memo: date, filtered body, footer text and description, and a tap
     * target, then pushes the views for this widget id.
     */
    private void renderMemo(Memo memo, Context context, AppWidgetManager appWidgetManager, int widgetId, RemoteViews views) {
        views.setTextViewText(R.id.time, memo.getShortCreated());
        views.setTextViewText(R.id.widget_text, filterText(memo.getPureText(true)));
        final String mPlainText = filterText(memo.getPureText(true));
        if (TextUtils.isEmpty(mPlainText)) {
            views.setTextViewText(R.id.widget_text, context.getString(R.string.image));
        } else {
            views.setTextViewText(R.id.widget_text, mPlainText);
        }
        // Switches away from the empty state: the add button is removed, the footer check keeps
        // its space but is hidden, and the text area and footer are shown.
        views.setViewVisibility(R.id.widget_add, View.GONE);
        views.setViewVisibility(R.id.widget_foot_check, View.INVISIBLE);
        views.setViewVisibility(R.id.widget_text_layout, View.VISIBLE);
        views.setViewVisibility(R.id.widget_text, View.VISIBLE);
        views.setViewVisibility(R.id.content_foot, View.VISIBLE);

        views.setTextViewText(R.id.widget_foot_text, DeviceUtil.getFootText());
        views.setContentDescription(R.id.widget_foot_text, DeviceUtil.getFootDescription());

        // Tapping the background opens MainBridge with ACTION_OPEN_ANNOTATION and the memo as
        // extras; FLAG_ACTIVITY_NEW_TASK is required because the launch starts outside any
        // activity.
        Intent launchActivityStatic = new Intent(context, MainBridge.class);
        launchActivityStatic.putExtra("action", ACTION_OPEN_ANNOTATION);
        launchActivityStatic.putExtra("memo", memo);
        launchActivityStatic.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent launchActivityStaticPI = PendingIntent.getActivity(context, 0, launchActivityStatic, DeviceUtil.getPendingIntentFlags());
        views.setOnClickPendingIntent(android.R.id.background, launchActivityStaticPI);

        //设置widget控件
        int width = PrefsUtils.getInt("widget_width_" + targetClass() + "_" + widgetId, 300);
        // On MIUI the time view is always replaced by time_Lines; elsewhere time stays visible and
        // time_Lines appears only when the stored width exceeds 290, so the default 300 shows it
        // and 290 hides it.
        if (DeviceUtil2.isMiui()) {
            views.setViewVisibility(R.id.time, View.GONE);
            views.setViewVisibility(R.id.time_Lines, View.VISIBLE);
        } else {

            views.setViewVisibility(R.id.time, View.VISIBLE);

            if (width <= 290) {
                views.setViewVisibility(R.id.time_Lines, View.GONE);
            } else {
                views.setViewVisibility(R.id.time_Lines, View.VISIBLE);
            }
        }

        // This updates only the instance identified by widgetId.
        appWidgetManager.updateAppWidget(widgetId, views);
    }

    /**
     * Reapplies the per-instance style read from mmkv (text size, background alpha, theme and line
     * count) and clears the body so the chosen state sets it afresh. Defaults are alpha 100, text
     * size 0 and theme mode 0, which follows the system.
     */
    private void resetLayout(RemoteViews views, int widgetId) {

        int textColor = App.getInstance().mmkv.getInt("text_color_" + targetClass() + "_" + widgetId, -12237499);
        int alpha = App.getInstance().mmkv.getInt("alpha_" + targetClass() + "_" + widgetId, 100);
        int textsize = App.getInstance().mmkv.getInt("textsize_" + targetClass() + "_" + widgetId, 0);
        int theme = App.getInstance().mmkv.getInt("theme_mode_" + targetClass() + "_" + widgetId, 0);
        views.setTextViewTextSize(R.id.widget_text, TypedValue.COMPLEX_UNIT_DIP, AnimationUtil.getTextSize(textsize));
        views.setTextViewText(R.id.widget_text, "");
        if (!DeviceUtil2.isMiui()) {
            // Alpha is stored as a percentage and scaled to 0 to 255: 100 gives 255, 50 gives 127
            // after integer division.
            views.setInt(R.id.background_dark, "setAlpha", alpha * 255 / 100);
        }
        views.setInt(R.id.background_light, "setAlpha", alpha * 255 / 100);
        boolean isDark = isDark(theme);


        // MIUI uses BaseWidget's line-count rule, which takes neither the widget id nor the stored
        // height.
        if (DeviceUtil2.isMiui()) {
            BaseWidget.applyTextLinesMIUI(views, textsize, getLayout());
        } else {
            applyTextLines(views, textsize, getLayout(), widgetId);
        }

        // Theme images and text colors are swapped only off MIUI; on MIUI these views keep
        // whatever the layout or earlier updates gave them.
        if (!DeviceUtil2.isMiui()) {
            if (!isDark) {
                views.setImageViewResource(R.id.background_dark, R.drawable.ic_background_dark);
                views.setImageViewResource(R.id.background_light, R.drawable.ic_background_light);
                views.setTextColor(R.id.time_Lines, -12237499);
                views.setTextColor(R.id.time, -12237499);
                views.setTextColor(R.id.widget_text, -12237499);
            } else {
                views.setImageViewResource(R.id.background_dark, R.drawable.ic_background_transparent);
                views.setImageViewResource(R.id.background_light, R.drawable.ic_background_transparent_light);
                views.setTextColor(R.id.time_Lines, -2500135);
                views.setTextColor(R.id.time, -2500135);
                views.setTextColor(R.id.widget_text, -2500135);
            }
        }

    }

    /**
     * Chooses what one instance shows after restyling it. Without the Hawk agreement flag and with
     * no agreement sync in progress, a prompt opens AgreementActivity; with no current user the
     * same prompt opens WelcomeActivity; otherwise the first pinned memo is shown, or an add
     * button opening MainActivity when nothing is pinned. Each branch ends by pushing the views
     * for this widget id.
     */
    private void resetAndRenderAll(Context context, int widgetId, RemoteViews views) {

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        resetLayout(views, widgetId);
        String title = DateUtils.formatDate(new Date());

        boolean agreement = Hawk.get("KEY_AGREEMENT", false);
        boolean syncInProgress = App.getInstance().mmkv.getBoolean("KEY_AGREEMENT_SYNC_PROGRESS", false);

        if (!agreement && !syncInProgress) {
            Intent intent = new Intent(context, AgreementActivity.class);

            views.setOnClickPendingIntent(android.R.id.background, PendingIntent.getActivity(context, 0, intent, DeviceUtil.getPendingIntentFlags()));
            views.setTextViewText(R.id.time, DateUtils.formatDate(new Date()));
            views.setTextViewText(R.id.widget_text, context.getString(R.string.come_here_to_fetch_memo));
            views.setViewVisibility(R.id.widget_text, View.VISIBLE);
            views.setViewVisibility(R.id.widget_text_layout, View.VISIBLE);
            views.setViewVisibility(R.id.widget_foot_check, View.INVISIBLE);
            views.setViewVisibility(R.id.widget_add, View.GONE);
            views.setTextViewText(R.id.time, title);
            views.setTextViewText(R.id.local_label, context.getResources().getString(R.string.local));
            appWidgetManager.updateAppWidget(widgetId, views);
        } else {

            User user = User.getCurrent();

            if (null == user) {
                Intent intent = new Intent(context, WelcomeActivity.class);

                views.setOnClickPendingIntent(android.R.id.background, PendingIntent.getActivity(context, 0, intent, DeviceUtil.getPendingIntentFlags()));
                views.setTextViewText(R.id.time, DateUtils.formatDate(new Date()));
                views.setTextViewText(R.id.widget_text, context.getString(R.string.come_here_to_fetch_memo));
                views.setViewVisibility(R.id.widget_text, View.VISIBLE);
                views.setViewVisibility(R.id.widget_text_layout, View.VISIBLE);
                views.setViewVisibility(R.id.widget_foot_check, View.INVISIBLE);
                views.setViewVisibility(R.id.widget_add, View.GONE);
                views.setTextViewText(R.id.time, title);
                views.setTextViewText(R.id.local_label, context.getResources().getString(R.string.local));
                appWidgetManager.updateAppWidget(widgetId, views);
            } else {

                Type typeListMemos = new TypeToken<List<Memo>>() {
                }.getType();
                // Pinned memos are read as a JSON list under KEY_PINNED_MEMOS; a null result from
                // JsonUtil is treated as an empty list, which leads to the add-button state.
                List<Memo> memos = (List<Memo>) JsonUtil.fromJson(App.getInstance().mmkv.getString("KEY_PINNED_MEMOS", ""), typeListMemos);
                if (memos == null)
                    memos = new ArrayList<>();

                if (memos.size() > 0) {


                    // Only the first pinned memo is displayed, and it passes through ReviewMemo
                    // before rendering.
                    Memo mMemo = new ReviewMemo(memos.get(0)).getMemo();
                    renderMemo(mMemo, context, appWidgetManager, widgetId, views);
                } else {
                    // Empty state: the add button is shown, the text area is removed, and a tap
                    // opens MainActivity.
                    views.setViewVisibility(R.id.widget_add, View.VISIBLE);
                    views.setViewVisibility(R.id.widget_text_layout, View.GONE);
                    Intent intent2 = new Intent(context, MainActivity.class);
                    views.setOnClickPendingIntent(android.R.id.background, PendingIntent.getActivity(context, 0, intent2, DeviceUtil.getPendingIntentFlags()));
                    appWidgetManager.updateAppWidget(widgetId, views);

                }
            }
        }
    }

    /**
     * Runs the base dispatch first, then reads the extras. A non-empty "addWidget" extra posts
     * AddWidgetEvent and shows a tip even when the intent has no action. Intents with an action
     * re-render either the instance named by EXTRA_APPWIDGET_ID or, when there is none, every
     * placed instance of targetClass().
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        if (intent == null) return;

        if (!TextUtils.isEmpty(intent.getStringExtra("addWidget"))) {
            EventBus.getDefault().post(new AddWidgetEvent());
            ToastUtils.show(R.string.tips_add_widget);
        }
        if (intent.getAction() == null) return;

        // With no extras the id stays 0, which equals AppWidgetManager.INVALID_APPWIDGET_ID, so
        // missing extras and an explicit invalid id both take the all-instances branch.
        int widgetId = 0;
        Bundle extras = intent.getExtras();
        if (extras != null) {
            widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
                    AppWidgetManager.INVALID_APPWIDGET_ID);
        }
        RemoteViews views = new RemoteViews(context.getPackageName(), getLayout());
        if (widgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            resetAndRenderAll(context, widgetId, views);
        } else {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            int[] ids = appWidgetManager.getAppWidgetIds(new ComponentName(context, targetClass()));

            if (ids != null && ids.length > 0) {
                for (int id : ids) {
                    resetAndRenderAll(context, id, views);
                }

            }
            // Usage is logged once per broadcast, only for the two layouts checked here and only
            // when at least one instance exists.
            if (ids != null && ids.length > 0) {
                if (getLayout() == R.layout.memo_top_widget) {
                    Analytics.logEvent("\u684c\u9762\u5c0f\u7ec4\u4ef6\u4f7f\u7528.\u7f6e\u98764x4");
                } else if (getLayout() == R.layout.memo_wide_widget) {
                    Analytics.logEvent("\u684c\u9762\u5c0f\u7ec4\u4ef6\u4f7f\u7528.\u7f6e\u98764x2");
                }
            }
        }


    }

    /**
     * Renders each id supplied by the host with one shared RemoteViews; a null array returns at
     * once, and an empty array renders nothing.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        if (null == appWidgetIds) {
            return;
        }

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), getLayout());

        for (int appWidgetId : appWidgetIds) {
            resetAndRenderAll(context, appWidgetId, remoteViews);
        }


    }

    /**
     * When the provider is first enabled, renders every instance already registered for
     * targetClass().
     */
    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        ComponentName thisWidget = new ComponentName(context,
                targetClass());
        RemoteViews views = new RemoteViews(context.getPackageName(), getLayout());
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget);
        if (appWidgetIds != null && appWidgetIds.length > 0) {
            for (int widgetId : appWidgetIds) {
                resetAndRenderAll(context, widgetId, views);
            }
        }
    }

    /**
     * Records the size the host reports and toggles time_Lines without re-rendering the memo. The
     * host reports portrait size as min width by max height and landscape size as max width by min
     * height, so the pair matching the current orientation is kept.
     */
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {

        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId,
                newOptions);
        Configuration config = context.getResources().getConfiguration();
        int minWidth;
        int maxHeight;
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            minWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
            maxHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);
        } else {
            minWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
            maxHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
        }
        // Stored under the same key names that renderMemo and applyTextLines read for width and
        // height.
        App.getInstance().mmkv.putInt("widget_width_" + targetClass() + "_" + appWidgetId, minWidth);
        App.getInstance().mmkv.putInt("widget_height_" + targetClass() + "_" + appWidgetId, maxHeight);
        RemoteViews views = new RemoteViews(context.getPackageName(), getLayout());
        // Uses the same 290 width threshold as renderMemo's non-MIUI branch, but applies it on
        // every device.
        if (minWidth <= 290) {
            views.setViewVisibility(R.id.time_Lines, View.GONE);
        } else {
            views.setViewVisibility(R.id.time_Lines, View.VISIBLE);
        }
        // partiallyUpdateAppWidget merges this single visibility change into the current views
        // instead of replacing them.
        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views);

    }
}
