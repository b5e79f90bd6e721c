/*
 * Binds the related action popup: a content container, share and feedback text views, a filter
 * mode LinearLayout with its label, and a RecyclerView. inflate creates the tree from
 * R.layout.related_action_pop and delegates to bind. bind checks six ids in declaration order, and
 * the first one that is absent stops the search and is reported by name in a NullPointerException.
 * Each call returns a new binding object, and no static state is kept.
 */
package com.elvaria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.elvaria.app.R;

/**
 * View binding for res/layout/related_action_pop.xml, as the Android Gradle plugin generates it: one field per view with an id.
 */
public final class RelatedActionPopBinding {
  private final LinearLayout rootView;

  public final LinearLayout contentLayout;

  public final TextView shareBtn;

  public final TextView feedbackBtn;

  public final LinearLayout filterModeBtn;

  public final TextView filterModeTv;

  public final RecyclerView preferenceRv;

  private RelatedActionPopBinding(LinearLayout rootView,
      LinearLayout contentLayout,
      TextView shareBtn,
      TextView feedbackBtn,
      LinearLayout filterModeBtn,
      TextView filterModeTv,
      RecyclerView preferenceRv) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.shareBtn = shareBtn;
    this.feedbackBtn = feedbackBtn;
    this.filterModeBtn = filterModeBtn;
    this.filterModeTv = filterModeTv;
    this.preferenceRv = preferenceRv;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static RelatedActionPopBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RelatedActionPopBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand afterwards, so bind always gets the
    // popup's own root; attachToParent true with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.related_action_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RelatedActionPopBinding bind(View rootView) {
    // id always holds the id most recently looked up, so after a break it names exactly the view
    // that was missing.
    int id;
    // Labeled block: each break skips the return and falls through to the error path below, so the
    // code after the block runs only when a lookup failed.
    missingId: {
      id = R.id.content_layout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.share_btn;
      TextView shareBtn = rootView.findViewById(id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.feedback_btn;
      TextView feedbackBtn = rootView.findViewById(id);
      if (feedbackBtn == null) {
        break missingId;
      }

      id = R.id.filter_mode_btn;
      LinearLayout filterModeBtn = rootView.findViewById(id);
      if (filterModeBtn == null) {
        break missingId;
      }

      id = R.id.filter_mode_tv;
      TextView filterModeTv = rootView.findViewById(id);
      if (filterModeTv == null) {
        break missingId;
      }

      id = R.id.preference_rv;
      RecyclerView preferenceRv = rootView.findViewById(id);
      if (preferenceRv == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout, so bind expects the popup's top-level view, not a
      // descendant; any other root type throws ClassCastException.
      return new RelatedActionPopBinding((LinearLayout) rootView, contentLayout, shareBtn, feedbackBtn, filterModeBtn, filterModeTv, preferenceRv);
    }
    // Example: if share_btn is absent, id equals R.id.share_btn and the message ends with
    // id/share_btn, since getResourceName returns package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
