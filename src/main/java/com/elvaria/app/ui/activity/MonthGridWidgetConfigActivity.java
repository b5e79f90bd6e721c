package com.elvaria.app.ui.activity;

import com.elvaria.app.widget.MonthCountGridWidget;

public class MonthGridWidgetConfigActivity extends MonthWidgetConfigActivity {

    @Override
    public String getPrefix() {
        // Yields "class com.elvaria.app.widget.MonthCountGridWidget", which is distinct from the bar
        // config's prefix.
        return MonthCountGridWidget.class.toString();
    }

    @Override
    public void onSetupContent() {
        loadDailyStats();
    }

}
