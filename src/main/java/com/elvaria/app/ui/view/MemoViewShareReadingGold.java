/*
 * Changes only which layout resource getLayoutID hands to MemoView; the three constructors
 * delegate directly to MemoView's matching constructors with no extra setup.
 */
package com.elvaria.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;

public class MemoViewShareReadingGold extends MemoView {
    public MemoViewShareReadingGold(Context context) {
        super(context);
    }

    public MemoViewShareReadingGold(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MemoViewShareReadingGold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutID() {
        return 2131558793;
    }

}
