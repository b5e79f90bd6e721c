/*
 * Binds the month view layout, a LinearLayout whose only bound child is a RecyclerView; inflate
 * builds it and bind checks that one id.
 */
package com.elvaria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.elvaria.app.R;

/**
 * View binding for res/layout/month_view.xml, as the Android Gradle plugin generates it: one field per view with an id.
 */
public final class MonthViewBinding {
  private final LinearLayout rootView;

  public final RecyclerView recyclerView;

  private MonthViewBinding(LinearLayout rootView,
      RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static MonthViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MonthViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent contributes only layout params; addView runs separately when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.month_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With a single lookup, the labeled block has one break, and on failure id still holds
   * R.id.recycler_view, so the message names that view. A root that is not a LinearLayout throws
   * ClassCastException rather than NullPointerException.
   */
  public static MonthViewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new MonthViewBinding((LinearLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
