package com.elvaria.app.ui.view.widget;

import com.elvaria.app.R;

/**
 * The daily review widget's eight styles, in the order of the stored style index
 * (MMKVConstants.DAILY_WIDGET_STYLE, 0 to 7): text colour, accent colour (tags, tips) and
 * background of each. Style 4 draws a bitmap background instead (BaseDailyWidget).
 */
public class WidgetColorStyles {

    public static class Style {
        private final int textColorRes;
        private final int accentColorRes;
        private final int backgroundRes;

        public Style(int textColorRes, int accentColorRes, int backgroundRes) {
            this.textColorRes = textColorRes;
            this.accentColorRes = accentColorRes;
            this.backgroundRes = backgroundRes;
        }

        public int textColorRes() {
            return textColorRes;
        }

        public int accentColorRes() {
            return accentColorRes;
        }

        public int backgroundRes() {
            return backgroundRes;
        }

        /** The colour tags are highlighted in: the accent colour. */
        public int getColorRes() {
            return accentColorRes;
        }
    }

    private static final Style[] STYLES = {
            new Style(R.color.widget_style_0_text, R.color.widget_style_0_accent, R.drawable.widget_style_0_bg),
            new Style(R.color.widget_style_1_text, R.color.widget_style_1_accent, R.drawable.widget_style_1_bg),
            new Style(R.color.widget_style_2_text, R.color.widget_style_2_accent, R.drawable.widget_style_2_bg),
            new Style(R.color.widget_style_3_text, R.color.widget_style_3_accent, R.drawable.widget_style_3_bg),
            new Style(R.color.widget_style_4_text, R.color.widget_style_4_accent, R.drawable.widget_style_4_bg),
            new Style(R.color.widget_style_5_text, R.color.widget_style_5_accent, R.drawable.widget_style_5_bg),
            new Style(R.color.widget_style_6_text, R.color.widget_style_6_accent, R.drawable.widget_style_6_bg),
            new Style(R.color.widget_style_7_text, R.color.widget_style_7_accent, R.drawable.widget_style_7_bg),
    };

    public static Style[] getStyles() {
        return STYLES;
    }

    public static Style[] getAll() {
        return STYLES;
    }
}
