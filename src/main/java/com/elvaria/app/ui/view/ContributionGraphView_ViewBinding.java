/*
 * Finds the grid RecyclerView and the month info RelativeLayout by id and stores them in the
 * target's fields. ButterKnife.bind in ContributionGraphView.initView drives this class.
 */
package com.elvaria.app.ui.view;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ContributionGraphView_ViewBinding implements Unbinder {
    public ContributionGraphView_ViewBinding(ContributionGraphView target, View source) {
        target.gridView = Utils.findRequiredViewAsType(source, 2131362109, "field 'gridView'", RecyclerView.class);
        target.monthInfoContainer = Utils.findRequiredViewAsType(source, 2131362201, "field 'monthInfoContainer'", RelativeLayout.class);
    }
    /**
     * Unbinding leaves the fields set.
     */
    @Override public void unbind() {}
}
