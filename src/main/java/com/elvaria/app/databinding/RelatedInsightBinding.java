/*
 * Binds the insight card layout, with 24 public view fields: image views, text views, a
 * ScrollView, two LottieAnimationView instances, an HtmlTextView and several LinearLayout
 * containers. inflate builds the tree from R.layout.related_insight and passes its root to bind.
 * bind checks twenty-three ids one after another. The card field is not looked up at all but is
 * set to the root itself. Any absent id aborts construction with a NullPointerException that names
 * it.
 */
package com.elvaria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;
import com.elvaria.app.R;
import com.elvaria.app.ui.view.HtmlTextView;
import com.elvaria.app.ui.view.RoundedLinearLayout;

/**
 * View binding for res/layout/related_insight.xml, as the Android Gradle plugin generates it: one field per view with an id.
 */
public final class RelatedInsightBinding {
  /**
   * Typed as the project's RoundedLinearLayout; bind casts whatever root it receives to this type.
   */
  private final RoundedLinearLayout rootView;

  /**
   * Refers to the same object as rootView, because bind passes the root twice, so changes through
   * either field affect one view.
   */
  public final RoundedLinearLayout insightCard;

  public final ImageView closeIv;

  public final ImageView moreIv;

  public final TextView titleTv;

  public final ScrollView scrollView;

  public final LottieAnimationView lottieStepOne;

  public final TextView stepOneTv;

  public final ImageView arrowUpIv;

  /**
   * Declared as a plain View, so any view class under step_line_one satisfies the lookup without a
   * narrowing cast.
   */
  public final View stepLineOne;

  public final TextView insightDescTv;

  public final LottieAnimationView lottieStepTwo;

  public final TextView stepTwoTv;

  public final LinearLayout insightContentLayout;

  /**
   * The project's HtmlTextView; the view under content_view must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  public final HtmlTextView contentView;

  public final LinearLayout errorLayout;

  public final TextView errorTv;

  public final TextView retryBtn;

  public final TextView insightNoteTv;

  public final LinearLayout saveLayout;

  public final ImageView zanIv;

  public final ImageView noZanIv;

  public final TextView feedbackTv;

  public final ImageView copyIv;

  public final ImageView saveBtn;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null;
   * parameter order must match the constructor call in bind when views are added or removed.
   */
  private RelatedInsightBinding(RoundedLinearLayout rootView, RoundedLinearLayout insightCard, ImageView closeIv, ImageView moreIv, TextView titleTv, ScrollView scrollView, LottieAnimationView lottieStepOne, TextView stepOneTv, ImageView arrowUpIv, View stepLineOne, TextView insightDescTv, LottieAnimationView lottieStepTwo, TextView stepTwoTv, LinearLayout insightContentLayout, HtmlTextView contentView, LinearLayout errorLayout, TextView errorTv, TextView retryBtn, TextView insightNoteTv, LinearLayout saveLayout, ImageView zanIv, ImageView noZanIv, TextView feedbackTv, ImageView copyIv, ImageView saveBtn) {
    this.rootView = rootView;
    this.insightCard = insightCard;
    this.closeIv = closeIv;
    this.moreIv = moreIv;
    this.titleTv = titleTv;
    this.scrollView = scrollView;
    this.lottieStepOne = lottieStepOne;
    this.stepOneTv = stepOneTv;
    this.arrowUpIv = arrowUpIv;
    this.stepLineOne = stepLineOne;
    this.insightDescTv = insightDescTv;
    this.lottieStepTwo = lottieStepTwo;
    this.stepTwoTv = stepTwoTv;
    this.insightContentLayout = insightContentLayout;
    this.contentView = contentView;
    this.errorLayout = errorLayout;
    this.errorTv = errorTv;
    this.retryBtn = retryBtn;
    this.insightNoteTv = insightNoteTv;
    this.saveLayout = saveLayout;
    this.zanIv = zanIv;
    this.noZanIv = noZanIv;
    this.feedbackTv = feedbackTv;
    this.copyIv = copyIv;
    this.saveBtn = saveBtn;
  }

  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  public static RelatedInsightBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RelatedInsightBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind receives the card root itself; the parent, if any,
    // still supplies layout params.
    View root = inflater.inflate(R.layout.related_insight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RelatedInsightBinding bind(View rootView) {
    // After a break, id holds the last id tried, which is always the one whose lookup returned
    // null.
    int id;
    missingId: {
      id = R.id.close_iv;
      // findViewById is generic here, so the assignment casts the result; a view of another class
      // under close_iv throws ClassCastException instead of taking the missing-id path.
      ImageView closeIv = rootView.findViewById(id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.more_iv;
      ImageView moreIv = rootView.findViewById(id);
      if (moreIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.lottie_step_one;
      LottieAnimationView lottieStepOne = rootView.findViewById(id);
      if (lottieStepOne == null) {
        break missingId;
      }

      id = R.id.step_one_tv;
      TextView stepOneTv = rootView.findViewById(id);
      if (stepOneTv == null) {
        break missingId;
      }

      id = R.id.arrow_up_iv;
      ImageView arrowUpIv = rootView.findViewById(id);
      if (arrowUpIv == null) {
        break missingId;
      }

      id = R.id.step_line_one;
      View stepLineOne = rootView.findViewById(id);
      if (stepLineOne == null) {
        break missingId;
      }

      id = R.id.insight_desc_tv;
      TextView insightDescTv = rootView.findViewById(id);
      if (insightDescTv == null) {
        break missingId;
      }

      id = R.id.lottie_step_two;
      LottieAnimationView lottieStepTwo = rootView.findViewById(id);
      if (lottieStepTwo == null) {
        break missingId;
      }

      id = R.id.step_two_tv;
      TextView stepTwoTv = rootView.findViewById(id);
      if (stepTwoTv == null) {
        break missingId;
      }

      id = R.id.insight_content_layout;
      LinearLayout insightContentLayout = rootView.findViewById(id);
      if (insightContentLayout == null) {
        break missingId;
      }

      id = R.id.content_view;
      HtmlTextView contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.error_layout;
      LinearLayout errorLayout = rootView.findViewById(id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.error_tv;
      TextView errorTv = rootView.findViewById(id);
      if (errorTv == null) {
        break missingId;
      }

      id = R.id.retry_btn;
      TextView retryBtn = rootView.findViewById(id);
      if (retryBtn == null) {
        break missingId;
      }

      id = R.id.insight_note_tv;
      TextView insightNoteTv = rootView.findViewById(id);
      if (insightNoteTv == null) {
        break missingId;
      }

      id = R.id.save_layout;
      LinearLayout saveLayout = rootView.findViewById(id);
      if (saveLayout == null) {
        break missingId;
      }

      id = R.id.zan_iv;
      ImageView zanIv = rootView.findViewById(id);
      if (zanIv == null) {
        break missingId;
      }

      id = R.id.no_zan_iv;
      ImageView noZanIv = rootView.findViewById(id);
      if (noZanIv == null) {
        break missingId;
      }

      id = R.id.feedback_tv;
      TextView feedbackTv = rootView.findViewById(id);
      if (feedbackTv == null) {
        break missingId;
      }

      id = R.id.copy_iv;
      ImageView copyIv = rootView.findViewById(id);
      if (copyIv == null) {
        break missingId;
      }

      id = R.id.save_btn;
      ImageView saveBtn = rootView.findViewById(id);
      if (saveBtn == null) {
        break missingId;
      }

      // rootView appears twice, once as the root and once as insightCard, so no separate card
      // lookup is needed; a root that is not a RoundedLinearLayout fails at the cast.
      return new RelatedInsightBinding((RoundedLinearLayout) rootView, (RoundedLinearLayout) rootView, closeIv, moreIv, titleTv, scrollView, lottieStepOne, stepOneTv, arrowUpIv, stepLineOne, insightDescTv, lottieStepTwo, stepTwoTv, insightContentLayout, contentView, errorLayout, errorTv, retryBtn, insightNoteTv, saveLayout, zanIv, noZanIv, feedbackTv, copyIv, saveBtn);
    }
    // Reached only through a break. Example: when every earlier view exists but zan_iv does not,
    // id equals R.id.zan_iv and the exception names zan_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
