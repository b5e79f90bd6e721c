/*
 * Connects ReviewGuideDialogForPRO to its layout: the constructor finds each required view by id
 * in source, fills the dialog's fields and attaches debouncing click listeners that call next,
 * forceEnable and close. unbind reverses this and may run only once.
 */
package com.elvaria.app.ui.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ReviewGuideDialogForPRO_ViewBinding implements Unbinder {
    public ReviewGuideDialogForPRO target;
    
    public View nextView;
    public View forceEnableView;
    public View closeView;
    
    public ReviewGuideDialogForPRO_ViewBinding(ReviewGuideDialogForPRO target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, 2131363064, "field 'viewPager'", ViewPager.class);
        target.indicatorContainer = Utils.findRequiredViewAsType(source, 2131362748, "field 'indicatorContainer'", LinearLayout.class);
        View view;
        // One lookup serves both the next field and its click handler; the description string
        // names both for the error raised if the view is missing.
        view = Utils.findRequiredView(source, 2131362994, "field 'next' and method 'next'");
        target.next = Utils.castView(view, 2131362994, "field 'next'", TextView.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.next();
            }
        });
        view = Utils.findRequiredView(source, 2131362572, "field 'forceEnable' and method 'forceEnable'");
        target.forceEnable = Utils.castView(view, 2131362572, "field 'forceEnable'", TextView.class);
        forceEnableView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.forceEnable();
            }
        });
        // The close view gets a handler but no field, so only its listener is stored for unbind.
        view = Utils.findRequiredView(source, 2131362227, "method 'close'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
    }

    @Override
    public void unbind() {
        ReviewGuideDialogForPRO target = this.target;
        // Clearing target first makes a second unbind fail with IllegalStateException instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.indicatorContainer = null;
        target.next = null;
        target.forceEnable = null;

        // Removing the listeners drops the references to the dialog that the views held through
        // them.
        nextView.setOnClickListener(null);
        nextView = null;
        forceEnableView.setOnClickListener(null);
        forceEnableView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
