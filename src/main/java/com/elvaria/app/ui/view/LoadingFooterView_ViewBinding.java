/*
 * Looks up the progress_bar view as a ProgressBar and stores it in the footer's field; unbind
 * leaves that field set.
 */
package com.elvaria.app.ui.view;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvaria.app.R;

public class LoadingFooterView_ViewBinding implements Unbinder {
  public LoadingFooterView_ViewBinding(LoadingFooterView target, View source) {
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {

  }
}
