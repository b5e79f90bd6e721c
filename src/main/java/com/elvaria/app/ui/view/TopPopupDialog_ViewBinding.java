/*
 * ButterKnife binding for TopPopupDialog that assigns its description and title text views from
 * the content view; both ids are required and must be TextViews, and unbind clears nothing.
 */
package com.elvaria.app.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.elvaria.app.R;

public class TopPopupDialog_ViewBinding implements Unbinder {
  public TopPopupDialog target;

  public TopPopupDialog_ViewBinding(TopPopupDialog target, View source) {
    this.target = target;

    target.descTextView = Utils.findRequiredViewAsType(source, R.id.descTextView, "field 'descTextView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
  }
  @Override public void unbind() {}
}
