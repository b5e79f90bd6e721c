/*
 * After each edit, marks the edit box as changed and refreshes its back icon. It then looks back
 * from the cursor for a '#' in the current word to show or dismiss the tag suggestion popup.
 */
package app.ui.callback3;

import android.text.Editable;
import android.text.TextWatcher;

import com.elvaria.app.ui.view.EditInputBox;

import app.ui.callback.EditBackButtonListener;

public class InputTextWatcher implements TextWatcher {
    public final EditInputBox editInput;

    public InputTextWatcher(EditInputBox editInputBox) {
        editInput = editInputBox;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        editInput.edited = true;
        if (editInput.onChangedListener != null) {
            ((EditBackButtonListener) editInput.onChangedListener).resetBackIcon();
        }
        // The scan leftward from the cursor stops at a space or newline, so only a '#' inside the
        // word being typed counts. For example, in "note #wor" with the cursor at the end, the
        // scan finds index 5 and the popup is shown for that position.
        int pos = editInput.editText.getSelectionStart();
        int index = -1;
        for (int i = pos - 1; i >= 0; i--) {
            char ch = s.charAt(i);
            if (ch == '#') {
                index = i;
                break;
            }
            if (ch == ' ' || ch == '\n') {
                break;
            }
        }
        if (index >= 0) {
            editInput.showTagPopup(s.toString(), index);
        } else {
            // Without a '#', the popup is dismissed only when the text ends with a space;
            // otherwise it is left as it is.
            if (s.toString().endsWith(" ")) {
                editInput.dismissTagPopup();
            }
        }
    }
}
