/*
 * Grid variant of MonthCountWidget: registers its own class as provider target and key string, and
 * draws through the inherited renderGrid.
 */
package com.elvaria.app.widget;

import android.content.Context;
import android.widget.RemoteViews;

/**
 * 格子统计
 */

public class MonthCountGridWidget extends MonthCountWidget {

    @Override
    public Class targetClass() {
        return MonthCountGridWidget.class;
    }

    /**
     * Returns the same "class "-prefixed name form that the bar variant uses.
     */
    @Override
    public String getClassString() {
        return MonthCountGridWidget.class.toString();
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void render(Context context, int widgetId, RemoteViews views) {
        renderGrid(context, widgetId, views);
    }
}
