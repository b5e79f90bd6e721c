package com.elvaria.app.ui.activity;

import com.elvaria.app.R;

/**
 * Config screen of the big daily review widget (miui DayBigWidget).
 * Only the preview layout differs; the configuration behaviour comes from BaseWidgetConfigActivity.
 */
public class WidgetConfigActivity extends BaseWidgetConfigActivity {
    @Override
    public int getLayoutResId() {
        return R.layout.appwight_day_big;
    }
}
