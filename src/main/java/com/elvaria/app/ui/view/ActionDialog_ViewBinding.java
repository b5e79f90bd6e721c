/*
 * Looks up the required LinearLayout with the container id in the source view when binding an
 * ActionDialog.
 */
package com.elvaria.app.ui.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.elvaria.app.R;
import butterknife.internal.Utils;

public class ActionDialog_ViewBinding implements Unbinder {
  public ActionDialog_ViewBinding(ActionDialog target, View source) {
    LinearLayout container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    throw null;
  }
  @Override public void unbind() {}
}
