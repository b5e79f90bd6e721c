/*
 * Grid variant of MonthCountWidget. It identifies itself by its own class and draws through
 * renderGrid.
 */
package com.elvaria.app.widget.miui;

import android.content.Context;
import android.widget.RemoteViews;

import com.elvaria.app.widget.MonthCountWidget;

public class MonthCountGridWidget extends MonthCountWidget {

    @Override
    public String getClassString() {
        // The class string returned here is tied to this exact class, so renaming or moving it
        // changes the value.
        return MonthCountGridWidget.class.toString();
    }

    @Override
    public Class targetClass() {
        return MonthCountGridWidget.class;
    }


    @Override
    public void render(Context context, int id, RemoteViews remoteViews) {
        renderGrid(context, id, remoteViews);
    }
}
