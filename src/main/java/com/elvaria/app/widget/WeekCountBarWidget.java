/*
 * A week-count widget that draws the bar form: render delegates to renderBar in WeekCountWidget,
 * and targetClass names this class.
 */
package com.elvaria.app.widget;

import android.content.Context;
import android.widget.RemoteViews;

public class WeekCountBarWidget extends WeekCountWidget {

  @Override public void onEnabled(Context context) {
    super.onEnabled(context);
  }

  @Override public void render(Context context, int id, RemoteViews remoteViews) {
    super.renderBar(context, id, remoteViews);
  }

  @Override public Class targetClass() {
    return WeekCountBarWidget.class;
  }
}
