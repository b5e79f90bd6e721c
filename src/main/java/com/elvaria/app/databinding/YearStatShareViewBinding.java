/*
 * Binds the eleven views of the year statistics share card: the user name and year texts, then a
 * count, a summary and a bar chart for each of memos, words and days. bind finds the views in a
 * fixed order and stops at the first one that is absent. That view's resource name is reported in
 * the exception, so a layout change that drops or renames an id fails with a precise message.
 * inflate only builds the layout and forwards the root to bind.
 */
package com.elvaria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.elvaria.app.ui.view.stat.BarChartView;
import com.elvaria.app.R;

/**
 * View binding for res/layout/year_stat_share_view.xml, as the Android Gradle plugin generates it: one field per view with an id.
 */
public final class YearStatShareViewBinding {
  private final LinearLayout rootView;

  public final TextView userNameText;

  public final TextView yearText;

  public final TextView memoCountText;

  public final TextView memoCountSummary;

  public final BarChartView memoBarChart;

  public final TextView wordCountText;

  public final TextView wordCountSummary;

  public final BarChartView wordBarChart;

  public final TextView dayCountText;

  public final TextView dayCountSummary;

  public final BarChartView dayBarChart;

  private YearStatShareViewBinding(LinearLayout rootView,
      TextView userNameText,
      TextView yearText,
      TextView memoCountText,
      TextView memoCountSummary,
      BarChartView memoBarChart,
      TextView wordCountText,
      TextView wordCountSummary,
      BarChartView wordBarChart,
      TextView dayCountText,
      TextView dayCountSummary,
      BarChartView dayBarChart) {
    this.rootView = rootView;
    this.userNameText = userNameText;
    this.yearText = yearText;
    this.memoCountText = memoCountText;
    this.memoCountSummary = memoCountSummary;
    this.memoBarChart = memoBarChart;
    this.wordCountText = wordCountText;
    this.wordCountSummary = wordCountSummary;
    this.wordBarChart = wordBarChart;
    this.dayCountText = dayCountText;
    this.dayCountSummary = dayCountSummary;
    this.dayBarChart = dayBarChart;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static YearStatShareViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and then calls addView by hand when attachToParent is set. The
   * parent contributes layout params in both cases.
   */
  public static YearStatShareViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.year_stat_share_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static YearStatShareViewBinding bind(View rootView) {
    // id always holds the id of the most recent lookup. When the block is left early it names
    // exactly the view that came back null.
    int id;
    // Each break leaves the labeled block and skips the return, so control only reaches the error
    // lines after a failed lookup. The views are checked in layout order. Example: if
    // user_name_text and year_text are found but memo_count_text is not, the break happens with id
    // set to memo_count_text, and the later views are never looked up.
    missingId: {
      id = R.id.user_name_text;
      TextView userNameText = rootView.findViewById(id);
      if (userNameText == null) {
        break missingId;
      }

      id = R.id.year_text;
      TextView yearText = rootView.findViewById(id);
      if (yearText == null) {
        break missingId;
      }

      id = R.id.memo_count_text;
      TextView memoCountText = rootView.findViewById(id);
      if (memoCountText == null) {
        break missingId;
      }

      id = R.id.memo_count_summary;
      TextView memoCountSummary = rootView.findViewById(id);
      if (memoCountSummary == null) {
        break missingId;
      }

      id = R.id.memo_bar_chart;
      BarChartView memoBarChart = rootView.findViewById(id);
      if (memoBarChart == null) {
        break missingId;
      }

      id = R.id.word_count_text;
      TextView wordCountText = rootView.findViewById(id);
      if (wordCountText == null) {
        break missingId;
      }

      id = R.id.word_count_summary;
      TextView wordCountSummary = rootView.findViewById(id);
      if (wordCountSummary == null) {
        break missingId;
      }

      id = R.id.word_bar_chart;
      BarChartView wordBarChart = rootView.findViewById(id);
      if (wordBarChart == null) {
        break missingId;
      }

      id = R.id.day_count_text;
      TextView dayCountText = rootView.findViewById(id);
      if (dayCountText == null) {
        break missingId;
      }

      id = R.id.day_count_summary;
      TextView dayCountSummary = rootView.findViewById(id);
      if (dayCountSummary == null) {
        break missingId;
      }

      id = R.id.day_bar_chart;
      BarChartView dayBarChart = rootView.findViewById(id);
      if (dayBarChart == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast requires the layout root to be a
      // LinearLayout.
      return new YearStatShareViewBinding((LinearLayout) rootView, userNameText, yearText, memoCountText, memoCountSummary, memoBarChart, wordCountText, wordCountSummary, wordBarChart, dayCountText, dayCountSummary, dayBarChart);
    }
    // getResourceName turns the numeric id into the "package:type/entry" form. The message names
    // the layout entry, such as memo_count_text, rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
