package com.elvaria.app.event;

/**
 * Asks the list to scroll the item at position into view.
 */
public class CheckItemVisibleEvent {
    public int position;

    public CheckItemVisibleEvent(int position) {
        this.position = position;
    }
}
