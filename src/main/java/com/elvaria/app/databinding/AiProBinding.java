/*
 * Gives callers a typed handle on the ai_pro layout, so they reach its four views through fields
 * instead of repeated lookups. Both inflate overloads create the tree and pass it to bind. bind
 * resolves every view before it constructs the object, so a returned binding never holds a null
 * field.
 */
package com.elvaria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.elvaria.app.R;

/**
 * View binding for res/layout/ai_pro.xml, as the Android Gradle plugin generates it: one field per view with an id.
 */
public final class AiProBinding {
  private final FrameLayout rootView;

  public final LinearLayout contentCard;

  public final ImageView btnClose;

  public final TextView aiAskAi;

  public final TextView btnOpenPro;

  private AiProBinding(FrameLayout rootView,
      LinearLayout contentCard,
      ImageView btnClose,
      TextView aiAskAi,
      TextView btnOpenPro) {
    this.rootView = rootView;
    this.contentCard = contentCard;
    this.btnClose = btnClose;
    this.aiAskAi = aiAskAi;
    this.btnOpenPro = btnOpenPro;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static AiProBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AiProBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the parent supply layout params, and
    // the explicit addView then follows attachToParent. When attachToParent is true, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.ai_pro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AiProBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.content_card;
      LinearLayout contentCard = rootView.findViewById(id);
      if (contentCard == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.ai_ask_ai;
      TextView aiAskAi = rootView.findViewById(id);
      if (aiAskAi == null) {
        break missingId;
      }

      id = R.id.btn_open_pro;
      TextView btnOpenPro = rootView.findViewById(id);
      if (btnOpenPro == null) {
        break missingId;
      }

      return new AiProBinding((FrameLayout) rootView, contentCard, btnClose, aiAskAi, btnOpenPro);
    }
    // Reached only through a break, when id still holds the first lookup that failed. For example,
    // if content_card is found but btn_close is absent, the message names btn_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
