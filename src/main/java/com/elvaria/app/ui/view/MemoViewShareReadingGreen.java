/*
 * A MemoView subclass that returns its own layout resource id from getLayoutID and adds nothing
 * else, its constructors delegating straight to MemoView.
 */
package com.elvaria.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;

public class MemoViewShareReadingGreen extends MemoView {
    public MemoViewShareReadingGreen(Context context) {
        super(context);
    }

    public MemoViewShareReadingGreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MemoViewShareReadingGreen(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutID() {
        return 2131558794;
    }

}
