/*
 * Wraps the float_memo layout, exposing a ConstraintLayout container, three TextViews and a
 * RecyclerView under a FrameLayout root. inflate builds the tree, and bind looks up each id in
 * declaration order. The binding is constructed only when all five views exist; otherwise bind
 * throws a NullPointerException with the name of the first absent id.
 */
package com.elvaria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.elvaria.app.R;

/**
 * View binding for res/layout/float_memo.xml, as the Android Gradle plugin generates it: one field per view with an id.
 */
public final class FloatMemoBinding {
  /**
   * Kept private and reached through getRoot. This is the view to add to a window or container;
   * floatContainer is a descendant inside it, since a ConstraintLayout cannot also be this
   * FrameLayout.
   */
  private final FrameLayout rootView;

  public final ConstraintLayout floatContainer;

  public final TextView floatMemoCount;

  public final TextView floatMemoCopy;

  public final TextView floatMemoClear;

  /**
   * memoRv needs an adapter and layout manager from the caller before it shows items; the binding
   * only holds the reference.
   */
  public final RecyclerView memoRv;

  private FloatMemoBinding(FrameLayout rootView,
      ConstraintLayout floatContainer,
      TextView floatMemoCount,
      TextView floatMemoCopy,
      TextView floatMemoClear,
      RecyclerView memoRv) {
    this.rootView = rootView;
    this.floatContainer = floatContainer;
    this.floatMemoCount = floatMemoCount;
    this.floatMemoCopy = floatMemoCopy;
    this.floatMemoClear = floatMemoClear;
    this.memoRv = memoRv;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static FloatMemoBinding inflate(LayoutInflater inflater) {
    // With a null parent, no LayoutParams are generated from the root's layout_ attributes, so the
    // caller must provide params when attaching the view.
    return inflate(inflater, null, false);
  }

  public static FloatMemoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.float_memo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FloatMemoBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.float_container;
      ConstraintLayout floatContainer = rootView.findViewById(id);
      if (floatContainer == null) {
        break missingId;
      }

      id = R.id.float_memo_count;
      TextView floatMemoCount = rootView.findViewById(id);
      if (floatMemoCount == null) {
        break missingId;
      }

      id = R.id.float_memo_copy;
      TextView floatMemoCopy = rootView.findViewById(id);
      if (floatMemoCopy == null) {
        break missingId;
      }

      id = R.id.float_memo_clear;
      TextView floatMemoClear = rootView.findViewById(id);
      if (floatMemoClear == null) {
        break missingId;
      }

      id = R.id.memo_rv;
      RecyclerView memoRv = rootView.findViewById(id);
      if (memoRv == null) {
        break missingId;
      }

      // The FrameLayout cast matches the type that getRoot returns.
      return new FloatMemoBinding((FrameLayout) rootView, floatContainer, floatMemoCount, floatMemoCopy, floatMemoClear, memoRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
