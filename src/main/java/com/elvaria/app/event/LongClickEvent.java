/*
 * Event object that holds the one View passed to its constructor.
 */
package com.elvaria.app.event;

import android.view.View;

public class LongClickEvent {
    public View view;

    public LongClickEvent(View view) {
        this.view = view;
    }
}
