/*
 * Bar-chart variant of MonthCountWidget: registers its own class as provider target and key
 * string, and draws through the inherited renderBar.
 */
package com.elvaria.app.widget;

import android.content.Context;
import android.widget.RemoteViews;

/**
 * 柱状图统计
 */

public class MonthCountBarWidget extends MonthCountWidget {

    @Override
    public Class targetClass() {
        return MonthCountBarWidget.class;
    }

    /**
     * Class.toString() gives the class name prefixed with "class ".
     */
    @Override
    public String getClassString() {
        return MonthCountBarWidget.class.toString();
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }


    @Override
    public void render(Context context, int widgetId, RemoteViews views) {
        renderBar(context, widgetId, views);
    }

}
