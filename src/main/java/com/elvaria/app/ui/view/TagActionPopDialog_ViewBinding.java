/*
 * Connects TagActionPopDialog's three view fields and three click handlers to views inside the
 * given source view; each required lookup throws if its view is missing. The clickable views are
 * kept in fields so that unbind can remove their listeners. unbind nulls the three fields and the
 * stored views, and throws IllegalStateException on a second call.
 */
package com.elvaria.app.ui.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvaria.app.R;

public class TagActionPopDialog_ViewBinding implements Unbinder {
  public TagActionPopDialog target;

  public View view2131362252;

  public View view2131363280;

  public View view2131363556;

  public TagActionPopDialog_ViewBinding(TagActionPopDialog target, View source) {
    this.target = target;

    View view;
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.currentSortTextView = Utils.findRequiredViewAsType(source, R.id.current_sort_text_view, "field 'currentSortTextView'", TextView.class);
    target.sortTypeRv = Utils.findRequiredViewAsType(source, R.id.sort_type_rv, "field 'sortTypeRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, 2131362252, "method 'cancel'");
    view2131362252 = view;
    // Debounced listeners, so a quick repeat tap does not run cancel, root or sort twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.root, "method 'root'");
    view2131363280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.root();
      }
    });
    view = Utils.findRequiredView(source, R.id.sort, "method 'sort'");
    view2131363556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sort();
      }
    });
  }

  @Override
  public void unbind() {
    TagActionPopDialog target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.currentSortTextView = null;
    target.sortTypeRv = null;

    // Each listener is detached before its view reference is dropped, so the views no longer call
    // into the popup.
    view2131362252.setOnClickListener(null);
    view2131362252 = null;
    view2131363280.setOnClickListener(null);
    view2131363280 = null;
    view2131363556.setOnClickListener(null);
    view2131363556 = null;
  }
}
