/*
 * Binds a bar of six text views with ordinal id names. inflate builds it from R.layout.share_bar
 * and passes the root to bind. bind looks the views up first to sixth, and the first missing id
 * stops the search and is named in a NullPointerException. Each inflate call creates new views,
 * while each bind call creates a new binding over the views it is given.
 */
package com.elvaria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.elvaria.app.R;

/**
 * View binding for res/layout/share_bar.xml, as the Android Gradle plugin generates it: one field per view with an id.
 */
public final class ShareBarBinding {
  private final LinearLayout rootView;

  public final TextView firstButton;

  public final TextView secondButton;

  public final TextView thirdButton;

  public final TextView fourthButton;

  public final TextView fifthButton;

  public final TextView sixthButton;

  private ShareBarBinding(LinearLayout rootView,
      TextView firstButton,
      TextView secondButton,
      TextView thirdButton,
      TextView fourthButton,
      TextView fifthButton,
      TextView sixthButton) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.fifthButton = fifthButton;
    this.sixthButton = sixthButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ShareBarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ShareBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand, so bind receives the bar root; a null parent
    // with attachToParent true throws a NullPointerException.
    View root = inflater.inflate(R.layout.share_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Calling bind twice on the same root gives two binding objects that share the same six views.
   */
  public static ShareBarBinding bind(View rootView) {
    // id is reassigned before each lookup, so on failure it names the button that was not found.
    int id;
    missingId: {
      id = R.id.first_button;
      TextView firstButton = rootView.findViewById(id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.second_button;
      TextView secondButton = rootView.findViewById(id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.third_button;
      TextView thirdButton = rootView.findViewById(id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.fourth_button;
      TextView fourthButton = rootView.findViewById(id);
      if (fourthButton == null) {
        break missingId;
      }

      id = R.id.fifth_button;
      TextView fifthButton = rootView.findViewById(id);
      if (fifthButton == null) {
        break missingId;
      }

      id = R.id.sixth_button;
      TextView sixthButton = rootView.findViewById(id);
      if (sixthButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ShareBarBinding((LinearLayout) rootView, firstButton, secondButton, thirdButton, fourthButton, fifthButton, sixthButton);
    }
    // Example: with the first five buttons present and sixth_button absent, id equals
    // R.id.sixth_button and the message ends with id/sixth_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
