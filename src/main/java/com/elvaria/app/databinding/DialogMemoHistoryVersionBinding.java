/*
 * Wraps the dialog_memo_history_version layout under a LinearLayout root. It exposes an export
 * TextView, help and close ImageViews, the empty_tv TextView and a RecyclerView. Every binding is
 * created through bind, which stops at the first id it cannot find and reports it, so every public
 * field is non-null once a binding exists.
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

/**
 * View binding for res/layout/dialog_memo_history_version.xml, as the Android Gradle plugin generates it: one field per view with an id.
 */
public final class DialogMemoHistoryVersionBinding {
  private final LinearLayout rootView;

  public final TextView exportView;

  public final ImageView helpBtn;

  public final ImageView closeBtn;

  /**
   * Both emptyTv and historyRv are present in every bound tree; this class does not choose which
   * one is visible, so callers must.
   */
  public final TextView emptyTv;

  /**
   * The RecyclerView is only located here; the caller must set its adapter and layout manager
   * before it shows any rows.
   */
  public final RecyclerView historyRv;

  private DialogMemoHistoryVersionBinding(LinearLayout rootView,
      TextView exportView,
      ImageView helpBtn,
      ImageView closeBtn,
      TextView emptyTv,
      RecyclerView historyRv) {
    this.rootView = rootView;
    this.exportView = exportView;
    this.helpBtn = helpBtn;
    this.closeBtn = closeBtn;
    this.emptyTv = emptyTv;
    this.historyRv = historyRv;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogMemoHistoryVersionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogMemoHistoryVersionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_memo_history_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogMemoHistoryVersionBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.export_view;
      TextView exportView = rootView.findViewById(id);
      if (exportView == null) {
        break missingId;
      }

      id = R.id.help_btn;
      ImageView helpBtn = rootView.findViewById(id);
      if (helpBtn == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.empty_tv;
      TextView emptyTv = rootView.findViewById(id);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.history_rv;
      RecyclerView historyRv = rootView.findViewById(id);
      if (historyRv == null) {
        break missingId;
      }

      return new DialogMemoHistoryVersionBinding((LinearLayout) rootView, exportView, helpBtn, closeBtn, emptyTv, historyRv);
    }
    // id holds whichever of the five lookups failed first. For example, a tree lacking only
    // history_rv passes four checks and is reported as missing history_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
