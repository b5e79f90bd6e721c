package com.elvaria.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.elvaria.app.R;

/**
 * The memo card shown pinned above a list (the source memo of the related-memos sheet).
 */
public class PinnedMemoCardView extends BaseMemoCard {
    public PinnedMemoCardView(Context context) {
        super(context);
    }

    public PinnedMemoCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedMemoCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayout() {
        return R.layout.view_pinned_memo_card;
    }
}
