package com.elvaria.app.event;

/**
 * Carries no data. Its type alone is the signal: settings changed on the server side and should be read again.
 */
public class SettingsRefreshEvent {
    public SettingsRefreshEvent() {
    }
}
