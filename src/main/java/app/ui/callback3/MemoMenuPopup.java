/*
 * A popup window for a memo card's menu; its listener receives the chosen item's id.
 */
package app.ui.callback3;

import com.elvaria.app.ui.view.BasePopupWindow;

public class MemoMenuPopup extends BasePopupWindow {
    public MenuItemListener listener;

    public interface MenuItemListener {
        void onSelect(int menuId);
    }
}
