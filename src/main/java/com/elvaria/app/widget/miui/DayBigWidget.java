/*
 * Large daily widget provider built on BaseDailyWidget. It supplies a layout chosen by the stored
 * daily widget style, passes text through unchanged, and names WidgetConfigActivity as its
 * configuration screen.
 */
package com.elvaria.app.widget.miui;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.elvaria.app.data.MMKVConstants;
import com.elvaria.app.ui.activity.WidgetConfigActivity;
import com.elvaria.app.widget.BaseDailyWidget;

public class DayBigWidget extends BaseDailyWidget {
    /**
     * Eight layouts, so the style value from MMKVConstants must be in 0–7; any other value makes
     * getLayout throw ArrayIndexOutOfBoundsException.
     */
    public int[] layouts = {
            2131558862,
            2131558863,

            2131558864,
            2131558865,

            2131558866,
            2131558867,

            2131558868,
            2131558869,
    };

    @Override
    public WidgetType getWidgetType() {
        return WidgetType.DAY_BIG;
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
        return WidgetConfigActivity.class;
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public Class targetClass() {
        return DayBigWidget.class;
    }
}
