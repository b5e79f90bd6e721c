package com.elvaria.app.ui.view;

import android.view.View;

import butterknife.Unbinder;

import binding.ViewClickListener;
import binding.ViewFinder;

public class WidgetSheetPop_ViewBinding implements Unbinder {
    public WidgetSheetPop_ViewBinding(final WidgetSheetPop target, View source) {
        // These IDs must match the @BindView and @OnClick IDs in WidgetSheetPop.
        target.btnAction = ViewFinder.findRequiredView(source, 2131362006, "field 'btnAction' and method 'action'");
        target.btnAction.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View v) {
                target.action();
            }
        });
        // The mask view gets only a listener and no field, matching mask() having no @BindView.
        ViewFinder.findRequiredView(source, 2131362415, "method 'mask'").setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View v) {
                target.mask();
            }
        });
    }
}
