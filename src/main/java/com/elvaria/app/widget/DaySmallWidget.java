/*
 * Small day widget: uses widget_daysmall_layout and removes every newline from memo text, so
 * "a\nb" shows as "ab".
 */
package com.elvaria.app.widget;

import com.elvaria.app.R;

public class DaySmallWidget extends BaseWidget {
    @Override
    public int getLayoutId() {
        return R.layout.widget_daysmall_layout;
    }

    @Override
    public String formatContent(String content) {
        return content.replace("\n", "");
    }

    @Override
    public Class getWidgetClass() {
        return DaySmallWidget.class;
    }

}
