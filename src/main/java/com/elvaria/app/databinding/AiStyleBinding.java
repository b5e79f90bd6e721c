/*
 * Wraps the ai_style layout, whose root is a LinearLayout, and exposes seven views: an ImageView
 * back button, three LinearLayout buttons, one TextView and two ImageViews. Every binding is built
 * through bind, which checks the ids in a fixed order and fails on the first absent one, so
 * callers can use every field without null checks.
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
 * View binding for res/layout/ai_style.xml, as the Android Gradle plugin generates it: one field per view with an id.
 */
public final class AiStyleBinding {
  private final LinearLayout rootView;

  public final ImageView backButton;

  public final LinearLayout standardButton;

  public final LinearLayout structButton;

  public final LinearLayout simpleButton;

  /**
   * Unlike the two fields below, which are ImageViews, this field is a TextView, so code that
   * updates all three must handle it separately.
   */
  public final TextView aiStyleStandardTv;

  public final ImageView aiStyleStructIv;

  public final ImageView aiStyleSimpleIv;

  private AiStyleBinding(LinearLayout rootView,
      ImageView backButton,
      LinearLayout standardButton,
      LinearLayout structButton,
      LinearLayout simpleButton,
      TextView aiStyleStandardTv,
      ImageView aiStyleStructIv,
      ImageView aiStyleSimpleIv) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.standardButton = standardButton;
    this.structButton = structButton;
    this.simpleButton = simpleButton;
    this.aiStyleStandardTv = aiStyleStandardTv;
    this.aiStyleStructIv = aiStyleStructIv;
    this.aiStyleSimpleIv = aiStyleSimpleIv;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static AiStyleBinding inflate(LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes from XML are not turned into LayoutParams,
    // so whoever attaches the view later must supply them.
    return inflate(inflater, null, false);
  }

  public static AiStyleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ai_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AiStyleBinding bind(View rootView) {
    int id;
    // The labelled block lets each failed lookup break out with id still set, so one shared exit
    // can report which view was missing.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.standard_button;
      LinearLayout standardButton = rootView.findViewById(id);
      if (standardButton == null) {
        break missingId;
      }

      id = R.id.struct_button;
      LinearLayout structButton = rootView.findViewById(id);
      if (structButton == null) {
        break missingId;
      }

      id = R.id.simple_button;
      LinearLayout simpleButton = rootView.findViewById(id);
      if (simpleButton == null) {
        break missingId;
      }

      id = R.id.ai_style_standard_tv;
      TextView aiStyleStandardTv = rootView.findViewById(id);
      if (aiStyleStandardTv == null) {
        break missingId;
      }

      id = R.id.ai_style_struct_iv;
      ImageView aiStyleStructIv = rootView.findViewById(id);
      if (aiStyleStructIv == null) {
        break missingId;
      }

      id = R.id.ai_style_simple_iv;
      ImageView aiStyleSimpleIv = rootView.findViewById(id);
      if (aiStyleSimpleIv == null) {
        break missingId;
      }

      // The cast assumes the root passed to bind is a LinearLayout; any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new AiStyleBinding((LinearLayout) rootView, backButton, standardButton, structButton, simpleButton, aiStyleStandardTv, aiStyleStructIv, aiStyleSimpleIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
