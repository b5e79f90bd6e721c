/*
 * A MemoView variant that differs only in its layout resource id, while its constructors and its
 * refresh override all just delegate to MemoView.
 */
package com.elvaria.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;

public class MemoViewShare8 extends MemoView {
    public MemoViewShare8(Context context) {
        super(context);
    }

    public MemoViewShare8(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MemoViewShare8(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutID() {
        return 2131558790;
    }

    @Override
    public void refresh() {
        super.refresh();
    }
}
