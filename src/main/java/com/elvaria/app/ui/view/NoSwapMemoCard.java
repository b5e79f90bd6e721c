/*
 * A MemoCard that differs only by returning its own layout resource from getLayout; each
 * constructor passes straight to MemoCard.
 */
package com.elvaria.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;

public class NoSwapMemoCard extends MemoCard {
    public NoSwapMemoCard(Context context) {
        super(context);
    }

    public NoSwapMemoCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoSwapMemoCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayout() {
        return 2131558779;
    }
}
