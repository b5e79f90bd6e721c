/*
 * Builds the dialog's view tree in code: a vertical root holds a header row of cancel, title and
 * OK above an OptionWheelLayout. The pieces are then assigned to the fields inherited from
 * PickerDialog. Callers set listener and fill wheelLayout after construction.
 */
package ui.option;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;

import ui.picker.ConfirmPickerIds;
import ui.picker.PickerDialog;

/**
 * An option wheel in the app's PickerDialog: cancel, title and OK over the wheel; PickerDialog's OK hands
 * the wheel's current option to the listener.
 */
public class OptionPickerDialog extends PickerDialog {

    /**
     * Both fields are public, so callers can attach the listener and load options once the dialog
     * exists.
     */
    public OnOptionPickedListener listener;
    public OptionWheelLayout wheelLayout;

    public OptionPickerDialog(Activity activity) {
        super(activity);
        // requestWindowFeature must run before setContentView, so it comes before the content is
        // built.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout header = new LinearLayout(activity);
        cancelButton = new TextView(activity);
        // Fixed ids from ConfirmPickerIds identify the buttons, and both buttons send their clicks
        // to this dialog.
        cancelButton.setId(ConfirmPickerIds.confirm_picker_cancel);
        titleView = new TextView(activity);
        titleView.setId(ConfirmPickerIds.confirm_picker_title);
        titleView.setGravity(Gravity.CENTER);
        confirmButton = new TextView(activity);
        confirmButton.setId(ConfirmPickerIds.confirm_picker_ok);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        header.addView(cancelButton);
        // Zero width with weight 1 lets the title fill the space between the two buttons, and
        // centre gravity keeps its text in the middle.
        header.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        header.addView(confirmButton);
        wheelLayout = new OptionWheelLayout(activity);
        root.addView(header);
        root.addView(wheelLayout);
        // The inherited fields are set only after the whole tree is built, so each one points at
        // an attached view.
        headerView = header;
        pickerView = wheelLayout;
        contentView = root;
        setContentView(root);
    }
}
