package app.memo.common.util;

import app.memo.ToastUtils;

/**
 * Display settings of the memo home-screen widgets.
 */
public class WidgetSettings {

    /** Text size in dp of the widget's memo label; follows the app's memo font-size setting. */
    public static int getTextSize() {
        return ToastUtils.getTextSize();
    }
}
