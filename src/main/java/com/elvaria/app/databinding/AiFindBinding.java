/*
 * Wraps the AI search screen from the ai_find layout. inflate creates the tree and can attach it
 * to a parent; bind then looks up the close button, question and status texts, empty-state and
 * result areas, the scroll container, the memo list and the collapse button, in that order. The
 * first id that cannot be found aborts binding with an exception naming it. When every view is
 * present, they are passed in order to the private constructor and stored in final fields that
 * callers read directly, with getRoot giving the FrameLayout root.
 */
package com.elvaria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.elvaria.app.R;

/**
 * View binding for res/layout/ai_find.xml, as the Android Gradle plugin generates it: one field per view with an id.
 */
public final class AiFindBinding {
  private final FrameLayout rootView;

  public final ImageView btnClose;

  public final TextView tvAsk;

  public final ImageView ivResultIcon;

  public final TextView tvStatus;

  public final LinearLayout aiFindEmpty;

  public final TextView tvEmptyHint;

  public final TextView btnFeedback;

  public final LinearLayout resultBar;

  public final TextView relatedInsight;

  public final TextView btnNewQuestion;

  /**
   * placeholderView is declared as plain View, so any view class with id placeholder_view
   * satisfies it.
   */
  public final View placeholderView;

  public final ScrollView contentScroll;

  public final RecyclerView memoRv;

  public final ImageView btnFloatingCollapse;

  /**
   * Parameters are positional and many share TextView or ImageView, so an argument swap in bind
   * compiles but binds the wrong views.
   */
  private AiFindBinding(FrameLayout rootView,
      ImageView btnClose,
      TextView tvAsk,
      ImageView ivResultIcon,
      TextView tvStatus,
      LinearLayout aiFindEmpty,
      TextView tvEmptyHint,
      TextView btnFeedback,
      LinearLayout resultBar,
      TextView relatedInsight,
      TextView btnNewQuestion,
      View placeholderView,
      ScrollView contentScroll,
      RecyclerView memoRv,
      ImageView btnFloatingCollapse) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.tvAsk = tvAsk;
    this.ivResultIcon = ivResultIcon;
    this.tvStatus = tvStatus;
    this.aiFindEmpty = aiFindEmpty;
    this.tvEmptyHint = tvEmptyHint;
    this.btnFeedback = btnFeedback;
    this.resultBar = resultBar;
    this.relatedInsight = relatedInsight;
    this.btnNewQuestion = btnNewQuestion;
    this.placeholderView = placeholderView;
    this.contentScroll = contentScroll;
    this.memoRv = memoRv;
    this.btnFloatingCollapse = btnFloatingCollapse;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static AiFindBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AiFindBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attach is false so the add is not done during inflation; the optional addView below adds the
    // root once and needs a non-null parent.
    View root = inflater.inflate(R.layout.ai_find, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a FrameLayout holding the required ids, not only one produced
   * by inflate.
   */
  public static AiFindBinding bind(View rootView) {
    int id;
    // id is updated just before each lookup so that after a break it still names the view that was
    // not found.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.tv_ask;
      TextView tvAsk = rootView.findViewById(id);
      if (tvAsk == null) {
        break missingId;
      }

      id = R.id.iv_result_icon;
      ImageView ivResultIcon = rootView.findViewById(id);
      if (ivResultIcon == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      // If ai_find_empty is missing, the lookups for the feedback button, result bar and the rest
      // are never attempted, because the break leaves the block.
      id = R.id.ai_find_empty;
      LinearLayout aiFindEmpty = rootView.findViewById(id);
      if (aiFindEmpty == null) {
        break missingId;
      }

      id = R.id.tv_empty_hint;
      TextView tvEmptyHint = rootView.findViewById(id);
      if (tvEmptyHint == null) {
        break missingId;
      }

      id = R.id.btn_feedback;
      TextView btnFeedback = rootView.findViewById(id);
      if (btnFeedback == null) {
        break missingId;
      }

      id = R.id.result_bar;
      LinearLayout resultBar = rootView.findViewById(id);
      if (resultBar == null) {
        break missingId;
      }

      id = R.id.related_insight;
      TextView relatedInsight = rootView.findViewById(id);
      if (relatedInsight == null) {
        break missingId;
      }

      id = R.id.btn_new_question;
      TextView btnNewQuestion = rootView.findViewById(id);
      if (btnNewQuestion == null) {
        break missingId;
      }

      // Because the local is a plain View, no ClassCastException can arise here; only a missing id
      // stops binding at this step.
      id = R.id.placeholder_view;
      View placeholderView = rootView.findViewById(id);
      if (placeholderView == null) {
        break missingId;
      }

      id = R.id.content_scroll;
      ScrollView contentScroll = rootView.findViewById(id);
      if (contentScroll == null) {
        break missingId;
      }

      // memoRv is an androidx RecyclerView, so the element with id memo_rv must be that class or a
      // subclass, or this assignment throws ClassCastException.
      id = R.id.memo_rv;
      RecyclerView memoRv = rootView.findViewById(id);
      if (memoRv == null) {
        break missingId;
      }

      id = R.id.btn_floating_collapse;
      ImageView btnFloatingCollapse = rootView.findViewById(id);
      if (btnFloatingCollapse == null) {
        break missingId;
      }

      // The root is cast without a prior check, so a root of any type other than FrameLayout
      // throws ClassCastException even after all lookups succeed.
      return new AiFindBinding((FrameLayout) rootView, btnClose, tvAsk, ivResultIcon, tvStatus, aiFindEmpty, tvEmptyHint, btnFeedback, resultBar, relatedInsight, btnNewQuestion, placeholderView, contentScroll, memoRv, btnFloatingCollapse);
    }
    // The resource name has the form package:id/entry; with tv_status missing, id is
    // R.id.tv_status and the message ends in ":id/tv_status".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
