/*
 * Connects SearchFilterActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's fields and wires debounced click listeners that call the activity's
 * handlers. Some views are fields only and some are click targets only; tag_picker and the two
 * date containers are both. unbind reverses this by nulling the activity fields and detaching the
 * listeners, and a second unbind throws IllegalStateException because target is already null.
 */
package com.elvaria.app.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvaria.app.R;

public class SearchFilterActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; it is null after unbind, which is how a repeated unbind is detected.
     */
    public SearchFilterActivity target;

    /**
     * Click-target views are kept here only so unbind can detach their listeners.
     */
    public View filterLayoutView;

    public View tagPickerView;

    public View dateFilterView;

    public View otherRuleView;

    public View startDateContainerView;

    public View endDateContainerView;

    public View saveView;

    public SearchFilterActivity_ViewBinding(final SearchFilterActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView and findRequiredViewAsType fail when the id is absent or the view has
        // another type; the description string names the field or method in that error.
        target.filter = Utils.findRequiredViewAsType(source, R.id.filter, "field 'filter'", TextView.class);
        target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tag_picker, "field 'tagPicker' and method 'showTagPicker'");
        target.tagPicker = view;
        tagPickerView = view;
        // DebouncingOnClickListener coalesces rapid repeated clicks, so a quick double tap opens
        // one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showTagPicker();
            }
        });
        // otherRuleTrigger is bound as a plain field; the other-rule dialog opens from the
        // separate other_rule view below.
        target.otherRuleTrigger = Utils.findRequiredView(source, R.id.other_rule_trigger, "field 'otherRuleTrigger'");
        view = Utils.findRequiredView(source, R.id.start_date_container, "field 'startDateContainer' and method 'showStartDatePicker'");
        target.startDateContainer = view;
        startDateContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showStartDatePicker();
            }
        });
        view = Utils.findRequiredView(source, R.id.end_date_container, "field 'endDateContainer' and method 'showEndDatePicker'");
        target.endDateContainer = view;
        endDateContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showEndDatePicker();
            }
        });
        target.dateValue = Utils.findRequiredViewAsType(source, R.id.date_value, "field 'dateValue'", TextView.class);
        target.dateStartValue = Utils.findRequiredViewAsType(source, R.id.date_start_value, "field 'dateStartValue'", TextView.class);
        target.dateEndValue = Utils.findRequiredViewAsType(source, R.id.date_end_value, "field 'dateEndValue'", TextView.class);
        target.otherRuleValue = Utils.findRequiredViewAsType(source, R.id.other_rule_value, "field 'otherRuleValue'", TextView.class);
        // filter_layout has no activity field; its view is held here only for unbind.
        view = Utils.findRequiredView(source, R.id.filter_layout, "method 'showTagFilterPicker'");
        filterLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showTagFilterPicker();
            }
        });
        view = Utils.findRequiredView(source, R.id.date_filter, "method 'showDateFilterPicker'");
        dateFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showDateFilterPicker();
            }
        });
        view = Utils.findRequiredView(source, R.id.other_rule, "method 'onOtherRuleClick'");
        otherRuleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOtherRuleClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.save, "method 'save'");
        saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.save();
            }
        });
    }

    @Override
    public void unbind() {
        SearchFilterActivity target = this.target;
        // target doubles as the bound flag. It is nulled first, so any later call fails at this
        // check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.filter = null;
        target.tag = null;
        target.tagPicker = null;
        target.otherRuleTrigger = null;
        target.startDateContainer = null;
        target.endDateContainer = null;
        target.dateValue = null;
        target.dateStartValue = null;
        target.dateEndValue = null;
        target.otherRuleValue = null;

        // Clearing the listeners drops the anonymous listeners' references to the activity.
        tagPickerView.setOnClickListener(null);
        tagPickerView = null;
        startDateContainerView.setOnClickListener(null);
        startDateContainerView = null;
        endDateContainerView.setOnClickListener(null);
        endDateContainerView = null;
        filterLayoutView.setOnClickListener(null);
        filterLayoutView = null;
        dateFilterView.setOnClickListener(null);
        dateFilterView = null;
        otherRuleView.setOnClickListener(null);
        otherRuleView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
