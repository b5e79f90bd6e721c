package com.elvaria.app.event;

/**
 * Asks the open input box to take the given text.
 */
public class AddTextEvent {
    public String text;

    public AddTextEvent(String text) {
        this.text = text;
    }
}
