/*
 * Binds the share toolbar, a LinearLayout with a back ImageView and a title TextView. The view
 * comes either from its own inflation or from an enclosing binding such as InsightShareBinding.
 * Lookups run back_button then title_text, and the first one absent aborts the bind.
 */
package com.elvaria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.elvaria.app.R;

/**
 * View binding for res/layout/layout_share_toolbar.xml, as the Android Gradle plugin generates it: one field per view with an id.
 */
public final class LayoutShareToolbarBinding {
  private final LinearLayout rootView;

  public final ImageView backButton;

  public final TextView titleText;

  private LayoutShareToolbarBinding(LinearLayout rootView, ImageView backButton, TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutShareToolbarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutShareToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_share_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutShareToolbarBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new LayoutShareToolbarBinding((LinearLayout) rootView, backButton, titleText);
    }
    // getResourceName gives the full name in package:id/entry form, so if only title_text is
    // absent the message ends with id/title_text. When both are absent, back_button is reported
    // instead, since it is tried first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
