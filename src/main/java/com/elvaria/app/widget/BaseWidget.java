/*
 * Base class for the memo home-screen widgets: each subclass supplies its layout, its own provider
 * class and how memo text is formatted, and this class redraws every instance of that class at
 * once. refreshViews chooses one of four states in order: signed out, not Pro, no memo to show, or
 * the memo from WidgetUpdater.pickNextMemo. It binds taps to PendingIntents, and most of them
 * broadcast back to the same provider class. onReceive handles those broadcasts: it redraws,
 * toggles the rl_more panel, or closes the panel and launches MainActivity or ShareCardActivity.
 */
package com.elvaria.app.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import com.elvaria.app.R;
import com.elvaria.app.data.Memo;
import com.elvaria.app.data.Stat;
import com.elvaria.app.data.User;
import com.elvaria.app.data.WidgetMemo;
import com.elvaria.app.ui.activity.LoginActivity;
import com.elvaria.app.ui.activity.MainActivity;
import com.elvaria.app.ui.activity.ShareCardActivity;

import app.memo.DateFormatter;
import app.memo.common.util.WidgetSettings;
import app.memo.WidgetUpdater;

import java.util.Date;

public abstract class BaseWidget extends AppWidgetProvider {

    /**
     * Shows tv_count only when the reported minimum width is over 278, so 300 shows it, while 250
     * or a missing option (read as 0) hides it. A later refreshViews replaces the whole layout and
     * makes tv_count visible whenever a Stat exists, whatever the width.
     */
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        int minWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 0);

        RemoteViews views = new RemoteViews(context.getPackageName(), getLayoutId());
        views.setViewVisibility(R.id.tv_count, minWidth > 278 ? View.VISIBLE : View.GONE);
        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views);
    }

    /**
     * Redraws through refreshViews, which updates all instances by component name, so the given
     * appWidgetIds are not needed.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        refreshViews(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super runs first so the standard widget broadcasts still reach onUpdate and the other
        // callbacks. After that only the custom actions below match, and an intent with no action
        // stops here.
        super.onReceive(context, intent);
        if (intent.getAction() == null) {
            return;
        }

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        RemoteViews views = new RemoteViews(context.getPackageName(), getLayoutId());
        ComponentName componentName = new ComponentName(context, getWidgetClass());

        switch (intent.getAction()) {
            // 初始化页面信息
            case "com.elvaria.app.WIDGET_RENDER":
                // 设置数据
            case "com.elvaria.app.WIDGET_RESET":
                // Reached for both WIDGET_RENDER and WIDGET_RESET, because the RENDER case falls
                // through without a break.
                refreshViews(context);
                break;

            case "com.elvaria.app.WIDGET_REFRESH":
                // A refresh tap first goes through WidgetUpdater.checkRefreshLimit, then redraws
                // the same way as a reset.
                WidgetUpdater.checkRefreshLimit(context);
                refreshViews(context);
                break;

            // Opens the rl_more panel and re-binds iv_more to send WIDGET_CLOSE_MORE, so the same
            // button toggles the panel; CLOSE_MORE below binds it back to SHOW_MORE.
            case "com.elvaria.app.WIDGET_SHOW_MORE": {
                // 更新Layout
                views.setViewVisibility(R.id.rl_more, View.VISIBLE);
                // 重签 RemoteView
                intent = new Intent(context, getWidgetClass());
                intent.setAction("com.elvaria.app.WIDGET_CLOSE_MORE");
                // All the broadcasts here share request code 0, but intents that differ in action
                // are distinct PendingIntents, so binding this one does not replace the others.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                views.setOnClickPendingIntent(R.id.iv_more, pendingIntent);

                // The partial update merges only the panel visibility and the click target, so the
                // memo text and the other bindings stay as refreshViews left them.
                appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(componentName), views);
                break;
            }

            // Mirror of SHOW_MORE: hides rl_more and points iv_more back to WIDGET_SHOW_MORE.
            case "com.elvaria.app.WIDGET_CLOSE_MORE": {
                // 更新Layout
                views.setViewVisibility(R.id.rl_more, View.GONE);
                // 重签 RemoteView
                intent = new Intent(context, getWidgetClass());
                intent.setAction("com.elvaria.app.WIDGET_SHOW_MORE");
                PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                views.setOnClickPendingIntent(R.id.iv_more, pendingIntent);

                appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(componentName), views);
                break;
            }

            case "ACTION_OPEN_ANNOTATION": {
                // Needs both a WidgetMemo and its Memo, because the Memo is passed as an extra;
                // without them the tap does nothing and the panel stays as it is.
                if (WidgetUpdater.pickNextMemo() == null || WidgetUpdater.pickNextMemo().getMemo() == null) {
                    return;
                }
                // 更新Layout
                views.setViewVisibility(R.id.rl_more, View.GONE);
                appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(componentName), views);

                // 打开主页面
                intent = new Intent(context, MainActivity.class);
                intent.putExtra("action", "ACTION_OPEN_ANNOTATION");
                intent.putExtra("memo", WidgetUpdater.pickNextMemo().getMemo());
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                // receiver context rather than from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            }

            case "com.elvaria.app.WIDGET_ANNOTATE": {
                // Only the WidgetMemo is required here, because only its slug goes to
                // MainActivity, read from pickNextMemo at the time of the tap.
                if (WidgetUpdater.pickNextMemo() == null) {
                    return;
                }
                // 更新Layout
                views.setViewVisibility(R.id.rl_more, View.GONE);
                appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(componentName), views);

                // 打开主页面
                intent = new Intent(context, MainActivity.class);
                intent.putExtra("action", "com.elvaria.app.WIDGET_ANNOTATE");
                intent.putExtra("slug", WidgetUpdater.pickNextMemo().getSlug());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            }

            // Needs no memo, so this case always closes the panel and opens MainActivity with
            // ACTION_OPEN_WIDGET_SETTING.
            case "ACTION_OPEN_WIDGET_SETTING": {
                // 更新Layout
                views.setViewVisibility(R.id.rl_more, View.GONE);
                appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(componentName), views);

                // 打开主页面
                intent = new Intent(context, MainActivity.class);
                intent.putExtra("action", "ACTION_OPEN_WIDGET_SETTING");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            }

            case "ACTION_OPEN_SHARE": {
                // Same memo check as ACTION_OPEN_ANNOTATION, but the Memo goes straight to
                // ShareCardActivity instead of through MainActivity.
                if (WidgetUpdater.pickNextMemo() == null || WidgetUpdater.pickNextMemo().getMemo() == null) {
                    return;
                }
                // 更新Layout
                views.setViewVisibility(R.id.rl_more, View.GONE);
                appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(componentName), views);

                // 打开分享页面
                intent = new Intent(context, ShareCardActivity.class);
                intent.putExtra("memo", WidgetUpdater.pickNextMemo().getMemo());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
            }
        }
    }

    /**
     * Rebuilds the whole layout for every instance with updateAppWidget. Because the branches are
     * tried in order, a signed-out user never reaches the Pro check and a non-Pro user never sees
     * a memo. In the memo branch, a WidgetMemo without a Memo pushes nothing, so the instances
     * keep their earlier views.
     */
    public void refreshViews(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        // Today's date, used as the subtitle for the three states without a memo; the memo state
        // shows the memo's own creation time instead.
        String sub = DateFormatter.format(new Date());

        ComponentName thisWidget;
        PendingIntent pendingIntent;
        RemoteViews views;
        String label;

        // 未登录
        if (User.getCurrent() == null) {
            // Signed out: a tap anywhere opens LoginActivity, and the label shows the widget_login
            // text at the WidgetSettings text size.
            thisWidget = new ComponentName(context, getWidgetClass());
            Intent proSettingIntent = new Intent(context, LoginActivity.class);
            pendingIntent = PendingIntent.getActivity(context, 0, proSettingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            views = new RemoteViews(context.getPackageName(), getLayoutId());
            views.setOnClickPendingIntent(R.id.root, pendingIntent);
            views.setTextViewText(R.id.tv_sub, DateFormatter.format(new Date()));
            label = context.getString(R.string.widget_login);
            views.setTextViewText(R.id.tv_label, label);
            views.setTextViewTextSize(R.id.tv_label, TypedValue.COMPLEX_UNIT_DIP, WidgetSettings.getTextSize());
            views.setViewVisibility(R.id.ll_label, View.VISIBLE);
            views.setViewVisibility(R.id.ll_empty, View.GONE);
            views.setTextViewText(R.id.tv_sub, sub);
            appWidgetManager.updateAppWidget(thisWidget, views);

            // 非 Pro 会员
        } else if (!User.getCurrent().isPro()) {
            // Signed in but not Pro: a tap opens MainActivity with ACTION_OPEN_PRO_SETTING, and
            // the label is the widget_not_pro text after an emoji and a line break.
            thisWidget = new ComponentName(context, getWidgetClass());
            Intent proSettingIntent = new Intent(context, MainActivity.class);
            if (User.getCurrent() != null) {
                proSettingIntent.putExtra("action", "ACTION_OPEN_PRO_SETTING");
            }
            pendingIntent = PendingIntent.getActivity(context, 0, proSettingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            views = new RemoteViews(context.getPackageName(), getLayoutId());
            views.setOnClickPendingIntent(R.id.root, pendingIntent);
            views.setTextViewText(R.id.tv_sub, DateFormatter.format(new Date()));
            label = "\uD83D\uDE05 \n" + context.getString(R.string.widget_not_pro);
            views.setTextViewText(R.id.tv_label, label);
            views.setTextViewTextSize(R.id.tv_label, TypedValue.COMPLEX_UNIT_DIP, WidgetSettings.getTextSize());
            views.setViewVisibility(R.id.ll_label, View.VISIBLE);
            views.setViewVisibility(R.id.ll_empty, View.GONE);
            views.setTextViewText(R.id.tv_sub, sub);
            appWidgetManager.updateAppWidget(thisWidget, views);

            // 非推送状态
        } else if (WidgetUpdater.pickNextMemo() == null) {
            // Pro but nothing to show: ll_empty replaces ll_label, and a tap opens the widget
            // settings in MainActivity.
            thisWidget = new ComponentName(context, getWidgetClass());
            Intent settingIntent = new Intent(context, MainActivity.class);
            settingIntent.putExtra("action", "ACTION_OPEN_WIDGET_SETTING");
            pendingIntent = PendingIntent.getActivity(context, 0, settingIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            views = new RemoteViews(context.getPackageName(), getLayoutId());
            views.setOnClickPendingIntent(R.id.root, pendingIntent);
            views.setTextViewText(R.id.tv_sub, sub);
            views.setTextViewTextSize(R.id.tv_label, TypedValue.COMPLEX_UNIT_DIP, WidgetSettings.getTextSize());
            views.setViewVisibility(R.id.ll_label, View.GONE);
            views.setViewVisibility(R.id.ll_empty, View.VISIBLE);
            appWidgetManager.updateAppWidget(thisWidget, views);

            // 推送状态
        } else {
            // Memo state: each button gets its own PendingIntent. Every one except iv_add
            // broadcasts back to this provider class, where onReceive handles it; iv_add opens
            // MainActivity directly with bridge_action action_add, as the search widgets do.
            AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
            WidgetMemo widgetMemo = WidgetUpdater.pickNextMemo();
            Memo memo = widgetMemo.getMemo();
            ComponentName widgetComp = new ComponentName(context, getWidgetClass());
            RemoteViews widgetView = new RemoteViews(context.getPackageName(), getLayoutId());

            // 批注
            Intent reset = new Intent(context, getWidgetClass());
            reset.setAction("com.elvaria.app.WIDGET_ANNOTATE");
            reset.putExtra("action", "com.elvaria.app.WIDGET_ANNOTATE");
            reset.putExtra("slug", widgetMemo.getSlug());
            widgetView.setOnClickPendingIntent(R.id.iv_previous, PendingIntent.getBroadcast(context, 0, reset, PendingIntent.FLAG_UPDATE_CURRENT));
            Intent addIntent = new Intent(context, MainActivity.class);
            addIntent.putExtra("bridge_action", "action_add");
            widgetView.setOnClickPendingIntent(R.id.iv_add, PendingIntent.getActivity(context, 0, addIntent, PendingIntent.FLAG_UPDATE_CURRENT));

            Intent refresh = new Intent(context, getWidgetClass());
            refresh.setAction("com.elvaria.app.WIDGET_REFRESH");
            // Flags 0: if a matching PendingIntent already exists it is reused unchanged, and
            // since this intent carries no extras there is nothing to update.
            widgetView.setOnClickPendingIntent(R.id.iv_refresh, PendingIntent.getBroadcast(context, 0, refresh, 0));
            Intent showMore = new Intent(context, getWidgetClass());
            showMore.setAction("com.elvaria.app.WIDGET_SHOW_MORE");
            widgetView.setOnClickPendingIntent(R.id.iv_more, PendingIntent.getBroadcast(context, 0, showMore, PendingIntent.FLAG_UPDATE_CURRENT));
            Intent openLogin = new Intent(context, getWidgetClass());
            // Tapping the root area (openLogin) sends ACTION_OPEN_ANNOTATION, and onReceive then
            // opens the memo in MainActivity.
            openLogin.setAction("ACTION_OPEN_ANNOTATION");
            widgetView.setOnClickPendingIntent(R.id.root, PendingIntent.getBroadcast(context, 0, openLogin, PendingIntent.FLAG_UPDATE_CURRENT));
            Intent openSetting = new Intent(context, getWidgetClass());
            openSetting.setAction("ACTION_OPEN_WIDGET_SETTING");
            widgetView.setOnClickPendingIntent(R.id.iv_widget_settings, PendingIntent.getBroadcast(context, 0, openSetting, PendingIntent.FLAG_UPDATE_CURRENT));
            Intent openShare = new Intent(context, getWidgetClass());
            openShare.setAction("ACTION_OPEN_SHARE");
            widgetView.setOnClickPendingIntent(R.id.iv_share, PendingIntent.getBroadcast(context, 0, openShare, PendingIntent.FLAG_UPDATE_CURRENT));

            // 刷新统计
            Stat stat = Stat.getCurrent();
            // Stats line: a memo count of 120 and 30 days gives "120 MEMOS · 30 DAYS". With no
            // Stat, tv_count keeps its layout default.
            if (stat != null) {
                String statStr = stat.getMemo_count() + " MEMOS · " + User.getCurrent().getDays() + " " + "DAYS";
                widgetView.setViewVisibility(R.id.tv_count, View.VISIBLE);
                widgetView.setTextViewText(R.id.tv_count, statStr);
            }

            // The subtitle becomes the memo's short creation time. The plain text from
            // getPureText(true) passes through the subclass's formatContent, which the small
            // widgets use to strip newlines.
            if (memo != null) {
                // 更新格式
                widgetView.setTextViewText(R.id.tv_sub, memo.getShortCreated());
                // 设置显示的数据
                String content = memo.getPureText(true);
                content = formatContent(content);
                widgetView.setTextViewText(R.id.tv_label, content);
                widgetView.setViewVisibility(R.id.ll_label, View.VISIBLE);
                widgetView.setViewVisibility(R.id.ll_empty, View.GONE);
                widgetView.setTextViewTextSize(R.id.tv_label, TypedValue.COMPLEX_UNIT_DIP, WidgetSettings.getTextSize());
                widgetManager.updateAppWidget(widgetComp, widgetView);
            }
        }
    }

    /**
     * Max lines of the memo text for MIUI launchers, which report no widget size: fixed counts by
     * text size (0 standard to 3 extra large) for the big 4x4 layouts and for the smaller ones.
     * Sets the pinned-memo text (widget_text) and the config preview text (memo_check_preview_title);
     * a RemoteViews action on a view the layout lacks is skipped.
     */
    public static void applyTextLinesMIUI(RemoteViews views, int textSize, int layout) {
        boolean big = layout == R.layout.memo_top_widget || layout == R.layout.memo_mid_round_widget
                || layout == R.layout.appwight_top_big || layout == R.layout.appwight_day_big;
        int[] lines = big ? new int[]{10, 9, 8, 7} : new int[]{4, 4, 3, 3};
        // textSize is clamped to 0..3 before indexing: 5 becomes 3 (7 lines big, 3 small) and -1
        // becomes 0 (10 big, 4 small), so no value can go out of bounds.
        int maxLines = lines[Math.max(0, Math.min(3, textSize))];
        views.setInt(R.id.widget_text, "setMaxLines", maxLines);
        views.setInt(R.id.memo_check_preview_title, "setMaxLines", maxLines);
    }

    /**
     * Layout inflated for every RemoteViews built here; each subclass has its own.
     */
    public abstract int getLayoutId();

    /**
     * Applied to the memo text just before it is shown; the big widgets return it unchanged and
     * the small ones drop newlines.
     */
    public abstract String formatContent(String content);

    /**
     * Names both the component that refreshViews and onReceive update and the receiver of the
     * widget's own broadcasts, so a subclass must return its own class.
     */
    public abstract Class getWidgetClass();
}
