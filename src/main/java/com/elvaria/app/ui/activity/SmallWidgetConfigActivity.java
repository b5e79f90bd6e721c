/*
 * Supplies the appwight_day_small layout to BaseWidgetConfigActivity through getLayoutResId.
 */
package com.elvaria.app.ui.activity;

import com.elvaria.app.R;

public class SmallWidgetConfigActivity extends BaseWidgetConfigActivity {
    @Override
    public int getLayoutResId() {
        return R.layout.appwight_day_small;
    }
}
