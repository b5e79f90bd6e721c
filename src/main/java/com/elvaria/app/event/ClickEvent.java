/*
 * Event object that carries a single View in a public field.
 */
package com.elvaria.app.event;

import android.view.View;

public class ClickEvent {
    public View view;

    public ClickEvent(View view) {
        this.view = view;
    }
}
