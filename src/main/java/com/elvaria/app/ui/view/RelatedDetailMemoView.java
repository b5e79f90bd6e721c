/*
 * Memo view that turns taps on its AztecText into a MemoClickListener callback. Clicks arrive as
 * ClickEvent posts on the default EventBus, so the view subscribes only while attached to a window
 * and forwards an event only when its view is this aztecText.
 */
package com.elvaria.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.BindView;

import com.elvaria.app.event.ClickEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.wordpress.aztec.AztecText;

public class RelatedDetailMemoView extends MemoView {

    @BindView(2131363682) public AztecText aztecText;

    public MemoClickListener memoClickListener;

    public RelatedDetailMemoView(Context context) {
        super(context);
        init();
    }

    public RelatedDetailMemoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RelatedDetailMemoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs at the end of every constructor, after MemoView's setup; it has no body here.
     */
    public void init() {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClick(ClickEvent event) {
        // Identity check: events for any other view on the bus are ignored, and nothing happens if
        // no listener has been set.
        if (event.view == aztecText) {
            if (memoClickListener != null) memoClickListener.onMemoClick();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    public void setOnMemoClick(MemoClickListener memoClickListener) {
        this.memoClickListener = memoClickListener;
    }
}
