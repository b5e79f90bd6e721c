/*
 * Binds the add-rule screen. It fills the activity's time, filter, tag, tagPicker and delete
 * fields and wires clicks for tag picking, deleting, saving, going back and choosing a time or
 * filter. The tag picker navigates with a request code and the current selection, and the delete
 * row asks for confirmation first. Both option pickers hand the chosen entry to a callback object
 * built around the activity. Results come back through those callbacks and the activity's own
 * result handling, not through this class.
 */
package com.elvaria.app.ui.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvaria.app.R;

import com.elvaria.app.ui.callback.DeleteConfirmListener;
import com.elvaria.app.ui.callback.FilterSelectCallback;
import com.elvaria.app.ui.callback.TimeSelectCallback;

public class AddRuleActivity_ViewBinding implements Unbinder {
  public AddRuleActivity_ViewBinding(AddRuleActivity target, View source) {
    View view;
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.filter = Utils.findRequiredViewAsType(source, R.id.filter, "field 'filter'", TextView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tag_picker, "field 'tagPicker' and method 'showTagPicker'");
    target.tagPicker = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // The flag is set before navigating. The current selectedTags list is passed under the
        // selectedTags key, and the result is tied to request code 8003.
        target.selectingTags = true;
        ARouter.getInstance().build("/home/select_tag").withStringArrayList("selectedTags", target.selectedTags).navigation(target, 8003);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'deleteClick'");
    target.delete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // Only the positive button acts, through DeleteConfirmListener; the negative button has no
        // listener, so it only closes the dialog.
        new AlertDialog.Builder(target).setTitle(2131886171)
            .setPositiveButton(target.getString(2131886152), new DeleteConfirmListener(target))
            .setNegativeButton(target.getString(2131886139), null).create().show();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onSaveClick'");
    // castView only checks that btn_save is a TextView; the result is discarded, so the activity
    // keeps no field for the button.
    Utils.castView(view, R.id.btn_save, "field 'btnSave'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // Saves whatever the activity holds in its rule field at the moment of the tap.
        target.save(target.rule);
      }
    });
    Utils.findRequiredView(source, R.id.back_icon, "method 'back'").setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.back();
      }
    });
    Utils.findRequiredView(source, R.id.time_container, "method 'showTimePicker'").setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // A new picker is built on every tap. Its options come from the activity's timeOptions
        // list, and the chosen entry goes to TimeSelectCallback.
        com.github.gzuliyujiang.wheelpicker.OptionPicker picker = new com.github.gzuliyujiang.wheelpicker.OptionPicker(target);
        picker.setBackgroundColor(true, target.getResources().getColor(2131099822));
        picker.setData(target.timeOptions);
        picker.setOnOptionPickedListener(new TimeSelectCallback(target));
        picker.getTitleView().setText(target.getString(2131886546));
        picker.getCancelView().setText(target.getString(2131886139));
        picker.getOkView().setText(target.getString(2131886152));
        picker.getWheelView().setSelectedTextColor(target.getResources().getColor(2131099780));
        picker.show();
      }
    });
    Utils.findRequiredView(source, R.id.filter_container, "method 'showFilterPicker'").setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // Same setup as the time picker, but fed from filterOptions, with the chosen entry
        // reported to FilterSelectCallback.
        com.github.gzuliyujiang.wheelpicker.OptionPicker picker = new com.github.gzuliyujiang.wheelpicker.OptionPicker(target);
        picker.setBackgroundColor(true, target.getResources().getColor(2131099822));
        picker.setData(target.filterOptions);
        picker.setOnOptionPickedListener(new FilterSelectCallback(target));
        picker.getTitleView().setText(target.getString(2131886546));
        picker.getCancelView().setText(target.getString(2131886139));
        picker.getOkView().setText(target.getString(2131886152));
        picker.getWheelView().setSelectedTextColor(target.getResources().getColor(2131099780));
        picker.show();
      }
    });
  }

  @Override
  public void unbind() {
    // Nothing to release.
  }
}
