/*
 * Memo view variant that differs from MemoView only in the layout resource returned by
 * getLayoutID; each constructor calls init() after the superclass constructor.
 */
package com.elvaria.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;

public class RelatedPinMemoView extends MemoView {

    public RelatedPinMemoView(Context context) {
        super(context);
        init();
    }

    public RelatedPinMemoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RelatedPinMemoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public int getLayoutID() {
        return 2131558806;
    }
}
