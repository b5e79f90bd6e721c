/*
 * Binds the related-memo share sheet, a LinearLayout holding a close ImageView, a pinned memo card
 * with an image, a RecyclerView of memos and a confirm TextView. inflate hands the new tree to
 * bind, which checks five ids in order and throws on the first one absent, so every field of a
 * returned binding is non-null.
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
 * View binding for res/layout/memo_related_share.xml, as the Android Gradle plugin generates it: one field per view with an id.
 */
public final class MemoRelatedShareBinding {
  private final LinearLayout rootView;

  public final ImageView closeBtn;

  /**
   * Typed as PinnedMemoCardView; the implicit cast from findViewById means any other class under
   * the looked-up id throws ClassCastException at bind time.
   */
  public final PinnedMemoCardView memoView;

  public final ImageView imageContent;

  /**
   * Bound bare; the caller must supply an adapter and a layout manager before it shows rows.
   */
  public final RecyclerView memoRv;

  public final TextView confirmBtn;

  private MemoRelatedShareBinding(LinearLayout rootView, ImageView closeBtn, PinnedMemoCardView memoView, ImageView imageContent, RecyclerView memoRv, TextView confirmBtn) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.memoView = memoView;
    this.imageContent = imageContent;
    this.memoRv = memoRv;
    this.confirmBtn = confirmBtn;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static MemoRelatedShareBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MemoRelatedShareBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps parent's layout params; attachToParent then
    // decides whether addView runs, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.memo_related_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MemoRelatedShareBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      // The lookup uses memo_card, the same id name MemoRelatedDialogBinding uses for its
      // PinnedMemoCardView. An error here names memo_card even though the field is memoView, so a
      // layout edit must keep that id.
      id = R.id.memo_card;
      PinnedMemoCardView memoView = rootView.findViewById(id);
      if (memoView == null) {
        break missingId;
      }

      id = R.id.image_content;
      ImageView imageContent = rootView.findViewById(id);
      if (imageContent == null) {
        break missingId;
      }

      id = R.id.memo_rv;
      RecyclerView memoRv = rootView.findViewById(id);
      if (memoRv == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      TextView confirmBtn = rootView.findViewById(id);
      if (confirmBtn == null) {
        break missingId;
      }

      return new MemoRelatedShareBinding((LinearLayout) rootView, closeBtn, memoView, imageContent, memoRv, confirmBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
