package com.elvaria.app.ui.callback;

import com.elvaria.app.ui.activity.AddRuleActivity;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;

/** The filter picked for a WeChat review rule: all memos, include tags or exclude tags. */
public class FilterSelectCallback implements OnOptionPickedListener {
    private final AddRuleActivity activity;

    public FilterSelectCallback(AddRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionPicked(int position, Object item) {
        activity.filterMode = position;
        activity.refresh();
    }
}
