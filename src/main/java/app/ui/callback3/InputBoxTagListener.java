/*
 * Holds the input box that a TagPopup selection applies to; it declares no listener methods of its
 * own.
 */
package app.ui.callback3;

import com.elvaria.app.ui.view.InputBoxBase;
import com.elvaria.app.ui.view.TagPopup;

public class InputBoxTagListener implements TagPopup.TagSelectListener {
    public final InputBoxBase inputBox;

    public InputBoxTagListener(InputBoxBase inputBox) {
        this.inputBox = inputBox;
    }
}
