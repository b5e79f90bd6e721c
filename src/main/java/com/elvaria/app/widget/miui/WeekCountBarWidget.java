/*
 * Bar-mode WeekCountWidget whose targetClass returns itself, so the preference keys and the
 * analytics checks match this class.
 */
package com.elvaria.app.widget.miui;

import android.content.Context;
import android.widget.RemoteViews;

import com.elvaria.app.widget.WeekCountWidget;

public class WeekCountBarWidget extends WeekCountWidget {

    @Override
    public void render(Context context, int id, RemoteViews remoteViews) {
        super.renderBar(context, id, remoteViews);
    }

    @Override
    public Class targetClass() {
        return WeekCountBarWidget.class;
    }
}
