/*
 * Sets the rule field of a NotifySettingItemView to the TextView with that id, and
 * findRequiredViewAsType fails if the view is missing; unbind leaves the field as it is.
 */
package com.elvaria.app.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvaria.app.R;

public class NotifySettingItemView_ViewBinding implements Unbinder {
  public NotifySettingItemView target;

  public NotifySettingItemView_ViewBinding(NotifySettingItemView target, View view) {
    this.target = target;

    target.rule = Utils.findRequiredViewAsType(view, R.id.rule, "field 'rule'", TextView.class);
  }
  @Override public void unbind() {}
}
