/*
 * Binds the related-memo dialog, a LinearLayout root that holds: close, menu and membership
 * controls; a pinned memo card with an image and an open button; a tip block with icon and three
 * texts; noProLayout and dataLayout blocks; a RecyclerView with a collapse button; and a mask
 * view. inflate builds the tree and passes it to bind, which checks all nineteen ids in a fixed
 * order and stops at the first one absent. Callers can therefore use every public field without
 * null checks. This binding sets no visibility, so showing or hiding blocks is up to the caller.
 */
package com.elvaria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.elvaria.app.R;
import com.elvaria.app.ui.view.PinnedMemoCardView;

/**
 * View binding for res/layout/memo_related_dialog.xml, as the Android Gradle plugin generates it: one field per view with an id.
 */
public final class MemoRelatedDialogBinding {
  private final LinearLayout rootView;

  public final ImageView btnClose;

  public final ImageView btnMenu;

  /**
   * Bound as a plain View, so only View methods are available on it without a cast.
   */
  public final View shareTipAnchor;

  public final TextView btnMembership;

  public final TextView tvRelatedCount;

  public final TextView relatedInsight;

  /**
   * Found under R.id.memo_card; findViewById's generic return is cast on assignment, so a view of
   * another class under that id fails with ClassCastException during bind.
   */
  public final PinnedMemoCardView memoCard;

  public final ImageView imageContent;

  public final TextView btnOpen;

  public final LinearLayout tipLayout;

  public final ImageView ivTip;

  public final TextView tvTipTitle;

  public final TextView tvTipSubtitle;

  public final TextView tvTipDesc;

  public final LinearLayout noProLayout;

  public final LinearLayout dataLayout;

  /**
   * Returned as found, with no adapter or layout manager set here; a RecyclerView shows no items
   * until the caller supplies both.
   */
  public final RecyclerView list;

  public final TextView btnCollapse;

  /**
   * Like shareTipAnchor, bound with no type narrower than View.
   */
  public final View mask;

  private MemoRelatedDialogBinding(LinearLayout rootView, ImageView btnClose, ImageView btnMenu, View shareTipAnchor, TextView btnMembership, TextView tvRelatedCount, TextView relatedInsight, PinnedMemoCardView memoCard, ImageView imageContent, TextView btnOpen, LinearLayout tipLayout, ImageView ivTip, TextView tvTipTitle, TextView tvTipSubtitle, TextView tvTipDesc, LinearLayout noProLayout, LinearLayout dataLayout, RecyclerView list, TextView btnCollapse, View mask) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnMenu = btnMenu;
    this.shareTipAnchor = shareTipAnchor;
    this.btnMembership = btnMembership;
    this.tvRelatedCount = tvRelatedCount;
    this.relatedInsight = relatedInsight;
    this.memoCard = memoCard;
    this.imageContent = imageContent;
    this.btnOpen = btnOpen;
    this.tipLayout = tipLayout;
    this.ivTip = ivTip;
    this.tvTipTitle = tvTipTitle;
    this.tvTipSubtitle = tvTipSubtitle;
    this.tvTipDesc = tvTipDesc;
    this.noProLayout = noProLayout;
    this.dataLayout = dataLayout;
    this.list = list;
    this.btnCollapse = btnCollapse;
    this.mask = mask;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static MemoRelatedDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MemoRelatedDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attachToRoot is false; adding the view
    // happens below, and only when asked. A null parent with attachToParent true throws on
    // addView.
    View root = inflater.inflate(R.layout.memo_related_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MemoRelatedDialogBinding bind(View rootView) {
    int id;
    // With nineteen lookups, the labeled block keeps one exit path: each break leaves id at the
    // view that failed. For example, a layout lacking btn_collapse passes the first seventeen
    // checks and breaks with id set to R.id.btn_collapse. The message names that id, and mask is
    // never looked up.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_menu;
      ImageView btnMenu = rootView.findViewById(id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.share_tip_anchor;
      View shareTipAnchor = rootView.findViewById(id);
      if (shareTipAnchor == null) {
        break missingId;
      }

      id = R.id.btn_membership;
      TextView btnMembership = rootView.findViewById(id);
      if (btnMembership == null) {
        break missingId;
      }

      id = R.id.tv_related_count;
      TextView tvRelatedCount = rootView.findViewById(id);
      if (tvRelatedCount == null) {
        break missingId;
      }

      id = R.id.related_insight;
      TextView relatedInsight = rootView.findViewById(id);
      if (relatedInsight == null) {
        break missingId;
      }

      id = R.id.memo_card;
      PinnedMemoCardView memoCard = rootView.findViewById(id);
      if (memoCard == null) {
        break missingId;
      }

      id = R.id.image_content;
      ImageView imageContent = rootView.findViewById(id);
      if (imageContent == null) {
        break missingId;
      }

      id = R.id.btn_open;
      TextView btnOpen = rootView.findViewById(id);
      if (btnOpen == null) {
        break missingId;
      }

      id = R.id.tip_layout;
      LinearLayout tipLayout = rootView.findViewById(id);
      if (tipLayout == null) {
        break missingId;
      }

      id = R.id.iv_tip;
      ImageView ivTip = rootView.findViewById(id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.tv_tip_title;
      TextView tvTipTitle = rootView.findViewById(id);
      if (tvTipTitle == null) {
        break missingId;
      }

      id = R.id.tv_tip_subtitle;
      TextView tvTipSubtitle = rootView.findViewById(id);
      if (tvTipSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_tip_desc;
      TextView tvTipDesc = rootView.findViewById(id);
      if (tvTipDesc == null) {
        break missingId;
      }

      id = R.id.no_pro_layout;
      LinearLayout noProLayout = rootView.findViewById(id);
      if (noProLayout == null) {
        break missingId;
      }

      id = R.id.data_layout;
      LinearLayout dataLayout = rootView.findViewById(id);
      if (dataLayout == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.btn_collapse;
      TextView btnCollapse = rootView.findViewById(id);
      if (btnCollapse == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = rootView.findViewById(id);
      if (mask == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded. The cast throws ClassCastException if
      // the root passed to bind is not a LinearLayout.
      return new MemoRelatedDialogBinding((LinearLayout) rootView, btnClose, btnMenu, shareTipAnchor, btnMembership, tvRelatedCount, relatedInsight, memoCard, imageContent, btnOpen, tipLayout, ivTip, tvTipTitle, tvTipSubtitle, tvTipDesc, noProLayout, dataLayout, list, btnCollapse, mask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
