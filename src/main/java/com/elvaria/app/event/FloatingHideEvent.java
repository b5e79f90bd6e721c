package com.elvaria.app.event;

/**
 * Carries no data. Its type alone is the signal: the floating collapse button should hide.
 */
public class FloatingHideEvent {
    public FloatingHideEvent() {
    }
}
