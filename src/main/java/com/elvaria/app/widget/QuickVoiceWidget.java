/*
 * A quick-record widget with two tap targets: the whole widget opens MainActivity to add a memo,
 * and the voice icon opens it to add a voice memo. onReceive runs after the standard dispatch on
 * every broadcast, rebuilds the views for all instances by ComponentName and logs a usage event.
 * onUpdate sets the same two click bindings, but without the source extra on the add intent.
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

import com.elvaria.app.R;
import com.elvaria.app.ui.activity.MainActivity;
import com.elvaria.app.util.DeviceUtil;
import com.elvaria.app.util.Analytics;

import org.greenrobot.eventbus.EventBus;

import app.memo.ToastUtils;

import com.elvaria.app.event.AddWidgetEvent;

public class QuickVoiceWidget extends AppWidgetProvider {

  @Override public void onEnabled(Context context) {
    // Enter relevant functionality for when the first widget is created
    super.onEnabled(context);
  }

  @Override public void onReceive(Context context, Intent intent) {
    super.onReceive(context, intent);

    // A non-empty addWidget extra marks a newly pinned widget: subscribers receive an
    // AddWidgetEvent and the user sees a toast.
    if (!TextUtils.isEmpty(intent.getStringExtra("addWidget"))) {
      EventBus.getDefault().post(new AddWidgetEvent());
      ToastUtils.show(R.string.widget_add_tip_ok);
    }

    RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_quick_voice);
    ComponentName componentName = new ComponentName(context, QuickVoiceWidget.class);
    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

    Intent intent1 = new Intent(context, MainActivity.class);
    intent1.putExtra("bridge_action", "action_add");
    intent1.putExtra("source", "quick_add_widget");
    PendingIntent pendingIntent = PendingIntent.getActivity(context, 102, intent1, DeviceUtil.getPendingFlags());
    remoteViews.setOnClickPendingIntent(R.id.cl_quick_add_wrapper, pendingIntent);

    Intent intent2 = new Intent(context, MainActivity.class);
    intent2.putExtra("bridge_action", "action_add_voice");
    // This PendingIntent uses request code 0 rather than 102 because both intents target
    // MainActivity and differ only in extras. With the same request code the platform would treat
    // them as one PendingIntent, and the voice icon could fire the plain add action.
    PendingIntent pendingIntent2 = PendingIntent.getActivity(context, 0, intent2, DeviceUtil.getPendingFlags());
    remoteViews.setOnClickPendingIntent(R.id.iv_voice, pendingIntent2);

    appWidgetManager.updateAppWidget(componentName, remoteViews);
    Analytics.trackEvent("桌面小组件使用.快速记录.2x2");
  }

  @Override public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    super.onUpdate(context, appWidgetManager, appWidgetIds);

    RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_quick_voice);
    ComponentName componentName = new ComponentName(context, QuickVoiceWidget.class);

    Intent intent1 = new Intent(context, MainActivity.class);
    intent1.putExtra("bridge_action", "action_add");
    PendingIntent pendingIntent = PendingIntent.getActivity(context, 102, intent1, DeviceUtil.getPendingFlags());
    remoteViews.setOnClickPendingIntent(R.id.cl_quick_add_wrapper, pendingIntent);

    Intent intent2 = new Intent(context, MainActivity.class);
    intent2.putExtra("bridge_action", "action_add_voice");
    // The request codes stay distinct here for the same reason as in onReceive.
    PendingIntent pendingIntent2 = PendingIntent.getActivity(context, 0, intent2, DeviceUtil.getPendingFlags());
    remoteViews.setOnClickPendingIntent(R.id.iv_voice, pendingIntent2);

    appWidgetManager.updateAppWidget(componentName, remoteViews);
  }
}
