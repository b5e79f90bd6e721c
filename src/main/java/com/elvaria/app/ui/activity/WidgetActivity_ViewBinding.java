package com.elvaria.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;

import com.elvaria.app.R;

/**
 * Fills WidgetActivity's fields and wires its pickers, links and Pro button to their handlers.
 */
public class WidgetActivity_ViewBinding implements Unbinder {


    public WidgetActivity_ViewBinding(final WidgetActivity target, View source) {
        target.filter = y0.c_2.b(y0.c_2.c(source, R.id.filter, "field 'filter'"), R.id.filter, "field 'filter'", TextView.class);
        target.tag = y0.c_2.b(y0.c_2.c(source, R.id.tag, "field 'tag'"), R.id.tag, "field 'tag'", TextView.class);
        // One view serves as both the tagPicker field and the showTagPicker click target.
        View view = y0.c_2.c(source, R.id.tagPicker, "field 'tagPicker' and method 'showTagPicker'");
        target.tagPicker = view;
        view.setOnClickListener(new y0.b_2() {
            @Override
            public void a(View v) {
                target.showTagPicker();
            }
        });
        target.showImageSwitch = y0.c_2.b(y0.c_2.c(source, R.id.showImageSwitch, "field 'showImageSwitch'"), R.id.showImageSwitch, "field 'showImageSwitch'", Switch.class);
        target.preview = y0.c_2.b(y0.c_2.c(source, R.id.preview, "field 'preview'"), R.id.preview, "field 'preview'", ImageView.class);
        target.times = y0.c_2.b(y0.c_2.c(source, R.id.times, "field 'times'"), R.id.times, "field 'times'", TextView.class);
        // bottomBar's click goes to onMaskClick. The listener makes it clickable, so taps never
        // reach the views beneath.
        view = y0.c_2.c(source, R.id.bottomBar, "field 'bottomBar' and method 'onMaskClick'");
        target.bottomBar = view;
        view.setOnClickListener(new y0.b_2() {
            @Override
            public void a(View v) {
                target.onMaskClick();
            }
        });
        // The views from here on are bound by click handler only and have no field.
        y0.c_2.c(source, R.id.goPRo, "method 'goPRo'").setOnClickListener(new y0.b_2() {
            @Override
            public void a(View v) {
                target.goPRo();
            }
        });
        y0.c_2.c(source, R.id.filterPicker, "method 'showFilterPicker'").setOnClickListener(new y0.b_2() {
            @Override
            public void a(View v) {
                target.showFilterPicker();
            }
        });
        y0.c_2.c(source, R.id.back, "method 'back'").setOnClickListener(new y0.b_2() {
            @Override
            public void a(View v) {
                target.back();
            }
        });
        y0.c_2.c(source, R.id.onLinkClick, "method 'onLinkClick'").setOnClickListener(new y0.b_2() {
            @Override
            public void a(View v) {
                target.onLinkClick();
            }
        });
        y0.c_2.c(source, R.id.timesPicker, "method 'showTimesPicker'").setOnClickListener(new y0.b_2() {
            @Override
            public void a(View v) {
                target.showTimesPicker();
            }
        });
        y0.c_2.c(source, R.id.onHelpLinkClick, "method 'onHelpLinkClick'").setOnClickListener(new y0.b_2() {
            @Override
            public void a(View v) {
                target.onHelpLinkClick();
            }
        });
    }

    /**
     * Nothing is released; fields and listeners stay set after unbinding.
     */
    @Override
    public void unbind() {

    }


}
