/*
 * Binds a RelativeLayout holding two images. inflate builds it from R.layout.tag_insight, and bind
 * looks up ai_insight_pro and then ai_insight_arrow, throwing a NullPointerException that names
 * the first one missing.
 */
package com.elvaria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.elvaria.app.R;

/**
 * View binding for res/layout/tag_insight.xml, as the Android Gradle plugin generates it: one field per view with an id.
 */
public final class TagInsightBinding {
  /**
   * The root must be a RelativeLayout; bind casts the given view to it.
   */
  private final RelativeLayout rootView;

  public final ImageView aiInsightPro;

  public final ImageView aiInsightArrow;

  private TagInsightBinding(RelativeLayout rootView,
      ImageView aiInsightPro,
      ImageView aiInsightArrow) {
    this.rootView = rootView;
    this.aiInsightPro = aiInsightPro;
    this.aiInsightArrow = aiInsightArrow;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static TagInsightBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TagInsightBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the RelativeLayout root; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.tag_insight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TagInsightBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ai_insight_pro;
      ImageView aiInsightPro = rootView.findViewById(id);
      if (aiInsightPro == null) {
        break missingId;
      }

      id = R.id.ai_insight_arrow;
      ImageView aiInsightArrow = rootView.findViewById(id);
      if (aiInsightArrow == null) {
        break missingId;
      }

      // A root of any other type throws ClassCastException here, after both lookups succeed.
      return new TagInsightBinding((RelativeLayout) rootView, aiInsightPro, aiInsightArrow);
    }
    // Example: if both ids are absent, only ai_insight_pro is reported, because the first break
    // ends the search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
