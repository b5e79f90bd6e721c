/*
 * Connects ReviewGuideDialog to its layout: the constructor finds each required view by id in
 * source, fills viewPager, indicatorContainer and confirm, and wires debouncing clicks so the
 * confirm view calls goPro, one view calls close and another calls cancel. unbind undoes all of
 * it, once.
 */
package com.elvaria.app.ui.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ReviewGuideDialog_ViewBinding implements Unbinder {
    public ReviewGuideDialog target;
    
    public View confirmView;
    public View closeView;
    public View cancelView;
    
    public ReviewGuideDialog_ViewBinding(ReviewGuideDialog target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, 2131363064, "field 'viewPager'", ViewPager.class);
        target.indicatorContainer = Utils.findRequiredViewAsType(source, 2131362748, "field 'indicatorContainer'", LinearLayout.class);
        View view;
        // The confirm view is both a field and the goPro trigger, so a single lookup feeds both.
        view = Utils.findRequiredView(source, 2131362628, "field 'confirm' and method 'goPro'");
        target.confirm = Utils.castView(view, 2131362628, "field 'confirm'", TextView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goPro();
            }
        });
        view = Utils.findRequiredView(source, 2131362227, "method 'close'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
        // This click calls the dialog's overridden cancel(), which dismisses and records its own
        // Analytics event.
        view = Utils.findRequiredView(source, 2131362172, "method 'cancel'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
    }

    @Override
    public void unbind() {
        ReviewGuideDialog target = this.target;
        // A second unbind throws because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.indicatorContainer = null;
        target.confirm = null;

        // Clears each stored listener so the views stop calling back into the dialog.
        confirmView.setOnClickListener(null);
        confirmView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
