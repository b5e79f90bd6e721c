/*
 * Tiny daily widget provider on BaseDailyWidget with one fixed layout, unchanged text and
 * TinyWidgetConfigActivity as its configuration screen.
 */
package com.elvaria.app.widget.miui;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.elvaria.app.ui.activity.TinyWidgetConfigActivity;
import com.elvaria.app.widget.BaseDailyWidget;

public class DayTinyWidget extends BaseDailyWidget {

    @Override
    public int getLayout() {
        return 2131558879;
    }

    @Override
    public String filterText(String souce) {
        return souce;
    }

    @Override
    public Class getConfigClass() {
        return TinyWidgetConfigActivity.class;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public Class targetClass() {
        return DayTinyWidget.class;
    }
}
