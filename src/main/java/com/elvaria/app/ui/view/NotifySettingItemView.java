/*
 * A LinearLayout row that inflates its layout into itself and binds the rule TextView with
 * ButterKnife, whichever constructor creates it.
 */
package com.elvaria.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class NotifySettingItemView extends LinearLayout {
    @BindView(com.elvaria.app.R.id.rule)
    public TextView rule;

    public NotifySettingItemView(Context context) {
        super(context);
        initViews();
    }

    public NotifySettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NotifySettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        LayoutInflater.from(getContext())
                .inflate(2131558799, this);
        // Binding has to follow the inflate, since the rule view must already be in this view's
        // hierarchy for the lookup.
        ButterKnife.bind(this);
    }
}
