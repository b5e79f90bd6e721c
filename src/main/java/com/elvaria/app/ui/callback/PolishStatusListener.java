package com.elvaria.app.ui.callback;

/**
 * Told when an audio memo's AI polish changes state (the memo's polishStatus: 2 means polished).
 */
public interface PolishStatusListener {
    void onPolishStatusChange(int status);
}
