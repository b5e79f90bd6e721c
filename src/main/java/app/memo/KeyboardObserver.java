/*
 * Watches the visible height of the activity window to react when it grows or shrinks sharply. A
 * global layout listener on the decor view compares each new visible-frame height with the last
 * one stored in keyboardHeight. When the area grows by more than 200 px and a listener is set, the
 * listener is treated as an InputCardPresenter. The main fragment's input card is then collapsed
 * if it has no text and no attached files.
 */
package app.memo;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import app.ui.callback.InputCardPresenter;

public class KeyboardObserver {

    public View decorView;

    public KeyboardObserver(Activity act) {
        decorView = act.getWindow().getDecorView();

        decorView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        decorView.getWindowVisibleDisplayFrame(rect);
                        int h = rect.height();
                        System.out.println("" + h);

                        // The first layout only records a baseline height, because 0 means no
                        // baseline has been stored yet.
                        if (keyboardHeight == 0) {
                            keyboardHeight = h;
                            return;
                        }
                        if (keyboardHeight == h)
                            return;
                        // Changes of 200 px or less reach the final else and return without moving
                        // the baseline, so small shifts are all measured against the same
                        // reference. Example: the baseline is 1800 and h becomes 1000, so the area
                        // shrank and 1000 is stored; when h returns to 1800, the area grew by 800,
                        // the collapse check runs and 1800 is stored.
                        if (keyboardHeight - h > 200) {
                            // visible area shrank: nothing to do
                        } else if (h - keyboardHeight > 200) {
                            // visible area grew: collapse the input card when it is empty
                            if (listener != null) {
                                // The listener must be an InputCardPresenter, because any other
                                // KeyboardListener implementation throws ClassCastException at
                                // this cast.
                                InputCardPresenter presenter = (InputCardPresenter) listener;
                                if (presenter.host.mainFragment.inputCard.editText.getText().length() == 0
                                        && presenter.host.mainFragment.inputCard.fileAdapter.getItemCount() == 0) {
                                    presenter.host.mainFragment.inputCard.collapse();
                                }
                            }
                        } else {
                            return;
                        }
                        keyboardHeight = h;
                    }

                });
    }

    /**
     * Last accepted visible-frame height in pixels, or 0 before the first layout pass.
     */
    public int keyboardHeight;
    public KeyboardListener listener;

    public interface KeyboardListener {
    }
}
