/*
 * A `CoordinatorLayout` behavior lifts its child above a showing Snackbar and adds the lifted
 * distance to the child's top padding. Both the lift and the padding are restored when the
 * Snackbar goes away.
 */
package com.elvaria.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.snackbar.Snackbar;

/**
 * 上移效果
 */
@Keep
public class MoveUpwardBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * Holds the child's own padding, captured on the first change. It is cleared on removal, so
     * the next Snackbar captures it again.
     */
    private int[] mOriginalPadding;

    public MoveUpwardBehavior() {
    }

    /**
     * Needed when the behavior is set from XML, because the layout inflates it with this
     * signature.
     */
    public MoveUpwardBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Reacts only to Snackbar layouts, not to other siblings.
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // For a Snackbar 120 high at translation 0, this gives -120. While it is still sliding in,
        // translation 120 gives 0. The clamp to 0 means the child never moves down.
        float translationY = Math.min(0.0F, ViewCompat.getTranslationY(dependency) - dependency.getHeight());
        // Cancels any running return animation from an earlier removal so it cannot override the
        // new offset.
        ViewCompat.animate(child).cancel();
        ViewCompat.setTranslationY(child, translationY);
        // Top padding grows by the upward shift, e.g. an offset of -120 adds 120; the child's own
        // padding is kept.
        if (mOriginalPadding == null) {
            mOriginalPadding = new int[]{child.getPaddingLeft(), child.getPaddingTop(),
                    child.getPaddingRight(), child.getPaddingBottom()};
        }
        child.setPadding(mOriginalPadding[0], mOriginalPadding[1] - Math.round(translationY), mOriginalPadding[2], mOriginalPadding[3]);
        // Returning true tells the parent that the child's position changed.
        return true;
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, View child, View dependency) {
        // Restores the child's own padding.
        if (mOriginalPadding != null) {
            child.setPadding(mOriginalPadding[0], mOriginalPadding[1], mOriginalPadding[2], mOriginalPadding[3]);
            mOriginalPadding = null;
        }
        // The padding snaps back at once, while the lift animates back to 0.
        ViewCompat.animate(child).translationY(0.0F).start();
    }
}
