/*
 * Binds the share card layout, a LinearLayout holding a title, a date line and a MemoView. It is
 * used both alone and nested inside InsightShareBinding, which passes its card view to bind. bind
 * looks up the three ids in a fixed order and throws on the first one absent.
 */
package com.elvaria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.elvaria.app.R;
import com.elvaria.app.ui.view.MemoView;

/**
 * View binding for res/layout/insight_share_card.xml, as the Android Gradle plugin generates it: one field per view with an id.
 */
public final class InsightShareCardBinding {
  private final LinearLayout rootView;

  public final TextView reportTitle;

  public final TextView dateText;

  public final MemoView memoView;

  private InsightShareCardBinding(LinearLayout rootView, TextView reportTitle, TextView dateText, MemoView memoView) {
    this.rootView = rootView;
    this.reportTitle = reportTitle;
    this.dateText = dateText;
    this.memoView = memoView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static InsightShareCardBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static InsightShareCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.insight_share_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static InsightShareCardBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the id just tried,
    // so the code after the block can name that view. A full match returns from inside the block
    // and never reaches the throw.
    missingId: {
      id = R.id.report_title;
      TextView reportTitle = rootView.findViewById(id);
      if (reportTitle == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.memo_view;
      MemoView memoView = rootView.findViewById(id);
      if (memoView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; when called from InsightShareBinding, the view
      // under R.id.card must be one, or a ClassCastException follows.
      return new InsightShareCardBinding((LinearLayout) rootView, reportTitle, dateText, memoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
