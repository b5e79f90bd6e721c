/*
 * Binds btnAction by id and sends its clicks to action, and sends clicks on a second child to
 * mask, both through debouncing listeners. A missing child makes findRequiredView fail, and unbind
 * leaves both listeners attached.
 */
package com.elvaria.app.ui.view;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class WidgetSheetPop_ViewBinding implements Unbinder {
    public WidgetSheetPop_ViewBinding(final WidgetSheetPop target, View source) {
        target.btnAction = Utils.findRequiredView(source, 2131362006, "field 'btnAction' and method 'action'");
        target.btnAction.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.action();
            }
        });
        // The mask view is not kept in a field; only its listener refers to target.
        Utils.findRequiredView(source, 2131362415, "method 'mask'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.mask();
            }
        });
    }
    @Override public void unbind() {}
}
