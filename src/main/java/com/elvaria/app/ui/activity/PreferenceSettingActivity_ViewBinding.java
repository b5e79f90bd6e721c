/*
 * Binds the preference screen's value labels and a back button. It also opens a wheel OptionPicker
 * from each of the three setting rows. Each click builds a fresh picker from string resources and
 * preselects the option that matches the activity's loaded fields. The choice goes to a listener
 * constructed with the activity. Each picker's label order has to match the indices the activity
 * uses, because the default position is derived from that order.
 */
package com.elvaria.app.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.elvaria.app.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.ui.callback.DarkModeSelectListener;
import app.ui.callback.CollapseSelectListener;
import app.ui.callback.TextSizeSelectListener;
import com.github.gzuliyujiang.wheelpicker.OptionPicker;

import java.util.ArrayList;

public class PreferenceSettingActivity_ViewBinding implements Unbinder {
    public PreferenceSettingActivity_ViewBinding(final PreferenceSettingActivity target, View source) {
        target.textsizeValue = Utils.findRequiredViewAsType(source, R.id.textsize_value, "field 'textsizeValue'", TextView.class);
        target.darkModeValue = Utils.findRequiredViewAsType(source, R.id.dark_mode_value, "field 'darkModeValue'", TextView.class);
        target.collapseValue = Utils.findRequiredViewAsType(source, R.id.collapse_value, "field 'collapseValue'", TextView.class);
        // darkModeContainer is both a field and this picker's click target.
        View view = Utils.findRequiredView(source, R.id.dark_mode_container, "field 'darkModeContainer' and method 'setDarkMode'");
        target.darkModeContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Options use the same string ids the activity shows for automatic, off and on, in
                // that order, giving positions 0, 1 and 2.
                ArrayList<String> list = new ArrayList<>();
                list.add(target.getString(2131886228));
                list.add(target.getString(2131886430));
                list.add(target.getString(2131886164));
                OptionPicker picker = new OptionPicker(target);
                picker.setBackgroundColor(true, target.getResources().getColor(2131099822));
                picker.setData(list);
                if (picker.isShowing()) {
                    picker.getWheelView().setData(list);
                }
                // Maps the two flags onto those positions: automatic gives 0, manual off gives 1
                // and manual on gives 2.
                if (target.darkModeAuto) {
                    picker.setDefaultPosition(0);
                } else if (!target.darkMode) {
                    picker.setDefaultPosition(1);
                } else {
                    picker.setDefaultPosition(2);
                }
                // DarkModeSelectListener receives the activity and handles the picked index.
                picker.setOnOptionPickedListener(new DarkModeSelectListener(target));
                picker.getTitleView().setText(2131886546);
                picker.getCancelView().setText(target.getString(2131886139));
                picker.getCancelView().setTextColor(target.getResources().getColor(2131099778));
                picker.getOkView().setText(target.getString(2131886152));
                // The wheel's colours and the cancel and OK labels are set the same way for all
                // three pickers.
                picker.getWheelView().setSelectedTextColor(target.getResources().getColor(2131099780));
                picker.getWheelView().setIndicatorColor(target.getResources().getColor(2131099763));
                picker.getWheelView().setCurtainColor(target.getResources().getColor(2131099763));
                picker.show();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.textsize_container, "method 'setTextSize'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                ArrayList<String> list = new ArrayList<>();
                // Labels use the ids the activity shows for settings 0, 1 and 2, in that order, so
                // textSizeSetting serves directly as the default position.
                list.add(target.getString(2131886589));
                list.add(target.getString(2131886590));
                list.add(target.getString(2131886588));
                OptionPicker picker = new OptionPicker(target);
                picker.setBackgroundColor(true, target.getResources().getColor(2131099822));
                picker.setData(list);
                if (picker.isShowing()) {
                    picker.getWheelView().setData(list);
                }
                // Unlike the other two listeners, TextSizeSelectListener also receives the label
                // list.
                picker.setOnOptionPickedListener(new TextSizeSelectListener(target, list));
                picker.setDefaultPosition(target.textSizeSetting);
                picker.getCancelView().setText(target.getString(2131886139));
                picker.getCancelView().setTextColor(target.getResources().getColor(2131099778));
                picker.getOkView().setText(target.getString(2131886152));
                picker.getWheelView().setSelectedTextColor(target.getResources().getColor(2131099780));
                picker.getWheelView().setIndicatorColor(target.getResources().getColor(2131099763));
                picker.getWheelView().setCurtainColor(target.getResources().getColor(2131099763));
                picker.show();
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.collapse_container, "method 'collapsePicker'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                ArrayList<String> list = new ArrayList<>();
                // Index 0 is the label the activity shows when collapsed is true, and index 1 the
                // one shown when it is false.
                list.add(target.getString(2131886640));
                list.add(target.getString(2131886428));
                OptionPicker picker = new OptionPicker(target);
                picker.setBackgroundColor(true, target.getResources().getColor(2131099822));
                picker.setData(list);
                if (picker.isShowing()) {
                    picker.getWheelView().setData(list);
                }
                picker.getTitleView().setText(2131886227);
                // collapsed true selects 0 and false selects 1, matching that label order.
                picker.setDefaultPosition(!target.collapsed ? 1 : 0);
                picker.setOnOptionPickedListener(new CollapseSelectListener(target));
                picker.getCancelView().setText(target.getString(2131886139));
                picker.getCancelView().setTextColor(target.getResources().getColor(2131099778));
                picker.getOkView().setText(target.getString(2131886152));
                picker.getWheelView().setSelectedTextColor(target.getResources().getColor(2131099780));
                picker.getWheelView().setIndicatorColor(target.getResources().getColor(2131099763));
                picker.getWheelView().setCurtainColor(target.getResources().getColor(2131099763));
                picker.show();
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.back, "method 'back'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Going through finish() plays the activity's exit animation.
                target.finish();
            }
        });
    }
    @Override public void unbind() {}
}
