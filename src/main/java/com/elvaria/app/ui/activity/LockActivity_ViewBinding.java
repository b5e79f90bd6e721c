/*
 * Looks up each view LockActivity declares by id and assigns it to the activity's fields. A
 * required view that is missing from the layout makes the lookup fail with a message naming the
 * field. The hint view fills the hint field and also gets a debounced click listener that calls
 * bioUnlock. ButterKnife.bind in LockActivity.onCreate finds this class by name and constructs it.
 */
package com.elvaria.app.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.andrognito.pinlockview.PinLockView;
import com.elvaria.app.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LockActivity_ViewBinding implements Unbinder {
  public LockActivity target;

  public View hintView;

  public LockActivity_ViewBinding(final LockActivity target, View source) {
    this.target = target;

    View view;
    target.pinLockView = Utils.findRequiredViewAsType(source, R.id.pinLockView, "field 'pinLockView'", PinLockView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hint, "field 'hint' and method 'bioUnlock'");
    target.hint = Utils.castView(view, R.id.hint, "field 'hint'", TextView.class);
    hintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bioUnlock();
      }
    });
    target.hintRed = Utils.findRequiredViewAsType(source, R.id.hint_red, "field 'hintRed'", TextView.class);
    // findRequiredView throws when an id is missing, so all four dots reach the array in dot1 to
    // dot4 order, which updateDots depends on.
    target.dots = Utils.arrayFilteringNull(new View[]{
        Utils.findRequiredView(source, R.id.dot1, "field 'dots'"),
        Utils.findRequiredView(source, R.id.dot2, "field 'dots'"),
        Utils.findRequiredView(source, R.id.dot3, "field 'dots'"),
        Utils.findRequiredView(source, R.id.dot4, "field 'dots'")});
  }
  @Override public void unbind() {}
}
