/*
 * A RelativeLayout that watches horizontal flings over itself and its children and reports their
 * direction. Touch events are fed to a GestureDetector in dispatchTouchEvent, which sees events
 * headed for children, and in onTouchEvent. The detector's listener ignores mostly vertical
 * flings. For a horizontal fling faster than the AppUtils.dpToPx(300) threshold, it calls onFling
 * on the registered listener, which must be a FlingHandler. Without a listener, flings are
 * detected but not reported.
 */
package com.elvaria.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.elvaria.app.ui.callback.FlingHandler;
import app.memo.AppUtils;

public class GestureView extends RelativeLayout {

  public OnFlingListener flingListener;
  public GestureDetector gestureDetector;

  public GestureView(Context context) {
    super(context);
    initGestureDetector(context);
  }

  public GestureView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initGestureDetector(context);
  }

  public GestureView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initGestureDetector(context);
  }

  public GestureView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    initGestureDetector(context);
  }

  public final void initGestureDetector(Context context) {
    // Field initializers run before the constructor body, so gestureListener already exists when
    // it is passed here.
    gestureDetector = new GestureDetector(context, gestureListener);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // The detector's result is ignored, so normal dispatch to children is unchanged.
    gestureDetector.onTouchEvent(ev);
    return super.dispatchTouchEvent(ev);
  }

  public OnFlingListener getOnFlingListener() {
    return flingListener;
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // After the RelativeLayout pass, each child is measured once more with this view's own specs.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int count = getChildCount();
    for (int i = 0; i < count; i++) {
      View child = getChildAt(i);
      measureChild(child, widthMeasureSpec, heightMeasureSpec);
      if (i == 1) {
        child.getMeasuredWidth();
      }
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    gestureDetector.onTouchEvent(ev);
    return super.onTouchEvent(ev);
  }

  public void setOnFlingListener(OnFlingListener flingListener) {
    this.flingListener = flingListener;
  }

  /**
   * Empty marker type. Listeners stored here are cast to FlingHandler when a fling is reported.
   */
  public interface OnFlingListener {
  }

  public final GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      Log.d("GestureDemoView", "onFling() velocityX = " + velocityX);
      float startX = e1.getX();
      float endX = e2.getX();
      float startY = e1.getY();
      float endY = e2.getY();
      // A fling whose drag travels farther vertically than horizontally, such as 40px sideways and
      // 120px down, goes to the default handler without being reported.
      if (Math.abs(endY - startY)>Math.abs(endX-startX)){
        return super.onFling(e1, e2, velocityX, velocityY);
      }
      // 1 for a fling to the left, 2 for a fling to the right
      if (Math.abs(velocityX)>Math.abs(velocityY) && Math.abs(velocityX) > AppUtils.dpToPx(300)) {
        // Negative velocityX means the finger moved left.
        if (velocityX < 0) {
          // A listener that is not a FlingHandler causes a ClassCastException here, so only
          // FlingHandler instances should be set.
          if (flingListener != null)
            ((FlingHandler) flingListener).onFling(1);
        } else {
          if (flingListener != null)
            ((FlingHandler) flingListener).onFling(2);
        }
      }
      return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      // Claiming scrolls affects only the detector, because its return value is discarded by both
      // touch methods.
      return true;
    }
  };
}
