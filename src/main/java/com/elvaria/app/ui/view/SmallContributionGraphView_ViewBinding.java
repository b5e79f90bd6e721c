package com.elvaria.app.ui.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.elvaria.app.R;

import f.b.c_2;

public class SmallContributionGraphView_ViewBinding implements Unbinder {

    public SmallContributionGraphView_ViewBinding(SmallContributionGraphView target, View source) {
        target.gridView =
                c_2.b(source, R.id.small_view_grid_view, "field 'gridView'", RecyclerView.class);
    }

}
