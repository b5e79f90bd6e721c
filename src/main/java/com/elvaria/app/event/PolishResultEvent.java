package com.elvaria.app.event;

import com.elvaria.app.data.Memo;

/**
 * The AI polish of a voice memo finished, well or not.
 */
public class PolishResultEvent {
    public Memo memo;
    public boolean success;

    public PolishResultEvent(Memo memo, boolean success) {
        this.memo = memo;
        this.success = success;
    }
}
