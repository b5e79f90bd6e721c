/*
 * Supplies BaseDailyWidget with the tiny memo layout, its own class as provider target and
 * TinyWidgetConfigActivity as the configuration screen.
 */
package com.elvaria.app.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.elvaria.app.R;
import com.elvaria.app.ui.activity.TinyWidgetConfigActivity;

/**
 * 默认布局小尺寸
 */

public class DayTinyWidget extends BaseDailyWidget {

    @Override
    public int getLayout() {
        return R.layout.memo_tiny_widget;
    }

    /**
     * Memo text is shown unchanged; this size applies no filtering.
     */
    @Override
    public String filterText(String input) {
        return input;
    }

    @Override
    public Class targetClass() {
        return DayTinyWidget.class;
    }

    @Override
    public Class getConfigClass() {
        return TinyWidgetConfigActivity.class;
    }

    /**
     * Both lifecycle overrides only defer to the parent.
     */
    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

}
