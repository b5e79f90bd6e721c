package com.elvaria.app.event;

/**
 * Carries no data. Its type alone is the signal: the user chose to go to the feature of a Pro task.
 */
public class JumpToFunctionEvent {
    public JumpToFunctionEvent() {
    }
}
