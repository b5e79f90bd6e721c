package com.elvaria.app.ui.callback;

/**
 * Receives the horizontal flings GestureView detects. GestureView casts its OnFlingListener to
 * this type.
 */
public interface FlingHandler {
    /**
     * @param direction 1 for a fling to the left, 2 for a fling to the right
     */
    void onFling(int direction);
}
