/*
 * Mirrors the formats Aztec reports for the current selection onto the input box's bold and
 * bullet-list buttons, so each button shows as selected while its format applies.
 */
package app.ui.callback3;

import android.widget.ImageView;

import com.elvaria.app.ui.view.EditInputBox;

import java.util.ArrayList;

import org.wordpress.aztec.toolbar.AztecToolbar;

public class EditInputToolbarFormatListener implements AztecToolbar.OnHighLightStyleActionCallback {
    public final EditInputBox editInput;

    public EditInputToolbarFormatListener(EditInputBox inputBox) {
        this.editInput = inputBox;
    }

    @Override
    public void onHighLightStyleAction(ArrayList<org.wordpress.aztec.ITextFormat> formats) {
        // Both buttons reset first, so a format no longer reported loses its highlight; an empty
        // list leaves both unselected.
        editInput.btnBold.setSelected(false);
        editInput.btnLi.setSelected(false);
        for (org.wordpress.aztec.ITextFormat format : formats) {
            ImageView btn = null;
            if (format.getName().equals("FORMAT_BOLD"))
                btn = editInput.btnBold;
            else if (format.getName().equals("FORMAT_UNORDERED_LIST"))
                btn = editInput.btnLi;
            if (btn != null)
                btn.setSelected(true);
        }
    }
}
