package com.elvaria.app.event;

/**
 * Carries no data. Its type alone is the signal: a home-screen widget was added.
 */
public class AddWidgetEvent {
    public AddWidgetEvent() {
    }
}
