/*
 * Wraps the dialog_memo_history_restore layout under a LinearLayout root: a close ImageView, time
 * and word-count TextViews, a MemoView for content and a restore TextView. inflate always goes
 * through bind, which fetches the five views in field order. On the first id that finds nothing,
 * bind throws a NullPointerException naming it, so the private constructor only receives non-null
 * views.
 */
package com.elvaria.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.elvaria.app.ui.view.MemoView;
import com.elvaria.app.R;

/**
 * View binding for res/layout/dialog_memo_history_restore.xml, as the Android Gradle plugin generates it: one field per view with an id.
 */
public final class DialogMemoHistoryRestoreBinding {
  private final LinearLayout rootView;

  public final ImageView closeBtn;

  public final TextView timeTv;

  public final TextView wordCountTv;

  /**
   * MemoView is an app view type. The generic findViewById in bind casts to it, so the
   * content_view id must belong to a MemoView or the lookup throws ClassCastException.
   */
  public final MemoView contentView;

  public final TextView restoreBtn;

  private DialogMemoHistoryRestoreBinding(LinearLayout rootView,
      ImageView closeBtn,
      TextView timeTv,
      TextView wordCountTv,
      MemoView contentView,
      TextView restoreBtn) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.timeTv = timeTv;
    this.wordCountTv = wordCountTv;
    this.contentView = contentView;
    this.restoreBtn = restoreBtn;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogMemoHistoryRestoreBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogMemoHistoryRestoreBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_memo_history_restore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogMemoHistoryRestoreBinding bind(View rootView) {
    int id;
    missingId: {
      // close_btn is the same R.id constant that DialogMemoHistoryVersionBinding uses. The search
      // is scoped by rootView, so which button is found depends only on the tree passed in.
      id = R.id.close_btn;
      ImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = rootView.findViewById(id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.word_count_tv;
      TextView wordCountTv = rootView.findViewById(id);
      if (wordCountTv == null) {
        break missingId;
      }

      id = R.id.content_view;
      MemoView contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.restore_btn;
      TextView restoreBtn = rootView.findViewById(id);
      if (restoreBtn == null) {
        break missingId;
      }

      return new DialogMemoHistoryRestoreBinding((LinearLayout) rootView, closeBtn, timeTv, wordCountTv, contentView, restoreBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
