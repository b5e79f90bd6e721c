/*
 * Wraps the input screen's view tree in typed references. inflate builds the tree from the
 * activity_input layout, can add it to a parent, and passes the root to bind, which finds the
 * cancel button and input card and stores them with the root. bind also works on a tree inflated
 * elsewhere, but the root must be a FrameLayout and both views must exist.
 */
package com.elvaria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.elvaria.app.R;
import com.elvaria.app.ui.view.InputCardView;

/**
 * View binding for res/layout/activity_input.xml, as the Android Gradle plugin generates it: one field per view with an id.
 */
public final class ActivityInputBinding {
  private final FrameLayout rootView;

  public final FrameLayout rootLayout;

  public final TextView btnCancel;

  public final InputCardView inputCard;

  private ActivityInputBinding(FrameLayout rootView, FrameLayout rootLayout, TextView btnCancel, InputCardView inputCard) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.btnCancel = btnCancel;
    this.inputCard = inputCard;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityInputBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the parent only supplies layout parameters and the add happens
    // once, below; with attachToParent true a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityInputBinding bind(View rootView) {
    int id;
    // id always holds the last id tried, so a break out of this block reports the first view that
    // was not found.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = rootView.findViewById(id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.input_card;
      InputCardView inputCard = rootView.findViewById(id);
      if (inputCard == null) {
        break missingId;
      }

      // rootView and rootLayout receive the same object, cast rather than found by id, so a root
      // that is not a FrameLayout throws ClassCastException here.
      return new ActivityInputBinding((FrameLayout) rootView, (FrameLayout) rootView, btnCancel, inputCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
