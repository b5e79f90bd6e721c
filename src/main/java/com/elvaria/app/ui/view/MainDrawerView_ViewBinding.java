/*
 * Binds MainDrawerView's recyclerView field to the recycle_view id, throwing if that view is
 * missing or is not a RecyclerView; unbind releases nothing.
 */
package com.elvaria.app.ui.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.elvaria.app.R;

public class MainDrawerView_ViewBinding implements Unbinder {

    public MainDrawerView_ViewBinding(MainDrawerView target, View source) {
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override public void unbind() {}
}
