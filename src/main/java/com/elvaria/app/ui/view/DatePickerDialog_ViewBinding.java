/*
 * Fills the DatePickerDialog's picker field with the required DatePicker found under date_picker
 * in the source view; no click handlers are bound.
 */
package com.elvaria.app.ui.view;

import android.view.View;
import android.widget.DatePicker;

import butterknife.Unbinder;

import com.elvaria.app.R;
import butterknife.internal.Utils;

public class DatePickerDialog_ViewBinding implements Unbinder {
  public DatePickerDialog target;

  public DatePickerDialog_ViewBinding(DatePickerDialog target, View source) {
    this.target = target;

    target.picker = Utils.findRequiredViewAsType(source, R.id.date_picker, "field 'picker'", DatePicker.class);
  }
  @Override public void unbind() {}
}
