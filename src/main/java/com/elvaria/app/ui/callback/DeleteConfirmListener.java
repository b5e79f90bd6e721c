/*
 * Dialog button listener that calls deleteRule on the AddRuleActivity it was built with.
 */
package com.elvaria.app.ui.callback;

import android.content.DialogInterface;

import com.elvaria.app.ui.activity.AddRuleActivity;

/** The confirmed delete of a WeChat review rule. */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    private final AddRuleActivity activity;

    public DeleteConfirmListener(AddRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so any button using this listener deletes the rule.
        activity.deleteRule();
    }
}
