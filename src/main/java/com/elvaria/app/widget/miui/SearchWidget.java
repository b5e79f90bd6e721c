/*
 * Widget provider whose single view opens MainActivity with a "bridge_action" of "action_add" when
 * tapped. The same views are rebuilt in both onReceive and onUpdate and pushed to every placed
 * instance at once.
 */
package com.elvaria.app.widget.miui;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.elvaria.app.ui.activity.MainActivity;
import com.elvaria.app.util.DeviceUtil;

public class SearchWidget extends AppWidgetProvider {

    @Override
    public void onReceive(Context context, Intent intent) {
        // super.onReceive routes update broadcasts to onUpdate, so those run both bodies. Every
        // other broadcast the provider receives also re-applies the views here.
        super.onReceive(context, intent);
        RemoteViews searchWeekViews = new RemoteViews(context.getPackageName(), 2131558885);
        ComponentName searchName = new ComponentName(context, SearchWidget.class);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        Intent editIntent = new Intent(context, MainActivity.class);
        editIntent.putExtra("bridge_action", "action_add");

        // Request code 102 is fixed and shared by all instances; this works because every instance
        // carries the identical intent.
        PendingIntent editPendingIntent = PendingIntent.getActivity(context,
                102, editIntent, DeviceUtil.getPendingIntentFlags());
        searchWeekViews.setOnClickPendingIntent(2131363280, editPendingIntent);
        // Updating by ComponentName replaces the views of every instance of this provider, not
        // just one id.
        appWidgetManager.updateAppWidget(searchName, searchWeekViews);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        RemoteViews searchWeekViews = new RemoteViews(context.getPackageName(), 2131558885);
        ComponentName searchName = new ComponentName(context, SearchWidget.class);

        Intent editIntent = new Intent(context, MainActivity.class);
        editIntent.putExtra("bridge_action", "action_add");

        PendingIntent editPendingIntent = PendingIntent.getActivity(context,
                102, editIntent, DeviceUtil.getPendingIntentFlags());
        searchWeekViews.setOnClickPendingIntent(2131363280, editPendingIntent);
        // The appWidgetIds argument is not consulted; all instances get the same views.
        appWidgetManager.updateAppWidget(searchName, searchWeekViews);
    }

}
