/*
 * Dismisses the given dialog on the back key and consumes the key; every other key returns false
 * so it passes on.
 */
package ui.picker;

import android.view.KeyEvent;
import android.view.View;

public class BackKeyListener implements View.OnKeyListener{
    public final BaseDialog dialog;

    public BackKeyListener(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
