/*
 * A plain Dialog subclass; its protected constructor only passes the context upward.
 */
package com.elvaria.app.ui.view;

import android.app.Dialog;
import android.content.Context;

public class ActionDialog extends Dialog {

    protected ActionDialog(Context context) {
        super(context);
    }
}
