package com.elvaria.app.event;

/**
 * Carries no data. Its type alone is the signal: an audio player started or stopped, so other players update.
 */
public class PlayStatusEvent {
    public PlayStatusEvent() {
    }
}
