/*
 * Changes only the layout resource id that getLayoutID returns to MemoView; refresh is overridden
 * but does nothing beyond calling the superclass version.
 */
package com.elvaria.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;

public class MemoViewShare20242 extends MemoView {
    public MemoViewShare20242(Context context) {
        super(context);
    }

    public MemoViewShare20242(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MemoViewShare20242(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutID() {
        return 2131558787;
    }

    @Override
    public void refresh() {
        super.refresh();
    }
}
