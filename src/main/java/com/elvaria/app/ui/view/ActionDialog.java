package com.elvaria.app.ui.view;

import android.app.Dialog;

/**
 * Base for dialogs; the protected constructor limits creation to subclasses and this package.
 */
public class ActionDialog extends Dialog {

    protected ActionDialog() {
        super(null);
    }
}
