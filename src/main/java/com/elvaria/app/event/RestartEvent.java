package com.elvaria.app.event;

/**
 * Carries no data. Its type alone is the signal: a display setting changed and screens restart.
 */
public class RestartEvent {
    public RestartEvent() {
    }
}
