/*
 * Binds the tag sort screen: back and help images, a RecyclerView, and restore-default and save
 * text views. inflate creates it from R.layout.tag_sort and passes the root to bind. bind checks
 * five ids in order, and the first missing one aborts with a NullPointerException naming it. The
 * binding only holds references, and nothing is set on the RecyclerView here.
 */
package com.elvaria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.elvaria.app.R;

/**
 * View binding for res/layout/tag_sort.xml, as the Android Gradle plugin generates it: one field per view with an id.
 */
public final class TagSortBinding {
  private final LinearLayout rootView;

  public final ImageView backButton;

  public final ImageView helpButton;

  /**
   * The AndroidX RecyclerView, exposed as found; no adapter or layout manager is set by this
   * class.
   */
  public final RecyclerView recyclerView;

  public final TextView restoreDefaultButton;

  public final TextView saveButton;

  private TagSortBinding(LinearLayout rootView,
      ImageView backButton,
      ImageView helpButton,
      RecyclerView recyclerView,
      TextView restoreDefaultButton,
      TextView saveButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.helpButton = helpButton;
    this.recyclerView = recyclerView;
    this.restoreDefaultButton = restoreDefaultButton;
    this.saveButton = saveButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static TagSortBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TagSortBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params; attaching happens on the next lines and
    // needs that parent to be non-null.
    View root = inflater.inflate(R.layout.tag_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Precondition: rootView is the screen's top-level LinearLayout; lookups search only that view
   * and its descendants.
   */
  public static TagSortBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.help_button;
      ImageView helpButton = rootView.findViewById(id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.restore_default_button;
      TextView restoreDefaultButton = rootView.findViewById(id);
      if (restoreDefaultButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      TextView saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException at this cast.
      return new TagSortBinding((LinearLayout) rootView, backButton, helpButton, recyclerView, restoreDefaultButton, saveButton);
    }
    // Example: with back_button, help_button and recycler_view present but restore_default_button
    // absent, id equals R.id.restore_default_button and the exception names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
