/*
 * Holds typed references to the insight history screen. inflate turns the activity_insight_history
 * layout into a view tree, can add it to a parent, and passes the root to bind. bind searches the
 * root and its descendants for the back icon, clear action, history list and empty view, in that
 * order. It stops at the first one it cannot find.
 */
package com.elvaria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.elvaria.app.R;

/**
 * View binding for res/layout/activity_insight_history.xml, as the Android Gradle plugin generates it: one field per view with an id.
 */
public final class ActivityInsightHistoryBinding {
  private final LinearLayout rootView;

  public final ImageView backView;

  public final TextView clearTv;

  public final RecyclerView historyRv;

  public final TextView emptyView;

  private ActivityInsightHistoryBinding(LinearLayout rootView, ImageView backView, TextView clearTv, RecyclerView historyRv, TextView emptyView) {
    this.rootView = rootView;
    this.backView = backView;
    this.clearTv = clearTv;
    this.historyRv = historyRv;
    this.emptyView = emptyView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityInsightHistoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityInsightHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent is given with attach set to false so it only supplies layout parameters; any add
    // is done by the explicit addView below, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_insight_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityInsightHistoryBinding bind(View rootView) {
    int id;
    // Leaving this block by break skips the return, so execution reaches the exception code with
    // id still set to the view that was missing.
    missingId: {
      id = R.id.back_view;
      ImageView backView = rootView.findViewById(id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.clear_tv;
      TextView clearTv = rootView.findViewById(id);
      if (clearTv == null) {
        break missingId;
      }

      id = R.id.history_rv;
      RecyclerView historyRv = rootView.findViewById(id);
      if (historyRv == null) {
        break missingId;
      }

      id = R.id.empty_view;
      TextView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, because this cast is not checked beforehand and a
      // different root type throws ClassCastException.
      return new ActivityInsightHistoryBinding((LinearLayout) rootView, backView, clearTv, historyRv, emptyView);
    }
    // getResourceName yields a full name of the form package:id/entry, so a missing clear_tv ends
    // the message with ":id/clear_tv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
