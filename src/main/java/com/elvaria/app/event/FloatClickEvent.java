package com.elvaria.app.event;

/**
 * Carries no data. Its type alone is the signal: the floating button was tapped.
 */
public class FloatClickEvent {
    public FloatClickEvent() {
    }
}
