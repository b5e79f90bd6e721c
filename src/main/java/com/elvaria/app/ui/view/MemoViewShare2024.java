/*
 * Supplies MemoView with its own layout resource id through getLayoutID; the three constructors
 * only forward their arguments to MemoView's matching ones.
 */
package com.elvaria.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;

public class MemoViewShare2024 extends MemoView {
    public MemoViewShare2024(Context context) {
        super(context);
    }

    public MemoViewShare2024(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MemoViewShare2024(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutID() {
        return 2131558785;
    }
}
