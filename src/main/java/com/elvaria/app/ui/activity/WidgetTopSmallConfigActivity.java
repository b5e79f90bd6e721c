package com.elvaria.app.ui.activity;

import com.elvaria.app.R;

/**
 * Config screen of the small pinned-memo widgets (TopSmallWidget in both packages).
 * Only the preview layout differs; the configuration behaviour comes from BaseWidgetConfigActivity.
 */
public class WidgetTopSmallConfigActivity extends BaseWidgetConfigActivity {
    @Override
    public int getLayoutResId() {
        return R.layout.appwight_top_small;
    }
}
