package com.elvaria.app.event;

/**
 * Carries no data. Its type alone is the signal: the open memo dialog should close.
 */
public class CloseDialogEvent {
    public CloseDialogEvent() {
    }
}
