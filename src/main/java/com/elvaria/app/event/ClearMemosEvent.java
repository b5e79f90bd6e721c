package com.elvaria.app.event;

/**
 * The floating window's memos were cleared; count is how many there were.
 */
public class ClearMemosEvent {
    public int count;

    public ClearMemosEvent(int count) {
        this.count = count;
    }
}
