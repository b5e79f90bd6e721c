/*
 * Binds the year_view layout: a mine entry text and the container for the year content. bind looks
 * both up in order and reports the first missing one by resource name. inflate builds the layout
 * and forwards its root to bind.
 */
package com.elvaria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.elvaria.app.R;

/**
 * View binding for res/layout/year_view.xml, as the Android Gradle plugin generates it: one field per view with an id.
 */
public final class YearViewBinding {
  private final LinearLayout rootView;

  public final TextView mineEntry;

  public final LinearLayout yearContainer;

  private YearViewBinding(LinearLayout rootView,
      TextView mineEntry,
      LinearLayout yearContainer) {
    this.rootView = rootView;
    this.mineEntry = mineEntry;
    this.yearContainer = yearContainer;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static YearViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and adds the root to parent only when attachToParent is set. The
   * parent's layout params apply either way.
   */
  public static YearViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.year_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static YearViewBinding bind(View rootView) {
    // Holds the last id looked up, so after a break it names the absent view. For example, if
    // mine_entry exists but year_container does not, id ends on year_container.
    int id;
    missingId: {
      id = R.id.mine_entry;
      TextView mineEntry = rootView.findViewById(id);
      if (mineEntry == null) {
        break missingId;
      }

      id = R.id.year_container;
      LinearLayout yearContainer = rootView.findViewById(id);
      if (yearContainer == null) {
        break missingId;
      }

      return new YearViewBinding((LinearLayout) rootView, mineEntry, yearContainer);
    }
    // getResourceName gives the "package:type/entry" form of that id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
