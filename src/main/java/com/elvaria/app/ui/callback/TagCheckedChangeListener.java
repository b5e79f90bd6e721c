package com.elvaria.app.ui.callback;

import android.widget.CompoundButton;

import com.elvaria.app.data.TagWrapper;
import com.elvaria.app.ui.activity.TagSelectActivity;

/**
 * A tag row's checkbox in TagSelectActivity: checking it marks the tag selected, so that
 * TagAdapter.getSelectedTags() returns it when the screen is confirmed.
 */
public class TagCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final TagSelectActivity.TagHolder holder;
    public final TagWrapper bean;

    public TagCheckedChangeListener(TagSelectActivity.TagHolder holder, TagWrapper bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        bean.isSelected = isChecked;
    }
}
