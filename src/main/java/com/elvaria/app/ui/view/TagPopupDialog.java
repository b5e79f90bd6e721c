/*
 * Memo menu popup with pin, unpin, rename and delete entries; TagPopupDialog_ViewBinding sends
 * their clicks to the listener held by MemoMenuPopup. The constructor inflates popup_memo_tag,
 * makes the popup focusable and closable by an outside touch, and hides whichever of pin or unpin
 * does not apply.
 */
package com.elvaria.app.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvaria.app.R;

import app.ui.callback3.MemoMenuPopup;

public class TagPopupDialog extends MemoMenuPopup {
    @BindView(R.id.menu_pin)
    public View pin;
    @BindView(R.id.menu_unpin)
    public View unpin;

    public TagPopupDialog(Activity activity, boolean isPined) {
        @SuppressLint("InflateParams")
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_memo_tag, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // pin and unpin stay null until this bind, so it must come before the visibility change.
        ButterKnife.bind(this, view);
        // For a pinned memo the pin entry is hidden and unpin shows; otherwise the reverse, so
        // exactly one of the two shows.
        View pinOrUnpin = isPined ? pin : unpin;
        pinOrUnpin.setVisibility(View.GONE);
    }
}
