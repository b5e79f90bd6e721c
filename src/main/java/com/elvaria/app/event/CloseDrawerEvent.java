package com.elvaria.app.event;

/**
 * Carries no data. Its type alone is the signal: the main drawer should close.
 */
public class CloseDrawerEvent {
    public CloseDrawerEvent() {
    }
}
