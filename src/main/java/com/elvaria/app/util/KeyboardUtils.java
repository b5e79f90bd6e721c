package com.elvaria.app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers: show it for a view, hide it for a view or a whole activity, and tell
 * whether a child view is on screen inside a scrolling parent.
 */
public class KeyboardUtils {

    /**
     * Focuses the view and opens the soft keyboard for it.
     */
    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Closes the soft keyboard opened for the view's window.
     */
    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Closes the soft keyboard of the activity, whichever view has the focus.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideKeyboard(view);
    }

    public static void hide(Activity activity) {
        hideKeyboard(activity);
    }

    /**
     * Keeps the keyboard in step with the view's focus: opens it when the view gains focus and
     * closes it when the focus leaves.
     */
    public static void watch(View view) {
        if (view == null) {
            return;
        }
        view.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                showKeyboard(v);
            } else {
                hideKeyboard(v);
            }
        });
    }

    /**
     * True when child is shown and at least partly inside parent's visible area.
     */
    public static boolean isViewVisible(View parent, View child) {
        if (parent == null || child == null || !child.isShown()) {
            return false;
        }
        Rect parentRect = new Rect();
        if (!parent.getGlobalVisibleRect(parentRect)) {
            return false;
        }
        Rect childRect = new Rect();
        if (!child.getGlobalVisibleRect(childRect)) {
            return false;
        }
        return Rect.intersects(parentRect, childRect);
    }

    public static boolean isChildVisible(View parent, View child) {
        return isViewVisible(parent, child);
    }
}
