/*
 * Routes clicks from a picker dialog's cancel and confirm views. Cancel only dismisses; confirm
 * reports the wheel's current position and item to a listener, then dismisses.
 */
package ui.picker;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import ui.option.OptionPickerDialog;

/**
 * A base class to wrap the WheelPicker into a Dialog
 */
public abstract class PickerDialog extends BaseDialog implements View.OnClickListener{

    public View contentView;//Dialog content view
    public TextView titleView;
    public TextView cancelButton;
    public TextView confirmButton;
    public View headerView;
    public View dividerView;
    public View pickerView;

    public PickerDialog(Activity activity) {
        super(activity);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id== ConfirmPickerIds.confirm_picker_cancel){
            this.dismiss();
        }else if (id==ConfirmPickerIds.confirm_picker_ok){
            // The confirm branch casts this to OptionPickerDialog, so it works only in that
            // subclass. With no listener set, the dialog still closes, and ids other than these
            // two are ignored.
            OptionPickerDialog dialog = (OptionPickerDialog) this;
            if (dialog.listener != null) {
                int currentPosition = dialog.wheelLayout.getWheelView().getCurrentPosition();
                Object currentItem = dialog.wheelLayout.getWheelView().getCurrentItem();
                dialog.listener.onOptionPicked(currentPosition, currentItem);
            }
            this.dismiss();
        }
    }
}
