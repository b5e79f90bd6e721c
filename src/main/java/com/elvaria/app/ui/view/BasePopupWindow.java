package com.elvaria.app.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.PopupWindow;

/**
 * Base of the app's popup menus: focusable, closed by a tap outside or back, drawn without a
 * frame of its own. Menus report the chosen item to the listener set with setOnItemClickListener.
 */
public class BasePopupWindow extends PopupWindow {

    /** Receives the id of the chosen menu item. */
    public interface OnItemClickListener {
        void onItemSelected(int id);
    }

    public OnItemClickListener itemListener;

    /** For menus that set their own content, size and touch handling. */
    public BasePopupWindow() {
    }

    public BasePopupWindow(Activity activity) {
        super(activity);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemListener = listener;
    }

    /** The same as setOnItemClickListener: list popups report the chosen position. */
    public void setOnItemSelectListener(OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }
}
