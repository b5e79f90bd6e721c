package com.elvaria.app.event;

/**
 * Carries no data. Its type alone is the signal: the user declined the user agreement.
 */
public class AgreementCancelEvent {
    public AgreementCancelEvent() {
    }
}
