/*
 * Assigns MemoHistoryCard's memoView and date fields from a root view, failing when either id is
 * missing or has the wrong type. unbind clears both fields and refuses a second call.
 */
package com.elvaria.app.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elvaria.app.R;

public class MemoHistoryCard_ViewBinding implements Unbinder {
  public MemoHistoryCard target;

  public MemoHistoryCard_ViewBinding(MemoHistoryCard target, View source) {
    this.target = target;

    target.memoView = Utils.findRequiredViewAsType(source, R.id.memo_view, "field 'memoView'", MemoView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
  }

  @Override
  public void unbind() {
    MemoHistoryCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.memoView = null;
    target.date = null;
  }
}
