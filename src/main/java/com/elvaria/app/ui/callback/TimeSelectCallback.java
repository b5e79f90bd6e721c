/*
 * Turns the wheel picker's chosen row into the rule's push time and redraws the rule screen.
 */
package com.elvaria.app.ui.callback;

import com.elvaria.app.ui.activity.AddRuleActivity;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;

/** The push time picked for a WeChat review rule. */
public class TimeSelectCallback implements OnOptionPickedListener {
    private final AddRuleActivity activity;

    public TimeSelectCallback(AddRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionPicked(int position, Object item) {
        // The position is looked up in activity.timeOptions, so the picker's rows must be in the
        // same order as that list.
        activity.rule.setAt(activity.timeOptions.get(position));
        activity.refresh();
    }
}
