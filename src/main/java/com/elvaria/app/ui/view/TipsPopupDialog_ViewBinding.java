/*
 * ButterKnife binding for TipsPopupDialog that looks up descTextView in the inflated view and
 * assigns it to the target; unbind releases nothing.
 */
package com.elvaria.app.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.elvaria.app.R;

public class TipsPopupDialog_ViewBinding implements Unbinder {
  public TipsPopupDialog target;

  public TipsPopupDialog_ViewBinding(TipsPopupDialog target, View source) {
    this.target = target;

    // The description text names the field in the error raised when the id is missing or is not a
    // TextView.
    target.descTextView = Utils.findRequiredViewAsType(source, R.id.descTextView, "field 'descTextView'", TextView.class);
  }
  @Override public void unbind() {}
}
