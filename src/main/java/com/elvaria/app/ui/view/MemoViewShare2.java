/*
 * A MemoView variant that changes nothing but the layout resource id returned by getLayoutID, with
 * all three constructors passing straight through to MemoView.
 */
package com.elvaria.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;

public class MemoViewShare2 extends MemoView {
    public MemoViewShare2(Context context) {
        super(context);
    }

    public MemoViewShare2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MemoViewShare2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutID() {
        return 2131558784;
    }
}
