/*
 * Wraps the dialog_add_widget_note layout, giving typed access to its close ImageView and ok
 * TextView under a LinearLayout root. bind resolves both views before construction, so inflate
 * either returns a complete binding or throws.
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
 * View binding for res/layout/dialog_add_widget_note.xml, as the Android Gradle plugin generates it: one field per view with an id.
 */
public final class DialogAddWidgetNoteBinding {
  private final LinearLayout rootView;

  public final ImageView closeIv;

  public final TextView okBtn;

  private DialogAddWidgetNoteBinding(LinearLayout rootView, ImageView closeIv, TextView okBtn) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.okBtn = okBtn;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogAddWidgetNoteBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogAddWidgetNoteBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when a parent is given, then adds the root only if
    // attachToParent is set. A null parent is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.dialog_add_widget_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogAddWidgetNoteBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = rootView.findViewById(id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.ok_btn;
      TextView okBtn = rootView.findViewById(id);
      if (okBtn == null) {
        break missingId;
      }

      return new DialogAddWidgetNoteBinding((LinearLayout) rootView, closeIv, okBtn);
    }
    // getResourceName turns the failed integer id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
