/*
 * Binds the year statistics card shown in the app: a year text and a share button, then a row
 * layout, a count text and a bar chart for each of memos, words and days. bind checks the eleven
 * views one at a time and stops at the first that is absent. The missing view is reported by its
 * resource name. inflate builds the layout and passes the root straight to bind, so both entry
 * points share the same checks.
 */
package com.elvaria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.elvaria.app.ui.view.stat.BarChartView;
import com.elvaria.app.R;

/**
 * View binding for res/layout/year_stat_view.xml, as the Android Gradle plugin generates it: one field per view with an id.
 */
public final class YearStatViewBinding {
  private final LinearLayout rootView;

  public final TextView yearText;

  public final ImageView shareButton;

  public final LinearLayout memoCountLayout;

  public final TextView memoCountText;

  public final BarChartView memoBarChart;

  public final LinearLayout wordCountLayout;

  public final TextView wordCountText;

  public final BarChartView wordBarChart;

  public final LinearLayout dayCountLayout;

  public final TextView dayCountText;

  public final BarChartView dayBarChart;

  private YearStatViewBinding(LinearLayout rootView,
      TextView yearText,
      ImageView shareButton,
      LinearLayout memoCountLayout,
      TextView memoCountText,
      BarChartView memoBarChart,
      LinearLayout wordCountLayout,
      TextView wordCountText,
      BarChartView wordBarChart,
      LinearLayout dayCountLayout,
      TextView dayCountText,
      BarChartView dayBarChart) {
    this.rootView = rootView;
    this.yearText = yearText;
    this.shareButton = shareButton;
    this.memoCountLayout = memoCountLayout;
    this.memoCountText = memoCountText;
    this.memoBarChart = memoBarChart;
    this.wordCountLayout = wordCountLayout;
    this.wordCountText = wordCountText;
    this.wordBarChart = wordBarChart;
    this.dayCountLayout = dayCountLayout;
    this.dayCountText = dayCountText;
    this.dayBarChart = dayBarChart;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static YearStatViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attach is always false in the inflate call. The optional addView afterwards is what attaches
   * the root, while the parent still supplies its layout params.
   */
  public static YearStatViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.year_stat_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static YearStatViewBinding bind(View rootView) {
    // id is set before each lookup and read only after a break, so it identifies the first view
    // that findViewById could not find.
    int id;
    // A break skips straight past the return to the error lines. The order of the steps decides
    // which view is reported when several are absent. For example, if both share_button and
    // day_bar_chart are gone, only share_button is named, because the lookup of day_bar_chart is
    // never reached.
    missingId: {
      id = R.id.year_text;
      TextView yearText = rootView.findViewById(id);
      if (yearText == null) {
        break missingId;
      }

      id = R.id.share_button;
      ImageView shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.memo_count_layout;
      LinearLayout memoCountLayout = rootView.findViewById(id);
      if (memoCountLayout == null) {
        break missingId;
      }

      id = R.id.memo_count_text;
      TextView memoCountText = rootView.findViewById(id);
      if (memoCountText == null) {
        break missingId;
      }

      id = R.id.memo_bar_chart;
      BarChartView memoBarChart = rootView.findViewById(id);
      if (memoBarChart == null) {
        break missingId;
      }

      id = R.id.word_count_layout;
      LinearLayout wordCountLayout = rootView.findViewById(id);
      if (wordCountLayout == null) {
        break missingId;
      }

      id = R.id.word_count_text;
      TextView wordCountText = rootView.findViewById(id);
      if (wordCountText == null) {
        break missingId;
      }

      id = R.id.word_bar_chart;
      BarChartView wordBarChart = rootView.findViewById(id);
      if (wordBarChart == null) {
        break missingId;
      }

      id = R.id.day_count_layout;
      LinearLayout dayCountLayout = rootView.findViewById(id);
      if (dayCountLayout == null) {
        break missingId;
      }

      id = R.id.day_count_text;
      TextView dayCountText = rootView.findViewById(id);
      if (dayCountText == null) {
        break missingId;
      }

      id = R.id.day_bar_chart;
      BarChartView dayBarChart = rootView.findViewById(id);
      if (dayBarChart == null) {
        break missingId;
      }

      // Only reached once every lookup returned a view. The root must be a LinearLayout, or the
      // cast throws ClassCastException.
      return new YearStatViewBinding((LinearLayout) rootView, yearText, shareButton, memoCountLayout, memoCountText, memoBarChart, wordCountLayout, wordCountText, wordBarChart, dayCountLayout, dayCountText, dayBarChart);
    }
    // getResourceName maps the numeric id to "package:type/entry", which is then appended to the
    // message, so the exception names the view by its layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
