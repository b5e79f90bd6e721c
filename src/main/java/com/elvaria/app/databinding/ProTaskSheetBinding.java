/*
 * Wraps the close, description, done and cancel views of the pro task sheet in one object. inflate
 * builds the view tree and hands its root to bind, which passes the four findViewById results
 * straight to the constructor without any presence check.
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
 * View binding for res/layout/pro_task_sheet.xml, as the Android Gradle plugin generates it: one field per view with an id.
 */
public final class ProTaskSheetBinding {
  private final LinearLayout rootView;

  public final ImageView closeBt;

  public final TextView descTv;

  public final TextView doneTaskBt;

  public final TextView cancelBt;

  private ProTaskSheetBinding(LinearLayout rootView, ImageView closeBt, TextView descTv, TextView doneTaskBt,
      TextView cancelBt) {
    this.rootView = rootView;
    this.closeBt = closeBt;
    this.descTv = descTv;
    this.doneTaskBt = doneTaskBt;
    this.cancelBt = cancelBt;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ProTaskSheetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ProTaskSheetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching happens on the next
    // lines, so bind always receives the layout root.
    View root = inflater.inflate(R.layout.pro_task_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProTaskSheetBinding bind(View rootView) {
    // An absent id leaves its field null instead of throwing, and a root that is not a
    // LinearLayout throws ClassCastException at the cast.
    return new ProTaskSheetBinding((LinearLayout) rootView, rootView.findViewById(R.id.close_bt),
        rootView.findViewById(R.id.desc_tv), rootView.findViewById(R.id.done_task_bt),
        rootView.findViewById(R.id.cancel_bt));
  }
}
