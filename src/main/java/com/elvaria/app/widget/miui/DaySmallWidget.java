/*
 * Small daily widget provider built on BaseDailyWidget. It picks a style-based layout, passes text
 * through unchanged, and names SmallWidgetConfigActivity for configuration. It also accepts a
 * custom update action in addition to the standard broadcasts.
 */
package com.elvaria.app.widget.miui;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

import com.elvaria.app.data.MMKVConstants;
import com.elvaria.app.ui.activity.SmallWidgetConfigActivity;
import com.elvaria.app.widget.BaseDailyWidget;

public class DaySmallWidget extends BaseDailyWidget {
    /**
     * Indexed by DAILY_WIDGET_STYLE in getLayout, so the stored style must stay within 0–7.
     */
    public int[] layouts = {
            2131558871,
            2131558872,

            2131558873,
            2131558874,

            2131558875,
            2131558876,

            2131558877,
            2131558878,
    };

    @Override
    public WidgetType getWidgetType() {
        return WidgetType.DAY_SMALL;
    }

    @Override
    public int getLayout() {
        int style = MMKVConstants.INSTANCE.getDAILY_WIDGET_STYLE();
        return layouts[style];
    }

    @Override
    public String filterText(String souce) {
        return souce;
    }

    @Override
    public Class getConfigClass() {
        return SmallWidgetConfigActivity.class;
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The custom update action is routed straight to onUpdate, with ids taken from the
        // "appWidgetIds" extra, and bypasses super.onReceive. Every other action goes through the
        // base class.
        if ("miui.appwidget.action.APPWIDGET_UPDATE".equals(intent.getAction())) {
            int[] widgetIds = intent.getIntArrayExtra("appWidgetIds");
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
            onUpdate(context, appWidgetManager, widgetIds);
        } else {
            super.onReceive(context, intent);
        }
    }

    @Override
    public Class targetClass() {
        return DaySmallWidget.class;
    }
}
