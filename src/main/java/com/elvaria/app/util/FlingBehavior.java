/*
 * Both nested-scroll callbacks delegate to AppBarLayout.Behavior only for ViewCompat.TYPE_TOUCH
 * and otherwise return without consuming anything, so the app bar moves only while a finger drives
 * the scroll.
 */
package com.elvaria.app.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 只处理触摸引起的嵌套滚动，忽略非触摸（fling）产生的滚动
 */
public final class FlingBehavior extends AppBarLayout.Behavior {

  public FlingBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
    if (type == ViewCompat.TYPE_TOUCH) {
      // Sets the vertical consumed amount to zero before delegating, so what the default behavior
      // consumes for this dy is all that is reported.
      consumed[1] *= 0;
      super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }
  }

  @Override public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
    // Non-touch nested scrolls stop here too, so leftover fling distance never expands or
    // collapses the app bar.
    if (type == ViewCompat.TYPE_TOUCH) {
      super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
    }
  }
}
