package com.elvaria.app.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvaria.app.R;
import com.elvaria.app.data.Memo;

/**
 * A memo card's more menu: each entry reports its id to the item listener and closes the menu. A pinned memo
 * offers unpin instead of pin.
 */
public class MemoPopupWindow extends BasePopupWindow {
    private static final int[] ITEMS = {R.id.menu_copy_link, R.id.menu_copy, R.id.menu_detail, R.id.menu_edit,
            R.id.menu_pin, R.id.menu_unpin, R.id.menu_archive, R.id.menu_annotate, R.id.menu_set_date,
            R.id.menu_history, R.id.menu_float, R.id.menu_related_memos, R.id.menu_share, R.id.menu_delete};

    public MemoPopupWindow(Activity activity, Memo memo) {
        super(activity);
        View menu = LayoutInflater.from(activity).inflate(R.layout.popup_memo_menu, null);
        setContentView(menu);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        for (int id : ITEMS) {
            menu.findViewById(id).setOnClickListener(v -> {
                dismiss();
                if (itemListener != null) {
                    itemListener.onItemSelected(id);
                }
            });
        }
        menu.findViewById(memo.isPinned() ? R.id.menu_pin : R.id.menu_unpin).setVisibility(View.GONE);
    }
}
