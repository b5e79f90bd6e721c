package com.elvaria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.elvaria.app.R;

/**
 * View binding for res/layout/dialog_custom_daily_widget.xml, as the Android Gradle plugin generates it:
 * one field per view with an id; the included memo preview has its own binding.
 */
public final class DialogCustomDailyWidgetBinding {
  private final View rootView;

  public final View closeButton;

  public final View addWidgetButton;

  public final RecyclerView styleRv;

  public final View widgetLayout;

  public final WidgetDailyMemoBinding memoView;

  private DialogCustomDailyWidgetBinding(View rootView) {
    this.rootView = rootView;
    this.closeButton = rootView.findViewById(R.id.close_button);
    this.addWidgetButton = rootView.findViewById(R.id.add_widget_button);
    this.styleRv = rootView.findViewById(R.id.style_rv);
    this.widgetLayout = rootView.findViewById(R.id.widget_layout);
    this.memoView = WidgetDailyMemoBinding.bind(rootView.findViewById(R.id.memo_view));
  }

  public View getRoot() {
    return rootView;
  }

  public static DialogCustomDailyWidgetBinding inflate(LayoutInflater inflater) {
    return new DialogCustomDailyWidgetBinding(inflater.inflate(R.layout.dialog_custom_daily_widget, null, false));
  }
}
