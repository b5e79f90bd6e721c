package com.elvaria.app.ui.view;

import android.content.res.Resources;

import com.elvaria.app.App;
import com.elvaria.app.util.Analytics;

/**
 * Reports a tap on a view to Analytics under the view id's resource name ("点击_sort_create").
 */
public class ViewTracker {

    public static void track(int viewId) {
        String name;
        try {
            name = App.getContext().getResources().getResourceEntryName(viewId);
        } catch (Resources.NotFoundException e) {
            name = String.valueOf(viewId);
        }
        Analytics.track("点击_" + name);
    }
}
