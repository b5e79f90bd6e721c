/*
 * Marker event without fields, identified only by its class.
 */
package com.elvaria.app.event;

public class NotificationClearEvent {
    public NotificationClearEvent(){

    }
}
