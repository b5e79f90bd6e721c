/*
 * Wires TagSelectActivity's layout: assigns the tag RecyclerView to list and routes clicks on the
 * confirm view to setResultAndFinish and on the back button to back, each through a debouncing
 * listener that drops rapid repeat taps. A missing id or wrong view type fails when the binding is
 * made; unbind does nothing.
 */
package com.elvaria.app.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvaria.app.R;

public class TagSelectActivity_ViewBinding implements Unbinder {
  public TagSelectActivity_ViewBinding(final TagSelectActivity target, View source) {
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'setResultAndFinish'");
    TextView confirm = Utils.castView(view, R.id.confirm, "field 'confirm'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setResultAndFinish(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }
  @Override public void unbind() {}
}
