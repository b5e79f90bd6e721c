/*
 * Holds typed references to the activity_ai_ask layout's views: the back button, the question
 * field with its layout and count text, the history and suggestion headers, each with its
 * RecyclerView, and the history clear text and divider. inflate builds the view tree, and bind
 * checks all twelve ids in declaration order, so an instance exists only when every view is
 * present. getRoot hands back the LinearLayout the whole tree hangs from.
 */
package com.elvaria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.elvaria.app.R;

/**
 * View binding for res/layout/activity_ai_ask.xml, as the Android Gradle plugin generates it: one field per view with an id.
 */
public final class ActivityAiAskBinding {
  private final LinearLayout rootView;

  public final ImageView aiAskBack;

  public final TextView aiAskAi;

  public final TextView aiAskGuide;

  public final LinearLayout aiAskEtLayout;

  public final EditText aiAskEt;

  public final TextView aiAskCount;

  public final TextView aiHistoryTv;

  public final TextView aiHistoryClear;

  /**
   * Typed as a plain View, so any view class in the layout fits this id; bind checks only that it
   * is present.
   */
  public final View aiHistoryDivider;

  public final RecyclerView askHistoryRv;

  public final TextView aiSuggestionTv;

  public final RecyclerView askSuggestionRv;

  private ActivityAiAskBinding(LinearLayout rootView,
      ImageView aiAskBack,
      TextView aiAskAi,
      TextView aiAskGuide,
      LinearLayout aiAskEtLayout,
      EditText aiAskEt,
      TextView aiAskCount,
      TextView aiHistoryTv,
      TextView aiHistoryClear,
      View aiHistoryDivider,
      RecyclerView askHistoryRv,
      TextView aiSuggestionTv,
      RecyclerView askSuggestionRv) {
    this.rootView = rootView;
    this.aiAskBack = aiAskBack;
    this.aiAskAi = aiAskAi;
    this.aiAskGuide = aiAskGuide;
    this.aiAskEtLayout = aiAskEtLayout;
    this.aiAskEt = aiAskEt;
    this.aiAskCount = aiAskCount;
    this.aiHistoryTv = aiHistoryTv;
    this.aiHistoryClear = aiHistoryClear;
    this.aiHistoryDivider = aiHistoryDivider;
    this.askHistoryRv = askHistoryRv;
    this.aiSuggestionTv = aiSuggestionTv;
    this.askSuggestionRv = askSuggestionRv;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes are not turned into layout params, and the root
   * stays detached.
   */
  public static ActivityAiAskBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches; the manual addView below does it only when attachToParent is true,
   * which then requires a non-null parent.
   */
  public static ActivityAiAskBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ai_ask, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAiAskBinding bind(View rootView) {
    int id;
    // Leaving this labelled block early skips the constructor. Because id is reassigned before
    // every findViewById, after a break it still holds the id of the failed lookup, and the
    // lookups after it are never made.
    missingId: {
      id = R.id.ai_ask_back;
      ImageView aiAskBack = rootView.findViewById(id);
      if (aiAskBack == null) {
        break missingId;
      }

      id = R.id.ai_ask_ai;
      TextView aiAskAi = rootView.findViewById(id);
      if (aiAskAi == null) {
        break missingId;
      }

      id = R.id.ai_ask_guide;
      TextView aiAskGuide = rootView.findViewById(id);
      if (aiAskGuide == null) {
        break missingId;
      }

      id = R.id.ai_ask_et_layout;
      LinearLayout aiAskEtLayout = rootView.findViewById(id);
      if (aiAskEtLayout == null) {
        break missingId;
      }

      id = R.id.ai_ask_et;
      EditText aiAskEt = rootView.findViewById(id);
      if (aiAskEt == null) {
        break missingId;
      }

      id = R.id.ai_ask_count;
      TextView aiAskCount = rootView.findViewById(id);
      if (aiAskCount == null) {
        break missingId;
      }

      id = R.id.ai_history_tv;
      TextView aiHistoryTv = rootView.findViewById(id);
      if (aiHistoryTv == null) {
        break missingId;
      }

      id = R.id.ai_history_clear;
      TextView aiHistoryClear = rootView.findViewById(id);
      if (aiHistoryClear == null) {
        break missingId;
      }

      id = R.id.ai_history_divider;
      View aiHistoryDivider = rootView.findViewById(id);
      if (aiHistoryDivider == null) {
        break missingId;
      }

      id = R.id.ask_history_rv;
      RecyclerView askHistoryRv = rootView.findViewById(id);
      if (askHistoryRv == null) {
        break missingId;
      }

      id = R.id.ai_suggestion_tv;
      TextView aiSuggestionTv = rootView.findViewById(id);
      if (aiSuggestionTv == null) {
        break missingId;
      }

      id = R.id.ask_suggestion_rv;
      RecyclerView askSuggestionRv = rootView.findViewById(id);
      if (askSuggestionRv == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException when bind is given a view of
      // another class, even if every id was found beneath it.
      return new ActivityAiAskBinding((LinearLayout) rootView, aiAskBack, aiAskAi, aiAskGuide, aiAskEtLayout, aiAskEt, aiAskCount, aiHistoryTv, aiHistoryClear, aiHistoryDivider, askHistoryRv, aiSuggestionTv, askSuggestionRv);
    }
    // getResourceName returns the full package:type/entry form, so a missing ask_suggestion_rv
    // shows up as the package name followed by ":id/ask_suggestion_rv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
