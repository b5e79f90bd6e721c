/*
 * Big night widget: draws into widget_nightbig_layout and passes memo text through unchanged, line
 * breaks included.
 */
package com.elvaria.app.widget;

import com.elvaria.app.R;

public class NightBigWidget extends BaseWidget {
    @Override
    public int getLayoutId() {
        return R.layout.widget_nightbig_layout;
    }

    @Override
    public String formatContent(String content) {
        return content;
    }

    @Override
    public Class getWidgetClass() {
        return NightBigWidget.class;
    }
}
