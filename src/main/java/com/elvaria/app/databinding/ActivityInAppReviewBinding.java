/*
 * Gives typed access to the activity_in_app_review layout: close and setting icons, an indicator
 * TextView, a ViewPager2, and the FrameLayout used as the open-memo button. Both inflate paths end
 * in bind, which returns a binding only once all five views are found under the root.
 */
package com.elvaria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.elvaria.app.R;

/**
 * View binding for res/layout/activity_in_app_review.xml, as the Android Gradle plugin generates it: one field per view with an id.
 */
public final class ActivityInAppReviewBinding {
  private final LinearLayout rootView;

  public final ImageView close;

  public final ImageView setting;

  public final TextView indicator;

  public final ViewPager2 pager;

  public final FrameLayout openMemoButton;

  private ActivityInAppReviewBinding(LinearLayout rootView,
      ImageView close,
      ImageView setting,
      TextView indicator,
      ViewPager2 pager,
      FrameLayout openMemoButton) {
    this.rootView = rootView;
    this.close = close;
    this.setting = setting;
    this.indicator = indicator;
    this.pager = pager;
    this.openMemoButton = openMemoButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a view tree
   * itself.
   */
  public static ActivityInAppReviewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityInAppReviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_in_app_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityInAppReviewBinding bind(View rootView) {
    int id;
    // Each id is stored before its lookup so that a break reports the right view. For example, if
    // pager is missing, close, setting and indicator are found, the block stops at pager, and
    // open_memo_button is never looked up.
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.setting;
      ImageView setting = rootView.findViewById(id);
      if (setting == null) {
        break missingId;
      }

      id = R.id.indicator;
      TextView indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.open_memo_button;
      FrameLayout openMemoButton = rootView.findViewById(id);
      if (openMemoButton == null) {
        break missingId;
      }

      return new ActivityInAppReviewBinding((LinearLayout) rootView, close, setting, indicator, pager, openMemoButton);
    }
    // This is reached only through a break, so id always holds the id of a lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
