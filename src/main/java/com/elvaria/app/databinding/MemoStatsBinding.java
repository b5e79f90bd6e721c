/*
 * Binds the memo statistics screen, a LinearLayout root with a close button, month and year tab
 * TextViews, a mine button, a month legend and a ViewPager. inflate builds the tree and passes it
 * to bind, which resolves the six ids in order and throws, naming the first one absent. The
 * binding holds views only and wires no listeners or pager adapter.
 */
package com.elvaria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.elvaria.app.R;

/**
 * View binding for res/layout/memo_stats.xml, as the Android Gradle plugin generates it: one field per view with an id.
 */
public final class MemoStatsBinding {
  private final LinearLayout rootView;

  public final ImageView closeBtn;

  /**
   * monthTab and yearTab are separate TextViews with no link to viewPager here; any page switch on
   * a tab tap has to be wired by the caller.
   */
  public final TextView monthTab;

  public final TextView yearTab;

  public final TextView mineBtn;

  public final TextView monthLegend;

  /**
   * An androidx ViewPager shows no pages until an adapter is set, and bind returns it without one.
   */
  public final ViewPager viewPager;

  private MemoStatsBinding(LinearLayout rootView,
      ImageView closeBtn,
      TextView monthTab,
      TextView yearTab,
      TextView mineBtn,
      TextView monthLegend,
      ViewPager viewPager) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.monthTab = monthTab;
    this.yearTab = yearTab;
    this.mineBtn = mineBtn;
    this.monthLegend = monthLegend;
    this.viewPager = viewPager;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static MemoStatsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MemoStatsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.memo_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MemoStatsBinding bind(View rootView) {
    int id;
    // Lookup order decides the message. A layout lacking both month_legend and view_pager breaks
    // at month_legend, so only that id is reported.
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.month_tab;
      TextView monthTab = rootView.findViewById(id);
      if (monthTab == null) {
        break missingId;
      }

      id = R.id.year_tab;
      TextView yearTab = rootView.findViewById(id);
      if (yearTab == null) {
        break missingId;
      }

      id = R.id.mine_btn;
      TextView mineBtn = rootView.findViewById(id);
      if (mineBtn == null) {
        break missingId;
      }

      id = R.id.month_legend;
      TextView monthLegend = rootView.findViewById(id);
      if (monthLegend == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new MemoStatsBinding((LinearLayout) rootView, closeBtn, monthTab, yearTab, mineBtn, monthLegend, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
