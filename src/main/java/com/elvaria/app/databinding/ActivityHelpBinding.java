/*
 * Binds the activity_help layout: a back button and six TextViews for the guide entries and the
 * help center, looked up once and kept as final fields. inflate creates the tree and optionally
 * attaches it; bind then verifies each id in turn. It either returns a filled instance or throws
 * NullPointerException with the name of the first missing id.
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
 * View binding for res/layout/activity_help.xml, as the Android Gradle plugin generates it: one field per view with an id.
 */
public final class ActivityHelpBinding {
  private final LinearLayout rootView;

  public final ImageView backButton;

  public final TextView mainListGuideButton;

  public final TextView tagGuideButton;

  public final TextView reviewGuideButton;

  public final TextView startGuideButton;

  public final TextView widgetGuideButton;

  public final TextView helpCenterTextView;

  private ActivityHelpBinding(LinearLayout rootView,
      ImageView backButton,
      TextView mainListGuideButton,
      TextView tagGuideButton,
      TextView reviewGuideButton,
      TextView startGuideButton,
      TextView widgetGuideButton,
      TextView helpCenterTextView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.mainListGuideButton = mainListGuideButton;
    this.tagGuideButton = tagGuideButton;
    this.reviewGuideButton = reviewGuideButton;
    this.startGuideButton = startGuideButton;
    this.widgetGuideButton = widgetGuideButton;
    this.helpCenterTextView = helpCenterTextView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityHelpBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to inflate only so the root's layout params can be built; attaching
   * happens in the following step and only on request. That step calls addView on parent, so a
   * true attachToParent with a null parent throws.
   */
  public static ActivityHelpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityHelpBinding bind(View rootView) {
    int id;
    // The lookups run in the order the fields are declared. The first null ends the block with id
    // still set to that view's id, which the code after the block turns into a readable resource
    // name for the exception.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.main_list_guide_button;
      TextView mainListGuideButton = rootView.findViewById(id);
      if (mainListGuideButton == null) {
        break missingId;
      }

      id = R.id.tag_guide_button;
      TextView tagGuideButton = rootView.findViewById(id);
      if (tagGuideButton == null) {
        break missingId;
      }

      id = R.id.review_guide_button;
      TextView reviewGuideButton = rootView.findViewById(id);
      if (reviewGuideButton == null) {
        break missingId;
      }

      id = R.id.start_guide_button;
      TextView startGuideButton = rootView.findViewById(id);
      if (startGuideButton == null) {
        break missingId;
      }

      id = R.id.widget_guide_button;
      TextView widgetGuideButton = rootView.findViewById(id);
      if (widgetGuideButton == null) {
        break missingId;
      }

      id = R.id.help_center_text_view;
      TextView helpCenterTextView = rootView.findViewById(id);
      if (helpCenterTextView == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayout; another view class fails here with
      // ClassCastException.
      return new ActivityHelpBinding((LinearLayout) rootView, backButton, mainListGuideButton, tagGuideButton, reviewGuideButton, startGuideButton, widgetGuideButton, helpCenterTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
