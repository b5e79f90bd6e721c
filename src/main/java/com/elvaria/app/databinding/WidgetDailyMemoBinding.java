package com.elvaria.app.databinding;

import android.view.View;
import android.widget.TextView;
import com.elvaria.app.R;

/**
 * View binding for res/layout/widget_daily_memo.xml (the daily review widget's memo, included in the
 * style dialog's preview), as the Android Gradle plugin generates it: one field per view with an id.
 */
public final class WidgetDailyMemoBinding {
  private final View rootView;

  public final TextView dateText;

  public final TextView contentText;

  public final View style6TopLayout;

  public final View style6LayoutLeft;

  public final View style7BottomLayout;

  private WidgetDailyMemoBinding(View rootView, TextView dateText, TextView contentText, View style6TopLayout,
      View style6LayoutLeft, View style7BottomLayout) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.contentText = contentText;
    this.style6TopLayout = style6TopLayout;
    this.style6LayoutLeft = style6LayoutLeft;
    this.style7BottomLayout = style7BottomLayout;
  }

  public View getRoot() {
    return rootView;
  }

  public static WidgetDailyMemoBinding bind(View rootView) {
    return new WidgetDailyMemoBinding(rootView, rootView.findViewById(R.id.date_text), rootView.findViewById(R.id.content_text),
        rootView.findViewById(R.id.style6_top_layout), rootView.findViewById(R.id.style6_layout_left),
        rootView.findViewById(R.id.style7_bottom_layout));
  }
}
