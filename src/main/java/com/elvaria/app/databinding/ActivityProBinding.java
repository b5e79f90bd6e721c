/*
 * Collects typed references for the subscription screen built from the activity_pro layout.
 * inflate creates the tree, optionally attaches it, and always delegates to bind. bind looks up
 * each required view below the root in one fixed order and ends with an exception naming the first
 * id that is missing. On success all views are handed positionally to the private constructor and
 * kept in final fields that callers read directly. Adding or removing a view therefore means
 * editing the field, constructor parameter, assignment, lookup and argument list together, keeping
 * the same position in each.
 */
package com.elvaria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.elvaria.app.R;

/**
 * View binding for res/layout/activity_pro.xml, as the Android Gradle plugin generates it: one field per view with an id.
 */
public final class ActivityProBinding {
  /**
   * The root is the inflated root itself, cast in bind rather than found by id; getRoot returns
   * it.
   */
  private final RelativeLayout rootView;

  /**
   * Each public field below is non-null once construction succeeds, because bind throws before the
   * constructor runs if any lookup returns null.
   */
  public final RelativeLayout headerLayout;

  public final ImageView backButton;

  public final TextView userInfoButton;

  public final LinearLayout contentLayout;

  public final LinearLayout proStatusLayout;

  public final TextView proExpiryText;

  public final LinearLayout autoRenewInfoLayout;

  public final TextView subscriptionTypeText;

  public final LinearLayout subscriptionContainer;

  public final TextView buyMonthButton;

  public final TextView buyYearButton;

  public final CheckBox agreementCheckBox;

  public final TextView agreementText;

  public final TextView redeemText;

  /**
   * Some feature rows are a single TextView (graphItem, passcodeItem, historyItem) while others
   * are separate icon and title views, so each id must match the type declared here.
   */
  public final TextView graphItem;

  public final ImageView reviewIcon;

  public final TextView reviewTitle;

  public final ImageView relatedNotesIcon;

  public final TextView relatedNotesTitle;

  public final ImageView cloudIcon;

  public final TextView cloudTitle;

  public final TextView passcodeItem;

  public final ImageView findIcon;

  public final TextView findTitle;

  public final TextView historyItem;

  /**
   * moreButton is declared as a LinearLayout, so the element with id more_button must be a
   * LinearLayout or subclass, not a button widget.
   */
  public final LinearLayout moreButton;

  public final TextView moreText;

  public final LinearLayout moreFeaturesLayout;

  public final ImageView backLinkIcon;

  public final TextView backLinkTitle;

  public final ImageView apiIcon;

  public final TextView apiTitle;

  public final ImageView emojiIcon;

  public final TextView emojiTitle;

  public final ImageView aiVoiceIcon;

  public final TextView aiVoiceTitle;

  public final LinearLayout moreFeaturesFooter;

  public final TextView cancelProText;

  public final TextView feedbackText;

  public final LinearLayout commentsLayout;

  /**
   * autoRenewSheet is a FrameLayout; the views after it (maskView through cancelNoticeText) are
   * looked up last, so their absence is only reported when everything before them exists.
   */
  public final FrameLayout autoRenewSheet;

  /**
   * maskView is typed as plain View, so any view class with id mask_view passes this binding.
   */
  public final View maskView;

  public final LinearLayout renewContainer;

  public final ImageView sheetCloseButton;

  public final TextView nextPurchaseDateText;

  public final TextView amountText;

  public final TextView paymentMethodText;

  public final TextView cancelNoticeText;

  /**
   * Parameters are positional and dozens share the TextView type, so swapping two of them compiles
   * silently and leaves fields pointing at the wrong views.
   */
  private ActivityProBinding(RelativeLayout rootView,
      RelativeLayout headerLayout,
      ImageView backButton,
      TextView userInfoButton,
      LinearLayout contentLayout,
      LinearLayout proStatusLayout,
      TextView proExpiryText,
      LinearLayout autoRenewInfoLayout,
      TextView subscriptionTypeText,
      LinearLayout subscriptionContainer,
      TextView buyMonthButton,
      TextView buyYearButton,
      CheckBox agreementCheckBox,
      TextView agreementText,
      TextView redeemText,
      TextView graphItem,
      ImageView reviewIcon,
      TextView reviewTitle,
      ImageView relatedNotesIcon,
      TextView relatedNotesTitle,
      ImageView cloudIcon,
      TextView cloudTitle,
      TextView passcodeItem,
      ImageView findIcon,
      TextView findTitle,
      TextView historyItem,
      LinearLayout moreButton,
      TextView moreText,
      LinearLayout moreFeaturesLayout,
      ImageView backLinkIcon,
      TextView backLinkTitle,
      ImageView apiIcon,
      TextView apiTitle,
      ImageView emojiIcon,
      TextView emojiTitle,
      ImageView aiVoiceIcon,
      TextView aiVoiceTitle,
      LinearLayout moreFeaturesFooter,
      TextView cancelProText,
      TextView feedbackText,
      LinearLayout commentsLayout,
      FrameLayout autoRenewSheet,
      View maskView,
      LinearLayout renewContainer,
      ImageView sheetCloseButton,
      TextView nextPurchaseDateText,
      TextView amountText,
      TextView paymentMethodText,
      TextView cancelNoticeText) {
    // Each field is assigned exactly once here and is final, so the binding keeps referring to the
    // same view objects for its whole lifetime.
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.backButton = backButton;
    this.userInfoButton = userInfoButton;
    this.contentLayout = contentLayout;
    this.proStatusLayout = proStatusLayout;
    this.proExpiryText = proExpiryText;
    this.autoRenewInfoLayout = autoRenewInfoLayout;
    this.subscriptionTypeText = subscriptionTypeText;
    this.subscriptionContainer = subscriptionContainer;
    this.buyMonthButton = buyMonthButton;
    this.buyYearButton = buyYearButton;
    this.agreementCheckBox = agreementCheckBox;
    this.agreementText = agreementText;
    this.redeemText = redeemText;
    this.graphItem = graphItem;
    this.reviewIcon = reviewIcon;
    this.reviewTitle = reviewTitle;
    this.relatedNotesIcon = relatedNotesIcon;
    this.relatedNotesTitle = relatedNotesTitle;
    this.cloudIcon = cloudIcon;
    this.cloudTitle = cloudTitle;
    this.passcodeItem = passcodeItem;
    this.findIcon = findIcon;
    this.findTitle = findTitle;
    this.historyItem = historyItem;
    this.moreButton = moreButton;
    this.moreText = moreText;
    this.moreFeaturesLayout = moreFeaturesLayout;
    this.backLinkIcon = backLinkIcon;
    this.backLinkTitle = backLinkTitle;
    this.apiIcon = apiIcon;
    this.apiTitle = apiTitle;
    this.emojiIcon = emojiIcon;
    this.emojiTitle = emojiTitle;
    this.aiVoiceIcon = aiVoiceIcon;
    this.aiVoiceTitle = aiVoiceTitle;
    this.moreFeaturesFooter = moreFeaturesFooter;
    this.cancelProText = cancelProText;
    this.feedbackText = feedbackText;
    this.commentsLayout = commentsLayout;
    this.autoRenewSheet = autoRenewSheet;
    this.maskView = maskView;
    this.renewContainer = renewContainer;
    this.sheetCloseButton = sheetCloseButton;
    this.nextPurchaseDateText = nextPurchaseDateText;
    this.amountText = amountText;
    this.paymentMethodText = paymentMethodText;
    this.cancelNoticeText = cancelNoticeText;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent gives the inflater nothing to create layout parameters from, so the root's
   * layout attributes are not applied until it is added to a container.
   */
  public static ActivityProBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityProBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the tree is not added during inflation; the optional add below
    // keeps a single add, and it requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root is a RelativeLayout containing the required ids, whether created
   * by inflate or elsewhere.
   */
  public static ActivityProBinding bind(View rootView) {
    int id;
    // id is updated before every lookup, so when a lookup returns null the break leaves id naming
    // that view, and the code after the block reports it.
    missingId: {
      // Lookups use findViewById on the root, which searches the root and its descendants; a
      // duplicate id returns whichever match the search reaches first.
      id = R.id.header_layout;
      RelativeLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.user_info_button;
      TextView userInfoButton = rootView.findViewById(id);
      if (userInfoButton == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.pro_status_layout;
      LinearLayout proStatusLayout = rootView.findViewById(id);
      if (proStatusLayout == null) {
        break missingId;
      }

      id = R.id.pro_expiry_text;
      TextView proExpiryText = rootView.findViewById(id);
      if (proExpiryText == null) {
        break missingId;
      }

      id = R.id.auto_renew_info_layout;
      LinearLayout autoRenewInfoLayout = rootView.findViewById(id);
      if (autoRenewInfoLayout == null) {
        break missingId;
      }

      id = R.id.subscription_type_text;
      TextView subscriptionTypeText = rootView.findViewById(id);
      if (subscriptionTypeText == null) {
        break missingId;
      }

      id = R.id.subscription_container;
      LinearLayout subscriptionContainer = rootView.findViewById(id);
      if (subscriptionContainer == null) {
        break missingId;
      }

      id = R.id.buy_month_button;
      TextView buyMonthButton = rootView.findViewById(id);
      if (buyMonthButton == null) {
        break missingId;
      }

      id = R.id.buy_year_button;
      TextView buyYearButton = rootView.findViewById(id);
      if (buyYearButton == null) {
        break missingId;
      }

      // findViewById returns a generic type, so a view with id agreement_check_box that is not a
      // CheckBox throws ClassCastException here rather than returning null.
      id = R.id.agreement_check_box;
      CheckBox agreementCheckBox = rootView.findViewById(id);
      if (agreementCheckBox == null) {
        break missingId;
      }

      id = R.id.agreement_text;
      TextView agreementText = rootView.findViewById(id);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.redeem_text;
      TextView redeemText = rootView.findViewById(id);
      if (redeemText == null) {
        break missingId;
      }

      id = R.id.graph_item;
      TextView graphItem = rootView.findViewById(id);
      if (graphItem == null) {
        break missingId;
      }

      id = R.id.review_icon;
      ImageView reviewIcon = rootView.findViewById(id);
      if (reviewIcon == null) {
        break missingId;
      }

      id = R.id.review_title;
      TextView reviewTitle = rootView.findViewById(id);
      if (reviewTitle == null) {
        break missingId;
      }

      id = R.id.related_notes_icon;
      ImageView relatedNotesIcon = rootView.findViewById(id);
      if (relatedNotesIcon == null) {
        break missingId;
      }

      id = R.id.related_notes_title;
      TextView relatedNotesTitle = rootView.findViewById(id);
      if (relatedNotesTitle == null) {
        break missingId;
      }

      id = R.id.cloud_icon;
      ImageView cloudIcon = rootView.findViewById(id);
      if (cloudIcon == null) {
        break missingId;
      }

      id = R.id.cloud_title;
      TextView cloudTitle = rootView.findViewById(id);
      if (cloudTitle == null) {
        break missingId;
      }

      id = R.id.passcode_item;
      TextView passcodeItem = rootView.findViewById(id);
      if (passcodeItem == null) {
        break missingId;
      }

      id = R.id.find_icon;
      ImageView findIcon = rootView.findViewById(id);
      if (findIcon == null) {
        break missingId;
      }

      id = R.id.find_title;
      TextView findTitle = rootView.findViewById(id);
      if (findTitle == null) {
        break missingId;
      }

      id = R.id.history_item;
      TextView historyItem = rootView.findViewById(id);
      if (historyItem == null) {
        break missingId;
      }

      // From here on the lookups cover the expandable feature list; if more_button is missing,
      // none of the later ids are checked.
      id = R.id.more_button;
      LinearLayout moreButton = rootView.findViewById(id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.more_text;
      TextView moreText = rootView.findViewById(id);
      if (moreText == null) {
        break missingId;
      }

      id = R.id.more_features_layout;
      LinearLayout moreFeaturesLayout = rootView.findViewById(id);
      if (moreFeaturesLayout == null) {
        break missingId;
      }

      id = R.id.back_link_icon;
      ImageView backLinkIcon = rootView.findViewById(id);
      if (backLinkIcon == null) {
        break missingId;
      }

      id = R.id.back_link_title;
      TextView backLinkTitle = rootView.findViewById(id);
      if (backLinkTitle == null) {
        break missingId;
      }

      id = R.id.api_icon;
      ImageView apiIcon = rootView.findViewById(id);
      if (apiIcon == null) {
        break missingId;
      }

      id = R.id.api_title;
      TextView apiTitle = rootView.findViewById(id);
      if (apiTitle == null) {
        break missingId;
      }

      id = R.id.emoji_icon;
      ImageView emojiIcon = rootView.findViewById(id);
      if (emojiIcon == null) {
        break missingId;
      }

      id = R.id.emoji_title;
      TextView emojiTitle = rootView.findViewById(id);
      if (emojiTitle == null) {
        break missingId;
      }

      id = R.id.ai_voice_icon;
      ImageView aiVoiceIcon = rootView.findViewById(id);
      if (aiVoiceIcon == null) {
        break missingId;
      }

      id = R.id.ai_voice_title;
      TextView aiVoiceTitle = rootView.findViewById(id);
      if (aiVoiceTitle == null) {
        break missingId;
      }

      id = R.id.more_features_footer;
      LinearLayout moreFeaturesFooter = rootView.findViewById(id);
      if (moreFeaturesFooter == null) {
        break missingId;
      }

      id = R.id.cancel_pro_text;
      TextView cancelProText = rootView.findViewById(id);
      if (cancelProText == null) {
        break missingId;
      }

      id = R.id.feedback_text;
      TextView feedbackText = rootView.findViewById(id);
      if (feedbackText == null) {
        break missingId;
      }

      id = R.id.comments_layout;
      LinearLayout commentsLayout = rootView.findViewById(id);
      if (commentsLayout == null) {
        break missingId;
      }

      // The lookups from auto_renew_sheet to cancel_notice_text are the last ones, so an absence
      // there is only reported when every earlier view exists.
      id = R.id.auto_renew_sheet;
      FrameLayout autoRenewSheet = rootView.findViewById(id);
      if (autoRenewSheet == null) {
        break missingId;
      }

      // Since maskView is a plain View, this assignment cannot fail with a type mismatch; only a
      // missing id stops binding here.
      id = R.id.mask_view;
      View maskView = rootView.findViewById(id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.renew_container;
      LinearLayout renewContainer = rootView.findViewById(id);
      if (renewContainer == null) {
        break missingId;
      }

      id = R.id.sheet_close_button;
      ImageView sheetCloseButton = rootView.findViewById(id);
      if (sheetCloseButton == null) {
        break missingId;
      }

      id = R.id.next_purchase_date_text;
      TextView nextPurchaseDateText = rootView.findViewById(id);
      if (nextPurchaseDateText == null) {
        break missingId;
      }

      id = R.id.amount_text;
      TextView amountText = rootView.findViewById(id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.payment_method_text;
      TextView paymentMethodText = rootView.findViewById(id);
      if (paymentMethodText == null) {
        break missingId;
      }

      // This is the last check; passing it means all required views were found and none of the
      // constructor arguments is null.
      id = R.id.cancel_notice_text;
      TextView cancelNoticeText = rootView.findViewById(id);
      if (cancelNoticeText == null) {
        break missingId;
      }

      // The cast of the root is unchecked beforehand, so a root that is not a RelativeLayout
      // throws ClassCastException even after all lookups succeed.
      return new ActivityProBinding((RelativeLayout) rootView, headerLayout, backButton, userInfoButton, contentLayout, proStatusLayout, proExpiryText, autoRenewInfoLayout, subscriptionTypeText, subscriptionContainer, buyMonthButton, buyYearButton, agreementCheckBox, agreementText, redeemText, graphItem, reviewIcon, reviewTitle, relatedNotesIcon, relatedNotesTitle, cloudIcon, cloudTitle, passcodeItem, findIcon, findTitle, historyItem, moreButton, moreText, moreFeaturesLayout, backLinkIcon, backLinkTitle, apiIcon, apiTitle, emojiIcon, emojiTitle, aiVoiceIcon, aiVoiceTitle, moreFeaturesFooter, cancelProText, feedbackText, commentsLayout, autoRenewSheet, maskView, renewContainer, sheetCloseButton, nextPurchaseDateText, amountText, paymentMethodText, cancelNoticeText);
    }
    // For a missing redeem_text, id equals R.id.redeem_text and getResourceName gives a name
    // ending in ":id/redeem_text", which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
