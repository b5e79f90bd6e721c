/*
 * Binds the share, copy and delete TextViews of a DetailPopupDialog and attaches a debounced click
 * handler to each one. Every handler reports its own view id to the dialog's inherited listener
 * and then dismisses the popup, so a listener must be assigned before the menu is shown. The
 * debounce drops rapid repeat taps.
 */
package com.elvaria.app.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DetailPopupDialog_ViewBinding implements Unbinder {
    public DetailPopupDialog_ViewBinding(DetailPopupDialog target, View source) {
        View view;
        view = Utils.findRequiredView(source, 2131362338, "field 'share' and method 'share'");
        target.share = Utils.castView(view, 2131362338, "field 'share'", TextView.class);
        // Share reports its id before the popup closes.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.listener.onSelect(2131362338);
                target.dismiss();
            }
        });
        view = Utils.findRequiredView(source, 2131361976, "field 'copy' and method 'copy'");
        target.copy = Utils.castView(view, 2131361976, "field 'copy'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.listener.onSelect(2131361976);
                target.dismiss();
            }
        });
        // Delete works the same way, so the listener tells the three entries apart only by the id
        // it receives.
        view = Utils.findRequiredView(source, 2131361989, "field 'delete' and method 'delete'");
        target.delete = Utils.castView(view, 2131361989, "field 'delete'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.listener.onSelect(2131361989);
                target.dismiss();
            }
        });
    }
    @Override public void unbind() {}
}
