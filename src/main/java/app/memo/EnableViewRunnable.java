/*
 * Sets the held view enabled again when run, ending AppUtils.disableTemporarily's block.
 */
package app.memo;

import android.view.View;

public final class EnableViewRunnable implements Runnable {
    public final View view;

    public EnableViewRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setEnabled(true);
    }
}
