package com.elvaria.app.ui.view.dialog;

import android.app.Activity;

import com.elvaria.app.data.Memo;
import com.elvaria.app.ui.view.MemoPopupWindow;

/**
 * The memo card's more menu as the feed opens it, with the card's popup extra and list position.
 */
public class MemoMenuPopupWindow extends MemoPopupWindow {
    public final String extra;
    public final int position;

    public MemoMenuPopupWindow(Activity activity, Memo memo, String extra, int position) {
        super(activity, memo);
        this.extra = extra;
        this.position = position;
    }
}
