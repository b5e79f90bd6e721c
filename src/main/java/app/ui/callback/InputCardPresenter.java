package app.ui.callback;

import com.elvaria.app.ui.activity.MainActivity;

import app.memo.KeyboardObserver;

/**
 * Keyboard listener of the main screen. KeyboardObserver reaches the input card through host and
 * collapses it when the keyboard closes over an empty card.
 */
public class InputCardPresenter implements KeyboardObserver.KeyboardListener {
    public final MainActivity host;

    public InputCardPresenter(MainActivity host) {
        this.host = host;
    }
}
