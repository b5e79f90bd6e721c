/*
 * Connects a MemoHistoryPopupDialog to its inflated layout: it looks up recyclerView, editText and
 * mask by id and routes clicks on the close view to target.close() through a debouncing listener.
 * unbind() clears those fields and the listener, and throws if called a second time.
 */
package com.elvaria.app.ui.view;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.elvaria.app.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MemoHistoryPopupDialog_ViewBinding implements Unbinder {
  public MemoHistoryPopupDialog target;

  public View closeView;

  public MemoHistoryPopupDialog_ViewBinding(final MemoHistoryPopupDialog target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
    target.mask = Utils.findRequiredView(source, R.id.mask, "field 'mask'");
    // The description strings name the field or method so a missing view fails with a readable
    // message.
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    MemoHistoryPopupDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.editText = null;
    target.mask = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
