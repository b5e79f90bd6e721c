package com.elvaria.app.ui.activity;

import com.elvaria.app.R;

/**
 * Config screen of the tiny daily review widgets (DayTinyWidget in both packages).
 * Only the preview layout differs; the configuration behaviour comes from BaseWidgetConfigActivity.
 */
public class TinyWidgetConfigActivity extends BaseWidgetConfigActivity {
    @Override
    public int getLayoutResId() {
        return R.layout.appwight_day_tiny;
    }
}
