/*
 * Assigns WebActivity's progressBar from the layout, failing if the view is missing or not a
 * ProgressView; WebActivity finds its other views itself.
 */
package com.elvaria.app.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvaria.app.R;
import com.elvaria.app.ui.view.ProgressView;

public class WebActivity_ViewBinding implements Unbinder {
  public WebActivity_ViewBinding(WebActivity target, View source) {
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressView.class);
  }
  @Override public void unbind() {}
}
