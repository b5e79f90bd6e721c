/*
 * Night version of the search-bar widget, drawn from widget_nightsearchbar_layout, where a tap
 * anywhere opens MainActivity with bridge_action action_add. It has no state, so onUpdate and
 * onReceive each rebuild the same views for all instances of this class, and onReceive does this
 * for every broadcast it gets.
 */
package com.elvaria.app.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.elvaria.app.R;
import com.elvaria.app.ui.activity.MainActivity;

public class NightSearchWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_nightsearchbar_layout);
        ComponentName thisWidget = new ComponentName(context, NightSearchWidget.class);
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("bridge_action", "action_add");
        //在显示添加memo页面
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 102, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.root, pendingIntent);
        // 更新显示
        appWidgetManager.updateAppWidget(thisWidget, views);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Called for every broadcast: after super has handled the standard widget actions, the bar
        // is rebuilt whatever the action.
        super.onReceive(context, intent);
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_nightsearchbar_layout);
        ComponentName componentName = new ComponentName(context, NightSearchWidget.class);

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        Intent addIntent = new Intent(context, MainActivity.class);
        addIntent.putExtra("bridge_action", "action_add");
        //在显示添加memo页面
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 102, addIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.root, pendingIntent);

        // 更新显示
        appWidgetManager.updateAppWidget(componentName, views);
    }
}
