package com.elvaria.app.util.ext

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.os.Build

/** Home-screen widgets of the app's providers: whether one is placed, and asking the launcher to pin one. */
object WidgetShortcutHelper {

    /** True when the launcher holds at least one widget of this provider. */
    @JvmStatic
    fun isWidgetAdded(context: Context, provider: Class<*>): Boolean {
        val ids = AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, provider))
        return ids != null && ids.isNotEmpty()
    }

    @JvmStatic
    fun hasPinnedWidget(context: Context, provider: Class<*>): Boolean = isWidgetAdded(context, provider)

    /**
     * Asks the launcher to pin a widget of this provider (Android 8+, launchers that support it); onRequested
     * runs once the request is made, while the launcher shows its prompt.
     */
    @JvmStatic
    fun requestPinWidget(activity: Activity, provider: Class<*>, onRequested: () -> Unit) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = AppWidgetManager.getInstance(activity)
        if (!manager.isRequestPinAppWidgetSupported) return
        if (manager.requestPinAppWidget(ComponentName(activity, provider), null, null)) {
            onRequested()
        }
    }
}
