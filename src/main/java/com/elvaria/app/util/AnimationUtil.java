package com.elvaria.app.util;

import app.memo.ToastUtils;

/**
 * Sizes that follow the memo font-size setting (level 0 normal, 1 medium, 2 big), the widget
 * text sizes, and how much the screen dims behind popups.
 */
public class AnimationUtil {

    /** Window alpha while a popup dims the screen behind it. */
    public static float dimAlpha = 0.7f;

    /** Body and title text sizes in dp at the current font level. */
    public static float bodyTextSize = 14f + 2 * level();
    public static float titleTextSize = 16f + 2 * level();

    private static int level() {
        try {
            int level = ToastUtils.getFontSize();
            int current = level == 1 || level == 2 ? level : 0;
            bodyTextSize = 14f + 2 * current;
            titleTextSize = 16f + 2 * current;
            return current;
        } catch (RuntimeException e) {
            // The settings store is not open yet.
            return 0;
        }
    }

    /** Secondary text (dates, labels) in dp for a font level. */
    public static float getTextSizeByLevel(int level) {
        return 12f + (level == 1 || level == 2 ? level : 0);
    }

    /** Secondary text size in dp at the current font level; also used as card padding. */
    public static float getTextSize() {
        return getTextSizeByLevel(level());
    }

    /** Widget memo text in dp for the widget's size choice 0..3 (standard to extra large). */
    public static float getTextSize(int index) {
        return 14f + 2 * Math.max(0, Math.min(3, index));
    }

    /** Menu and drawer item text in dp. */
    public static float getFontSize() {
        return 14f + level();
    }

    /** Width in dp of the memo menu popup. */
    public static int getPopupWidth() {
        return 140 + 10 * level();
    }

    /** How much a mask dims what is behind it (0 none, 1 black). */
    public static float getDimAmount() {
        return 1f - dimAlpha;
    }
}
