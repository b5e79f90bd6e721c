/*
 * Wraps the dialog_tag_insight layout, whose root is the app's RoundedLinearLayout, and exposes 29
 * views. These are ivTitleBg, ivClose and tvTagName; five numbered steps built from Lottie
 * animations, connector Views and labels; a detail section with a ViewPager2; and a bottom area
 * with a score, two TextView buttons and an action row. inflate passes the new tree to bind, which
 * resolves the ids one by one in field order and constructs the binding only after all of them
 * succeed. The first missing id stops the lookups and is reported by name in a
 * NullPointerException.
 */
package com.elvaria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.airbnb.lottie.LottieAnimationView;
import com.elvaria.app.R;
import com.elvaria.app.ui.view.RoundedLinearLayout;

/**
 * View binding for res/layout/dialog_tag_insight.xml, as the Android Gradle plugin generates it: one field per view with an id.
 */
public final class DialogTagInsightBinding {
  /**
   * The root is typed as RoundedLinearLayout rather than a framework class, so the cast in bind
   * requires the layout's root element to be that app view.
   */
  private final RoundedLinearLayout rootView;

  public final ImageView ivTitleBg;

  public final ImageView ivClose;

  public final TextView tvTagName;

  public final LinearLayout findingLayout;

  /**
   * The steps are not uniform. Step one has only an animation and a line, step four has no
   * description, and step five has no trailing line, so code that loops over steps must handle
   * each shape.
   */
  public final LottieAnimationView lottieStepOne;

  /**
   * stepLineOne and the other line fields are typed as plain View, so only View methods such as
   * visibility or background apply without a cast.
   */
  public final View stepLineOne;

  public final LottieAnimationView lottieStepTwo;

  /**
   * Text labels exist for steps two to five but not for step one, so stepTwoTv is the first step
   * label the code can set.
   */
  public final TextView stepTwoTv;

  public final TextView stepDescTwo;

  public final View stepLineTwo;

  public final LottieAnimationView lottieStepThree;

  public final TextView stepThreeTv;

  public final TextView stepDescThree;

  public final View stepLineThree;

  public final LottieAnimationView lottieStepFour;

  public final TextView stepFourTv;

  public final View stepLineFour;

  public final LottieAnimationView lottieStepFive;

  public final TextView stepFiveTv;

  public final TextView stepDescFive;

  public final LinearLayout detailLayout;

  /**
   * ViewPager2 needs an adapter from the caller; bind only locates it.
   */
  public final ViewPager2 pager;

  public final LinearLayout bottomLayout;

  /**
   * tvScorePct is a TextView, so the caller must format any score as text before displaying it.
   */
  public final TextView tvScorePct;

  /**
   * btnIgnore and btnAccept are plain TextViews, and this class attaches no listeners to them or
   * to any other view.
   */
  public final TextView btnIgnore;

  public final TextView btnAccept;

  public final LinearLayout actionLayout;

  /**
   * actionIcon comes between actionLayout and tvActionText in lookup order, so a missing icon is
   * reported before the text view is checked.
   */
  public final ImageView actionIcon;

  public final TextView tvActionText;

  /**
   * The constructor stores exactly what bind found, in field-declaration order. Adding a view
   * means updating the fields, this parameter list, the assignments and the call in bind together.
   */
  private DialogTagInsightBinding(RoundedLinearLayout rootView,
      ImageView ivTitleBg,
      ImageView ivClose,
      TextView tvTagName,
      LinearLayout findingLayout,
      LottieAnimationView lottieStepOne,
      View stepLineOne,
      LottieAnimationView lottieStepTwo,
      TextView stepTwoTv,
      TextView stepDescTwo,
      View stepLineTwo,
      LottieAnimationView lottieStepThree,
      TextView stepThreeTv,
      TextView stepDescThree,
      View stepLineThree,
      LottieAnimationView lottieStepFour,
      TextView stepFourTv,
      View stepLineFour,
      LottieAnimationView lottieStepFive,
      TextView stepFiveTv,
      TextView stepDescFive,
      LinearLayout detailLayout,
      ViewPager2 pager,
      LinearLayout bottomLayout,
      TextView tvScorePct,
      TextView btnIgnore,
      TextView btnAccept,
      LinearLayout actionLayout,
      ImageView actionIcon,
      TextView tvActionText) {
    this.rootView = rootView;
    this.ivTitleBg = ivTitleBg;
    this.ivClose = ivClose;
    this.tvTagName = tvTagName;
    this.findingLayout = findingLayout;
    this.lottieStepOne = lottieStepOne;
    this.stepLineOne = stepLineOne;
    this.lottieStepTwo = lottieStepTwo;
    this.stepTwoTv = stepTwoTv;
    this.stepDescTwo = stepDescTwo;
    this.stepLineTwo = stepLineTwo;
    this.lottieStepThree = lottieStepThree;
    this.stepThreeTv = stepThreeTv;
    this.stepDescThree = stepDescThree;
    this.stepLineThree = stepLineThree;
    this.lottieStepFour = lottieStepFour;
    this.stepFourTv = stepFourTv;
    this.stepLineFour = stepLineFour;
    this.lottieStepFive = lottieStepFive;
    this.stepFiveTv = stepFiveTv;
    this.stepDescFive = stepDescFive;
    this.detailLayout = detailLayout;
    this.pager = pager;
    this.bottomLayout = bottomLayout;
    this.tvScorePct = tvScorePct;
    this.btnIgnore = btnIgnore;
    this.btnAccept = btnAccept;
    this.actionLayout = actionLayout;
    this.actionIcon = actionIcon;
    this.tvActionText = tvActionText;
  }

  public RoundedLinearLayout getRoot() {
    return rootView;
  }

  public static DialogTagInsightBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogTagInsightBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attaching during inflation would make inflate return parent instead of the new root, and the
    // cast in bind would then see the wrong view. That is why attach is false here and addView is
    // called separately.
    View root = inflater.inflate(R.layout.dialog_tag_insight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogTagInsightBinding bind(View rootView) {
    int id;
    // The checks follow the constructor's parameter order. A tree missing both iv_close and pager
    // is reported for iv_close, because the lookups stop at the first null.
    missingId: {
      id = R.id.iv_title_bg;
      ImageView ivTitleBg = rootView.findViewById(id);
      if (ivTitleBg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_tag_name;
      TextView tvTagName = rootView.findViewById(id);
      if (tvTagName == null) {
        break missingId;
      }

      id = R.id.finding_layout;
      LinearLayout findingLayout = rootView.findViewById(id);
      if (findingLayout == null) {
        break missingId;
      }

      id = R.id.lottie_step_one;
      LottieAnimationView lottieStepOne = rootView.findViewById(id);
      if (lottieStepOne == null) {
        break missingId;
      }

      id = R.id.step_line_one;
      View stepLineOne = rootView.findViewById(id);
      if (stepLineOne == null) {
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

      id = R.id.step_desc_two;
      TextView stepDescTwo = rootView.findViewById(id);
      if (stepDescTwo == null) {
        break missingId;
      }

      id = R.id.step_line_two;
      View stepLineTwo = rootView.findViewById(id);
      if (stepLineTwo == null) {
        break missingId;
      }

      id = R.id.lottie_step_three;
      LottieAnimationView lottieStepThree = rootView.findViewById(id);
      if (lottieStepThree == null) {
        break missingId;
      }

      id = R.id.step_three_tv;
      TextView stepThreeTv = rootView.findViewById(id);
      if (stepThreeTv == null) {
        break missingId;
      }

      id = R.id.step_desc_three;
      TextView stepDescThree = rootView.findViewById(id);
      if (stepDescThree == null) {
        break missingId;
      }

      id = R.id.step_line_three;
      View stepLineThree = rootView.findViewById(id);
      if (stepLineThree == null) {
        break missingId;
      }

      id = R.id.lottie_step_four;
      LottieAnimationView lottieStepFour = rootView.findViewById(id);
      if (lottieStepFour == null) {
        break missingId;
      }

      id = R.id.step_four_tv;
      TextView stepFourTv = rootView.findViewById(id);
      if (stepFourTv == null) {
        break missingId;
      }

      id = R.id.step_line_four;
      View stepLineFour = rootView.findViewById(id);
      if (stepLineFour == null) {
        break missingId;
      }

      id = R.id.lottie_step_five;
      LottieAnimationView lottieStepFive = rootView.findViewById(id);
      if (lottieStepFive == null) {
        break missingId;
      }

      id = R.id.step_five_tv;
      TextView stepFiveTv = rootView.findViewById(id);
      if (stepFiveTv == null) {
        break missingId;
      }

      id = R.id.step_desc_five;
      TextView stepDescFive = rootView.findViewById(id);
      if (stepDescFive == null) {
        break missingId;
      }

      id = R.id.detail_layout;
      LinearLayout detailLayout = rootView.findViewById(id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.tv_score_pct;
      TextView tvScorePct = rootView.findViewById(id);
      if (tvScorePct == null) {
        break missingId;
      }

      id = R.id.btn_ignore;
      TextView btnIgnore = rootView.findViewById(id);
      if (btnIgnore == null) {
        break missingId;
      }

      id = R.id.btn_accept;
      TextView btnAccept = rootView.findViewById(id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.action_layout;
      LinearLayout actionLayout = rootView.findViewById(id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.action_icon;
      ImageView actionIcon = rootView.findViewById(id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.tv_action_text;
      TextView tvActionText = rootView.findViewById(id);
      if (tvActionText == null) {
        break missingId;
      }

      // Every local passed here has passed its null check. The root cast is the last step that can
      // throw, with ClassCastException if the root is not a RoundedLinearLayout.
      return new DialogTagInsightBinding((RoundedLinearLayout) rootView, ivTitleBg, ivClose, tvTagName, findingLayout, lottieStepOne, stepLineOne, lottieStepTwo, stepTwoTv, stepDescTwo, stepLineTwo, lottieStepThree, stepThreeTv, stepDescThree, stepLineThree, lottieStepFour, stepFourTv, stepLineFour, lottieStepFive, stepFiveTv, stepDescFive, detailLayout, pager, bottomLayout, tvScorePct, btnIgnore, btnAccept, actionLayout, actionIcon, tvActionText);
    }
    // Reached only through break missingId. getResourceName maps the integer in id back to its
    // resource name, which the exception message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
