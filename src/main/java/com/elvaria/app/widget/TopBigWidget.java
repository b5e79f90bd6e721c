/*
 * A large-layout variant of BaseTopWidget that supplies its own layout, configuration activity and
 * class, and passes text through unchanged.
 */
package com.elvaria.app.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.elvaria.app.R;
import com.elvaria.app.ui.activity.WidgetTopBigConfigActivity;

public class TopBigWidget extends BaseTopWidget {

  @Override public Class getConfigClass() {
    return WidgetTopBigConfigActivity.class;
  }

  @Override public void onEnabled(Context context) {
    super.onEnabled(context);
  }

  @Override public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    super.onUpdate(context, appWidgetManager, appWidgetIds);
  }

  @Override public Class targetClass() {
    return TopBigWidget.class;
  }

  /**
   * Returns the text as given.
   */
  @Override public String filterText(String text) {
    return text;
  }

  @Override public int getLayout() {
    return R.layout.widget_top_big;
  }
}
