/*
 * Binds the required rule text view, found by id and checked as a TextView, to a review row
 * holder's rule field.
 */
package com.elvaria.app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvaria.app.R;

public class ReviewAdapter$ReviewHolder_ViewBinding implements Unbinder {
  public ReviewAdapter$ReviewHolder_ViewBinding(ReviewAdapter.ReviewHolder target, View source) {
    target.rule = Utils.findRequiredViewAsType(source, R.id.rule, "field 'rule'", TextView.class);
  }

  /**
   * Unbinding does nothing, so the holder keeps its view reference.
   */
  @Override
  public void unbind() {
  }
}
