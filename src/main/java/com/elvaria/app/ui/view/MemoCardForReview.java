/*
 * A MemoCard with its own layout that watches touches passing through onInterceptTouchEvent to
 * detect a long press without a timer. It then lets the parent class decide interception as usual.
 */
package com.elvaria.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvaria.app.R;

/**
 * 手指按下后移动不超过 50px 且超过 600ms，按长按处理
 */
public class MemoCardForReview extends MemoCard {
  public MemoCardForReview(@NonNull Context context) {
    super(context);
  }

  public MemoCardForReview(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public MemoCardForReview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public int getLayout() {
    return R.layout.view_memo_card_for_review;
  }

  /**
   * Long.MAX_VALUE makes the elapsed time negative until a down event arrives, so no long press
   * fires before one. Resetting to it after firing allows only one long press per touch.
   */
  public long downTime = Long.MAX_VALUE;
  public float[] downPoint = new float[2];

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      downTime = System.currentTimeMillis();
      downPoint[0] = ev.getX();
      downPoint[1] = ev.getY();
    }
    // Checked only on move or up events, so a long press is noticed when such an event arrives.
    // Example: a down at (100,100) and a move to (120,130) after 700ms give a distance of about
    // 36, under 50, so it fires.
    if (ev.getAction() == MotionEvent.ACTION_MOVE || ev.getAction() == MotionEvent.ACTION_UP) {
      float x = ev.getX();
      float y = ev.getY();
      double dis = Math.sqrt(Math.pow(Math.abs(x - downPoint[0]), 2) + Math.pow(Math.abs(y - downPoint[1]), 2));
      if (dis < 50 && System.currentTimeMillis() - downTime > 600) {
        downPoint[0] = 0;
        downPoint[1] = 0;
        downTime = Long.MAX_VALUE;
        onLongPress();
      }
    }
    // Always returns MemoCard's decision, so detection never changes interception.
    return super.onInterceptTouchEvent(ev);
  }
}
