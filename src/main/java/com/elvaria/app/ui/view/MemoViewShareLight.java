/*
 * Swaps in its own layout resource through getLayoutID; the refresh override only calls MemoView's
 * refresh, and the constructors simply forward to the superclass ones.
 */
package com.elvaria.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;

public class MemoViewShareLight extends MemoView {
    public MemoViewShareLight(Context context) {
        super(context);
    }

    public MemoViewShareLight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MemoViewShareLight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutID() {
        return 2131558792;
    }

    @Override
    public void refresh() {
        super.refresh();

    }
}
