package com.elvaria.app.ui.activity;

import com.elvaria.app.widget.MonthCountBarWidget;

public class MonthBarWidgetConfigActivity extends MonthWidgetConfigActivity {

    @Override
    public String getPrefix() {
        // Class.toString() yields "class com.elvaria.app.widget.MonthCountBarWidget". It must differ
        // from the grid config's prefix.
        return MonthCountBarWidget.class.toString();
    }

    @Override
    public void onSetupContent() {
        bindMonthlyStats();
    }

}
