/*
 * Binds WidgetActivity, which is imported from the fragment package, to its views. Text views, a
 * Switch, an ImageView and two plain views are found by id in source, type-checked and assigned to
 * fields. tagPicker and bottomBar are both stored and clickable, while the other clickable views
 * only get listeners. Every listener is a DebouncingOnClickListener that calls the matching method
 * on the target, so a double tap runs it once.
 */
package com.elvaria.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;

import com.elvaria.app.R;
import com.elvaria.app.ui.fragment.WidgetActivity;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class WidgetActivity_ViewBinding implements Unbinder {


    public WidgetActivity_ViewBinding(final WidgetActivity target, View source) {
        // filter and tag must be TextViews. findRequiredView fails with the quoted description
        // when an id is missing under source.
        target.filter = Utils.castView(Utils.findRequiredView(source, R.id.filter, "field 'filter'"), R.id.filter, "field 'filter'", TextView.class);
        target.tag = Utils.castView(Utils.findRequiredView(source, R.id.tag, "field 'tag'"), R.id.tag, "field 'tag'", TextView.class);
        // tagPicker stays a plain View, so no cast is done; it fills the field and also opens the
        // tag picker on tap.
        View view = Utils.findRequiredView(source, R.id.tagPicker, "field 'tagPicker' and method 'showTagPicker'");
        target.tagPicker = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showTagPicker();
            }
        });
        // castView fails unless showImageSwitch is a Switch and preview is an ImageView.
        target.showImageSwitch = Utils.castView(Utils.findRequiredView(source, R.id.showImageSwitch, "field 'showImageSwitch'"), R.id.showImageSwitch, "field 'showImageSwitch'", Switch.class);
        target.preview = Utils.castView(Utils.findRequiredView(source, R.id.preview, "field 'preview'"), R.id.preview, "field 'preview'", ImageView.class);
        target.times = Utils.castView(Utils.findRequiredView(source, R.id.times, "field 'times'"), R.id.times, "field 'times'", TextView.class);
        // bottomBar sends its taps to onMaskClick on the target.
        view = Utils.findRequiredView(source, R.id.bottomBar, "field 'bottomBar' and method 'onMaskClick'");
        target.bottomBar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMaskClick();
            }
        });
        Utils.findRequiredView(source, R.id.goPRo, "method 'goPRo'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goPRo();
            }
        });
        // filterPicker and timesPicker are different views from the filter and times TextViews:
        // the pickers take the taps, and the TextViews are only stored.
        Utils.findRequiredView(source, R.id.filterPicker, "method 'showFilterPicker'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showFilterPicker();
            }
        });
        Utils.findRequiredView(source, R.id.back, "method 'back'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        Utils.findRequiredView(source, R.id.onLinkClick, "method 'onLinkClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLinkClick();
            }
        });
        Utils.findRequiredView(source, R.id.timesPicker, "method 'showTimesPicker'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showTimesPicker();
            }
        });
        // onHelpLinkClick has its own view and method, separate from onLinkClick.
        Utils.findRequiredView(source, R.id.onHelpLinkClick, "method 'onHelpLinkClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHelpLinkClick();
            }
        });
    }

    @Override
    public void unbind() {

    }


}
