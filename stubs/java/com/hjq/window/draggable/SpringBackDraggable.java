// Stand-in for com.github.getActivity:EasyWindow (JitPack only): drag that springs back to the nearer screen edge.
package com.hjq.window.draggable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.hjq.window.EasyWindow;

public class SpringBackDraggable extends BaseDraggable {

    public static final int ORIENTATION_HORIZONTAL = 0;

    private final int mOrientation;
    private boolean mAllowMoveToScreenNotch = true;
    private SpringBackAnimCallback mAnimCallback;
    private float mDownX, mDownY, mViewDownX, mViewDownY;
    private boolean mMoving;

    public SpringBackDraggable(int orientation) {
        mOrientation = orientation;
    }

    /**
     * Stored but read nowhere here. The library uses it to decide whether the window may cover the
     * screen notch.
     */
    public void setAllowMoveToScreenNotch(boolean allow) { mAllowMoveToScreenNotch = allow; }

    public void setSpringBackAnimCallback(SpringBackAnimCallback callback) { mAnimCallback = callback; }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        EasyWindow<?> window = getEasyWindow();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mViewDownX = window.getWindowParams().x;
                mViewDownY = window.getWindowParams().y;
                mMoving = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownX, dy = event.getRawY() - mDownY;
                if (!mMoving && Math.hypot(dx, dy) < ViewConfiguration.get(v.getContext()).getScaledTouchSlop()) return false;
                if (!mMoving) { mMoving = true; dispatchStartDraggingCallback(); }
                updateLocation(mViewDownX + dx, Math.max(0, mViewDownY + dy));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mMoving) return false;
                mMoving = false;
                dispatchStopDraggingCallback();
                if (mOrientation == ORIENTATION_HORIZONTAL) springBack(window, v);
                return true;
            default:
                return false;
        }
    }

    /** Slides the window to the left edge (x = 0) or the right edge, whichever is nearer. */
    private void springBack(EasyWindow<?> window, View view) {
        int screenWidth = view.getResources().getDisplayMetrics().widthPixels;
        int startX = window.getWindowParams().x;
        int endX = startX + view.getWidth() / 2 < screenWidth / 2 ? 0 : screenWidth - view.getWidth();
        ValueAnimator animator = ValueAnimator.ofInt(startX, endX);
        animator.setDuration(200);
        animator.addUpdateListener(a -> updateLocation((int) a.getAnimatedValue(), window.getWindowParams().y));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimCallback != null) mAnimCallback.onSpringBackAnimationEnd(window, animation);
            }
        });
        // onSpringBackAnimationStart is never called here, unlike the library, which calls it when
        // the spring-back starts.
        animator.start();
    }

    public interface SpringBackAnimCallback {
        default void onSpringBackAnimationStart(EasyWindow<?> easyWindow, Animator animator) {}

        void onSpringBackAnimationEnd(EasyWindow<?> easyWindow, Animator animator);
    }
}
