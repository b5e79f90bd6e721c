package ui.picker;

import android.app.Activity;
import android.app.Dialog;

/**
 * The app's base for its picker dialogs (PickerDialog); BackKeyListener dismisses it on the back key.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Activity activity) {
        super(activity);
    }
}
