/*
 * Binds the required more view of a review-list footer; FootHolder's constructor calls
 * ButterKnife.bind before it sets the click listener on that view.
 */
package com.elvaria.app.ui.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvaria.app.R;

public class ReviewAdapter$FootHolder_ViewBinding implements Unbinder {
  public ReviewAdapter$FootHolder_ViewBinding(ReviewAdapter.FootHolder target, View source) {
    target.more = Utils.findRequiredView(source, R.id.more, "field 'more'");
  }

  @Override
  public void unbind() {
  }
}
