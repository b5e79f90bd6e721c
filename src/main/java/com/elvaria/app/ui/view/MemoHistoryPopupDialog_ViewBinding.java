package com.elvaria.app.ui.view;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.elvaria.app.R;

import l1.b_2;
import l1.c_2;

/**
 * Binds the popup's views and the close handler. Unbind may run only once.
 */
public class MemoHistoryPopupDialog_ViewBinding implements Unbinder {
  public MemoHistoryPopupDialog target;

  public View closeView;

  public MemoHistoryPopupDialog_ViewBinding(final MemoHistoryPopupDialog target, View source) {
    this.target = target;

    View view;
    target.recyclerView = c_2.e(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.editText = c_2.e(source, R.id.editText, "field 'editText'", EditText.class);
    target.mask = c_2.d(source, R.id.mask, "field 'mask'");
    view = c_2.d(source, R.id.close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    MemoHistoryPopupDialog target = this.target;
    // A second unbind throws, because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.editText = null;
    target.mask = null;

    // Removes the listener so the close view no longer refers to the popup.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
