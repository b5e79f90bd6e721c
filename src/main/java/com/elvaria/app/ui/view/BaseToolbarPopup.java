package com.elvaria.app.ui.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the editor toolbar's small format popups: the subclass names its layout, init inflates
 * it, binds the subclass's views and shows it as a focusable wrap-content popup that a tap outside
 * closes. Button taps go to actionListener as the button's view id and its new selected state.
 */
public abstract class BaseToolbarPopup extends BasePopupWindow {

    public interface ActionListener {
        void onAction(int id, boolean isActivated);
    }

    public ActionListener actionListener;

    public BaseToolbarPopup(Activity activity) {
        super(activity);
    }

    public abstract int getLayoutId();

    public void init(Activity activity) {
        View view = LayoutInflater.from(activity).inflate(getLayoutId(), null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        ButterKnife.bind(this, view);
    }
}
