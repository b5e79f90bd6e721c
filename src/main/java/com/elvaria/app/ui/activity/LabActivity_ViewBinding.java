/*
 * Binds LabActivity's check box as a required view and sets it to null on unbind, which throws if
 * the binding was already cleared.
 */
package com.elvaria.app.ui.activity;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvaria.app.R;

public class LabActivity_ViewBinding implements Unbinder {
  private LabActivity target;

  public LabActivity_ViewBinding(LabActivity target, View source) {
    this.target = target;

    // Throws at bind time if check_box is missing or is not a CheckBox.
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    LabActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkBox = null;
  }
}
