/*
 * Holds direct references to the three text views of the note dialog layout so callers avoid
 * repeated lookups. Both inflate overloads end in bind, which looks up each id in a fixed order
 * and either builds the binding or throws a NullPointerException naming the first id it could not
 * find.
 */
package com.elvaria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.elvaria.app.R;

/**
 * View binding for res/layout/note_dialog.xml, as the Android Gradle plugin generates it: one field per view with an id.
 */
public final class NoteDialogBinding {
  private final LinearLayout rootView;

  public final TextView titleTv;

  public final TextView messageTv;

  public final TextView confirmBtn;

  private NoteDialogBinding(LinearLayout rootView,
      TextView titleTv,
      TextView messageTv,
      TextView confirmBtn) {
    this.rootView = rootView;
    this.titleTv = titleTv;
    this.messageTv = messageTv;
    this.confirmBtn = confirmBtn;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static NoteDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static NoteDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater and attaches by hand below, so the returned View is always the
    // layout root and not the parent; a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.note_dialog, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent true with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  public static NoteDialogBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.message_tv;
      TextView messageTv = rootView.findViewById(id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      TextView confirmBtn = rootView.findViewById(id);
      if (confirmBtn == null) {
        break missingId;
      }

      return new NoteDialogBinding((LinearLayout) rootView, titleTv, messageTv, confirmBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if title_tv exists but message_tv does not, id holds R.id.message_tv at the break,
    // and the message ends with id/message_tv.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
