/*
 * Small provider on BaseTopWidget with one fixed layout, text passed through unchanged, and
 * WidgetTopSmallConfigActivity as its configuration screen.
 */
package com.elvaria.app.widget.miui;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.elvaria.app.ui.activity.WidgetTopSmallConfigActivity;
import com.elvaria.app.widget.BaseTopWidget;

public class TopSmallWidget extends BaseTopWidget {

    @Override
    public int getLayout() {
        return 2131558887;
    }

    @Override
    public String filterText(String souce) {
        return souce;
    }

    @Override
    public Class getConfigClass() {
        return WidgetTopSmallConfigActivity.class;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public Class targetClass() {
        return TopSmallWidget.class;
    }
}
