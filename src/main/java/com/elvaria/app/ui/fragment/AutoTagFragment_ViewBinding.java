/*
 * Binds the fragment's list, empty view, exchange button and hint by id, each required to exist
 * and to have the stated type, and routes exchange taps to exChange.
 */
package com.elvaria.app.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvaria.app.R;

public class AutoTagFragment_ViewBinding implements Unbinder {
  public AutoTagFragment_ViewBinding(final AutoTagFragment target, View source) {
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.empty = Utils.findRequiredView(source, R.id.empty, "field 'empty'");
    View view;
    view = Utils.findRequiredView(source, R.id.exchange, "field 'exchange' and method 'exChange'");
    target.exchange = Utils.castView(view, R.id.exchange, "field 'exchange'", TextView.class);
    // The debouncing listener ignores taps that follow one another in rapid succession. Being in
    // the same package lets this class call the package-private exChange.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.exChange();
      }
    });
    target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
