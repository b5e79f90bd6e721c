/*
 * A MemoCard that only swaps in the view_memo_card_v2 layout; all behaviour comes from the parent
 * class.
 */
package com.elvaria.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvaria.app.R;

public class MemoCardV2 extends MemoCard {
    /**
     * Keeps the three View constructors so the card can be created in code or inflated from XML.
     */
    public MemoCardV2(@NonNull Context context) {
        super(context);
    }

    public MemoCardV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MemoCardV2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayout() {
        return R.layout.view_memo_card_v2;
    }
}
