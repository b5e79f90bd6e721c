/*
 * Assigns MemoActionSheetDialog's three layout fields from a root view and wires the cancel button
 * to its cancel method; unbind reverses this. Lookups fail when an id is missing or the view has a
 * different type.
 */
package com.elvaria.app.ui.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvaria.app.R;

public class MemoActionSheetDialog_ViewBinding implements Unbinder {
  public MemoActionSheetDialog target;

  /**
   * Held so that unbind can remove the listener it set.
   */
  public View cancelView;

  public MemoActionSheetDialog_ViewBinding(final MemoActionSheetDialog target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.action_container, "field 'container'", LinearLayout.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTextView'", TextView.class);
    target.titleContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'titleContainer'", LinearLayout.class);
    View view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    MemoActionSheetDialog target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.titleTextView = null;
    target.titleContainer = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
