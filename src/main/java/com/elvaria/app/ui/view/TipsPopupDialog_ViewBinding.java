package com.elvaria.app.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import binding.ViewBinder;

import com.elvaria.app.R;

/**
 * Sets descTextView from the inflated view; the lookup is required, so the layout must contain
 * R.id.descTextView.
 */
public class TipsPopupDialog_ViewBinding implements Unbinder {
  public TipsPopupDialog target;

  public TipsPopupDialog_ViewBinding(TipsPopupDialog target, View source) {
    this.target = target;

    target.descTextView = ViewBinder.findRequiredViewAsType(source, R.id.descTextView, "field 'descTextView'", TextView.class);
  }
}
