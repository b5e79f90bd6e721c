package com.elvaria.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.elvaria.app.R;
import com.elvaria.app.data.Memo;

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

    /** Shows the memo: its text, date, images and recording. */
    public void setMemo(Memo memo, boolean showImages) {
        this.memo = memo;
        imagesEnabled = showImages;
        memoView.setContent(memo.getContent());
        date.setText(memo.getCreated_at());
        bindImages(false);
        if (audioEnabled && memo.getAudio() != null) {
            bindAudio();
        } else if (newAudioView != null) {
            newAudioView.setVisibility(GONE);
        }
        bindTouchListeners();
    }

    @Override
    public int getLayout() {
        return R.layout.view_pinned_memo_card;
    }
}
