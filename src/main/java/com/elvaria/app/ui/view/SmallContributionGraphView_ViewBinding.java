/*
 * Looks up the required small_view_grid_view in source as a RecyclerView and stores it in the
 * view's gridView field; unbind releases nothing.
 */
package com.elvaria.app.ui.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.elvaria.app.R;

import butterknife.internal.Utils;

public class SmallContributionGraphView_ViewBinding implements Unbinder {

    public SmallContributionGraphView_ViewBinding(SmallContributionGraphView target, View source) {
        target.gridView =
                Utils.findRequiredViewAsType(source, R.id.small_view_grid_view, "field 'gridView'", RecyclerView.class);
    }

    @Override public void unbind() {}
}
