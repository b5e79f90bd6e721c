/*
 * Looks up the splash layout's root and debut views and stores them on SplashActivity; a missing
 * id makes binding fail. unbind does nothing.
 */
package com.elvaria.app.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvaria.app.R;

public class SplashActivity_ViewBinding implements Unbinder {
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.debut = Utils.findRequiredViewAsType(source, R.id.debut, "field 'debut'", ImageView.class);
  }
  @Override public void unbind() {}
}
