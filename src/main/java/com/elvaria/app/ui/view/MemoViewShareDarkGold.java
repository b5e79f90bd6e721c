/*
 * A MemoView subclass whose only change is the layout resource id from getLayoutID; all three
 * constructors pass their arguments to MemoView unchanged.
 */
package com.elvaria.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;

public class MemoViewShareDarkGold extends MemoView {
    public MemoViewShareDarkGold(Context context) {
        super(context);
    }

    public MemoViewShareDarkGold(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MemoViewShareDarkGold(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutID() {
        return 2131558788;
    }

}
