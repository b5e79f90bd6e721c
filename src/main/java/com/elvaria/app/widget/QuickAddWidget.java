/*
 * A home-screen widget that opens MainActivity with an add action when tapped. onReceive runs on
 * every broadcast: after the standard dispatch, it rebuilds the layout with a random emoji and the
 * stored memo count, pushes it to all instances at once by ComponentName, and logs a usage event.
 * onUpdate builds a similar view without the emoji or the source extra. Because updateAppWidget
 * replaces the whole view, the version from onReceive, which runs after onUpdate on an update
 * broadcast, is the one left showing.
 */
package com.elvaria.app.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.elvaria.app.App;
import com.elvaria.app.R;
import com.elvaria.app.ui.activity.MainActivity;
import com.elvaria.app.util.DeviceUtil;
import com.elvaria.app.util.Analytics;

import org.greenrobot.eventbus.EventBus;

import app.memo.ToastUtils;

import com.elvaria.app.event.AddWidgetEvent;

public class QuickAddWidget extends AppWidgetProvider {

  /**
   * onReceive picks one of these at random each time it runs.
   */
  public String[] emojis = new String[]{"✍️", "🖋️", "📝", "💭", "🌱"};

  @Override public void onEnabled(Context context) {
    // Enter relevant functionality for when the first widget is created
    super.onEnabled(context);
  }

  @Override public void onReceive(Context context, Intent intent) {
    super.onReceive(context, intent);

    if (!TextUtils.isEmpty(intent.getStringExtra("addWidget"))) {
      EventBus.getDefault().post(new AddWidgetEvent());
      ToastUtils.show(R.string.widget_add_tip_ok);
    }

    RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_quick_add);
    ComponentName componentName = new ComponentName(context, QuickAddWidget.class);
    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

    Intent intent1 = new Intent(context, MainActivity.class);
    intent1.putExtra("bridge_action", "action_add");
    intent1.putExtra("source", "quick_add_widget");
    // Request code 102 is fixed, so every instance shares this PendingIntent.
    PendingIntent pendingIntent = PendingIntent.getActivity(context, 102, intent1, DeviceUtil.getPendingFlags());
    remoteViews.setOnClickPendingIntent(R.id.cl_quick_add_wrapper, pendingIntent);

    // Math.random() returns a value in [0, 1), so the index stays within 0 to 4.
    int index = (int) (Math.random() * emojis.length);
    remoteViews.setTextViewText(R.id.tv_emoji, emojis[index]);
    App.getInstance();
    // The count comes from the KEY_MEMOS_COUNTS pref, or 0 if it was never written.
    long count = App.prefs.getLong("KEY_MEMOS_COUNTS", 0);
    remoteViews.setTextViewText(R.id.tv_counts_memo, count + " MEMOS");

    // Updating by ComponentName sends the same views to every instance of this widget.
    appWidgetManager.updateAppWidget(componentName, remoteViews);
    Analytics.trackEvent("桌面小组件使用.快速记录.2x2");
  }

  @Override public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    super.onUpdate(context, appWidgetManager, appWidgetIds);

    RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_quick_add);
    ComponentName componentName = new ComponentName(context, QuickAddWidget.class);

    Intent intent1 = new Intent(context, MainActivity.class);
    intent1.putExtra("bridge_action", "action_add");
    PendingIntent pendingIntent = PendingIntent.getActivity(context, 102, intent1, DeviceUtil.getPendingFlags());
    remoteViews.setOnClickPendingIntent(R.id.cl_quick_add_wrapper, pendingIntent);

    App.getInstance();
    long count = App.prefs.getLong("KEY_MEMOS_COUNTS", 0);
    remoteViews.setTextViewText(R.id.tv_counts_memo, count + "MEMOS");

    appWidgetManager.updateAppWidget(componentName, remoteViews);
  }
}
