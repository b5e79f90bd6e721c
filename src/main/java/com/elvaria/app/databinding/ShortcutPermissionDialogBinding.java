/*
 * Binds the close image and the open-settings text view of the shortcut permission dialog. inflate
 * creates the dialog from R.layout.shortcut_permission_dialog and passes its root to bind. bind
 * checks both ids in order, and if either is absent it throws a NullPointerException naming that
 * id.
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
 * View binding for res/layout/shortcut_permission_dialog.xml, as the Android Gradle plugin generates it: one field per view with an id.
 */
public final class ShortcutPermissionDialogBinding {
  private final LinearLayout rootView;

  public final ImageView closeButton;

  public final TextView openSettingButton;

  private ShortcutPermissionDialogBinding(LinearLayout rootView, ImageView closeButton,
      TextView openSettingButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.openSettingButton = openSettingButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ShortcutPermissionDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ShortcutPermissionDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by hand below, so bind always
    // gets the dialog root.
    View root = inflater.inflate(R.layout.shortcut_permission_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ShortcutPermissionDialogBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.close_button;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.open_setting_button;
      TextView openSettingButton = rootView.findViewById(id);
      if (openSettingButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ShortcutPermissionDialogBinding((LinearLayout) rootView, closeButton, openSettingButton);
    }
    // Example: close_button present and open_setting_button absent leaves id at
    // R.id.open_setting_button, so the message ends with id/open_setting_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
