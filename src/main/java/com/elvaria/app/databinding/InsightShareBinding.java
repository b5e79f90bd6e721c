/*
 * Wraps the insight share screen's view tree: a FrameLayout root holding a toolbar, a content
 * column, a card, a share bar and a loading view. inflate builds the tree from the layout,
 * optionally attaches it, then hands it to bind. bind finds each id in a fixed order and passes
 * the toolbar and card subtrees to their own bindings' bind methods. The first id not found stops
 * the search and is reported by resource name in a NullPointerException, so a returned binding
 * never holds a null view.
 */
package com.elvaria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.elvaria.app.R;
import com.elvaria.app.ui.view.ShareBarView;

/**
 * View binding for res/layout/insight_share.xml, as the Android Gradle plugin generates it: one field per view with an id
 * (included layouts as their own bindings).
 */
public final class InsightShareBinding {
  private final FrameLayout rootView;

  /**
   * Built by LayoutShareToolbarBinding.bind from the view found under R.id.toolbar, so that view
   * must itself be a LinearLayout holding back_button and title_text.
   */
  public final LayoutShareToolbarBinding toolbar;

  public final LinearLayout shareContent;

  public final InsightShareCardBinding card;

  public final ShareBarView shareBar;

  public final View loadingView;

  private InsightShareBinding(FrameLayout rootView, LayoutShareToolbarBinding toolbar, LinearLayout shareContent,
      InsightShareCardBinding card, ShareBarView shareBar, View loadingView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.shareContent = shareContent;
    this.card = card;
    this.shareBar = shareBar;
    this.loadingView = loadingView;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static InsightShareBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static InsightShareBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // without adding the view. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.insight_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static InsightShareBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.share_content;
      LinearLayout shareContent = rootView.findViewById(id);
      if (shareContent == null) {
        break missingId;
      }

      id = R.id.card;
      View card = rootView.findViewById(id);
      if (card == null) {
        break missingId;
      }

      id = R.id.share_bar;
      ShareBarView shareBar = rootView.findViewById(id);
      if (shareBar == null) {
        break missingId;
      }

      id = R.id.loading_view;
      View loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      return new InsightShareBinding((FrameLayout) rootView, LayoutShareToolbarBinding.bind(toolbar), shareContent,
          InsightShareCardBinding.bind(card), shareBar, loadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
