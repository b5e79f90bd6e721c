/*
 * Fills MainFragment's view fields from the inflated layout by id, and the findRequired calls fail
 * when a view is missing or of the wrong type. unbind does nothing, so the fields keep their
 * views.
 */
package com.elvaria.app.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvaria.app.R;
import com.elvaria.app.ui.view.InputCardView;

public class MainFragment_ViewBinding implements Unbinder {
  public MainFragment_ViewBinding(MainFragment target, View source) {
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.inputCard = Utils.findRequiredViewAsType(source, R.id.input_card, "field 'inputCard'", InputCardView.class);
    // root is looked up only so that its absence fails; the result is not stored.
    Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.mask = Utils.findRequiredView(source, R.id.mask, "field 'mask'");
    target.offlienHintBar = Utils.findRequiredView(source, R.id.offline_hint_bar, "field 'offlienHintBar'");
  }
  @Override public void unbind() {}
}
