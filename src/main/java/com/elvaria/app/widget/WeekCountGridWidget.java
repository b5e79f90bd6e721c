/*
 * A week-count widget that draws the grid form: render delegates to renderGrid in WeekCountWidget,
 * and targetClass names this class.
 */
package com.elvaria.app.widget;

import android.content.Context;
import android.widget.RemoteViews;

public class WeekCountGridWidget extends WeekCountWidget {

  @Override public void onEnabled(Context context) {
    super.onEnabled(context);
  }

  @Override public void render(Context context, int id, RemoteViews remoteViews) {
    super.renderGrid(context, id, remoteViews);
  }

  @Override public Class targetClass() {
    return WeekCountGridWidget.class;
  }
}
