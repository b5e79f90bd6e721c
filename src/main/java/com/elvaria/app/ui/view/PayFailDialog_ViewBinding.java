/*
 * Looks up the dialog's fields in the source view and attaches click listeners that forward each
 * tap to the dialog's method. unbind may be called once: it clears target and the field
 * references, but the listeners stay on the views.
 */
package com.elvaria.app.ui.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvaria.app.R;

/**
 * ButterKnife binding for PayFailDialog (res/layout/dialog_pay_fail.xml): the reason text and boxes,
 * and the cancel, contact and submit taps.
 */
public class PayFailDialog_ViewBinding implements Unbinder {
  public PayFailDialog target;

  public PayFailDialog_ViewBinding(final PayFailDialog target, View source) {
    this.target = target;

    View view;
    // The required lookups throw at once, with the quoted description, when an id is missing or
    // has the wrong type.
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    // None of the required lookups returns null, so the filtering keeps all three boxes, in the
    // order reason1, reason2, reason3.
    target.checkBoxes = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.reason1, "field 'checkBoxes'", CheckBox.class),
        Utils.findRequiredViewAsType(source, R.id.reason2, "field 'checkBoxes'", CheckBox.class),
        Utils.findRequiredViewAsType(source, R.id.reason3, "field 'checkBoxes'", CheckBox.class));
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    // With debouncing, a double tap on a button reaches the dialog only once, so submit is not
    // sent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contact, "method 'contactSupport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.contactSupport();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayFailDialog target = this.target;
    // A second unbind fails here instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.editText = null;
    target.checkBoxes = null;
  }
}
