package com.elvaria.app.widget;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.widget.RemoteViews;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowApplication;

/**
 * The launcher's side of the widgets: Robolectric's AppWidgetManager shadow applies updates sent to
 * widget ids only; a launcher also applies an update sent to a provider to each of its widgets.
 */
@Implements(AppWidgetManager.class)
public class HomeScreen extends ShadowAppWidgetManager {

  @Implementation
  protected void updateAppWidget(ComponentName provider, RemoteViews views) {
    updateAppWidget(getAppWidgetIds(provider), views);
  }

  /**
   * The system sends a widget update broadcast to the provider it names only; Robolectric hands a
   * named broadcast to every receiver whose filter holds its action too, so each provider is left
   * answering its own name only.
   */
  public static void open() {
    for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
      if (receiver.broadcastReceiver instanceof AppWidgetProvider) {
        receiver.intentFilter = new IntentFilter(receiver.broadcastReceiver.getClass().getName());
      }
    }
  }
}
