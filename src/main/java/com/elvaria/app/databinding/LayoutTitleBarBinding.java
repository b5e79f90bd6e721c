/*
 * Binds the title bar, a RelativeLayout with a back ImageView and a title TextView. It offers only
 * bind, so callers pass in a view already inflated or included elsewhere.
 */
package com.elvaria.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.elvaria.app.R;

/**
 * View binding for res/layout/layout_title_bar.xml, as the Android Gradle plugin generates it: one field per view with an id.
 */
public final class LayoutTitleBarBinding {
  private final RelativeLayout rootView;

  public final ImageView backButton;

  public final TextView titleText;

  private LayoutTitleBarBinding(RelativeLayout rootView, ImageView backButton, TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static LayoutTitleBarBinding bind(View rootView) {
    ImageView backButton = rootView.findViewById(R.id.back_button);
    TextView titleText = rootView.findViewById(R.id.title_text);
    // Both lookups run before the single check. If both views are absent, the ternary reports
    // back_button; it reports title_text only when back_button was found.
    if (backButton == null || titleText == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(backButton == null ? R.id.back_button : R.id.title_text));
    }
    return new LayoutTitleBarBinding((RelativeLayout) rootView, backButton, titleText);
  }
}
