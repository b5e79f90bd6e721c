package com.elvaria.app.ui.view;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.elvaria.app.R;

/**
 * Unbinder for ActionDialog, built from the view holding R.id.container.
 */
public class ActionDialog_ViewBinding implements Unbinder {
  public ActionDialog_ViewBinding(ActionDialog target, View source) {
    LinearLayout container = l1.c_2.e(source, R.id.container, "field 'container'", LinearLayout.class);
    throw null;
  }
}
