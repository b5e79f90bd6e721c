/*
 * Builds the action popup for a live memo: it inflates the menu layout, makes it a focusable
 * wrap-content window that closes on outside touch, binds its items, and sizes their text from the
 * user's menu text size. The pin item's label depends on whether the memo is pinned. The item
 * clicks themselves are wired in MemoPopupDialog_ViewBinding.
 */
package com.elvaria.app.ui.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvaria.app.R;
import com.elvaria.app.data.Memo;

import app.ui.callback3.MemoMenuPopup;
import app.memo.ToastUtils;

public class MemoPopupDialog extends MemoMenuPopup {

    @BindView(R.id.detail)
    public TextView detail;

    @BindView(R.id.copy)
    public TextView copy;

    @BindView(R.id.annotate)
    public TextView annotate;

    @BindView(R.id.delete)
    public TextView delete;

    @BindView(R.id.pin)
    public TextView pin;

    @BindView(R.id.share)
    public View share;

    public Memo memo;

    public MemoPopupDialog(Activity activity, Memo memo) {
        this.memo = memo;
        View view = LayoutInflater.from(activity).inflate(R.layout.popup, null);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // PopupWindow needs a background set for outside touches to dismiss it; an empty bitmap
        // drawable provides one with no visible fill.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // Binding must come after inflation and before the lines below, which use the bound views.
        ButterKnife.bind(this, view);

        detail.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToastUtils.getMenuTextSize());
        copy.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToastUtils.getMenuTextSize());
        annotate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToastUtils.getMenuTextSize());
        delete.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToastUtils.getMenuTextSize());
        pin.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ToastUtils.getMenuTextSize());

        // The label is chosen once here; the click binding checks the pinned state again when
        // tapped.
        if(this.memo.isPinned()){
            pin.setText(R.string.update_info);
        }else {
            pin.setText(R.string.fetch_update);
        }
    }
}
