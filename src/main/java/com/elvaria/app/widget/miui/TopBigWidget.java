/*
 * Large provider on BaseTopWidget with one fixed layout, text passed through unchanged, and
 * WidgetTopBigConfigActivity as its configuration screen.
 */
package com.elvaria.app.widget.miui;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.elvaria.app.ui.activity.WidgetTopBigConfigActivity;
import com.elvaria.app.widget.BaseTopWidget;

public class TopBigWidget extends BaseTopWidget {

    @Override
    public int getLayout() {
        return 2131558886;
    }

    @Override
    public String filterText(String souce) {
        return souce;
    }

    @Override
    public Class getConfigClass() {
        return WidgetTopBigConfigActivity.class;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public Class targetClass() {
        return TopBigWidget.class;
    }
}
