/*
 * Big day widget: draws BaseWidget content into widget_daybig_layout and shows memo text
 * unchanged, line breaks kept. Its onUpdate repeats the base behaviour of redrawing all instances
 * through refreshViews.
 */
package com.elvaria.app.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.elvaria.app.R;

public class DayBigWidget extends BaseWidget {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        refreshViews(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_daybig_layout;
    }

    @Override
    public String formatContent(String content) {
        return content;
    }

    @Override
    public Class getWidgetClass() {
        return DayBigWidget.class;
    }

}
