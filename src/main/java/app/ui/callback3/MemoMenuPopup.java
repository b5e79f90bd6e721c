package app.ui.callback3;

import android.widget.PopupWindow;

/**
 * Popup that forwards the chosen menu item id to its listener.
 */
public class MemoMenuPopup extends PopupWindow {
    public MenuItemListener listener;

    public interface MenuItemListener {
        void onSelect(int menuId);
    }
}
