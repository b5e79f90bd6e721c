/*
 * Binds the restore and force-delete TextViews of a DeletedMemoPopupDialog and gives each one a
 * debounced click handler. Each handler passes its view's id to the dialog's inherited listener
 * and then dismisses the popup, so the listener must be set before the user can tap.
 */
package com.elvaria.app.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DeletedMemoPopupDialog_ViewBinding implements Unbinder {
    public DeletedMemoPopupDialog_ViewBinding(DeletedMemoPopupDialog target, View source) {
        View view;
        view = Utils.findRequiredView(source, 2131362296, "field 'restore' and method 'restore'");
        target.restore = Utils.castView(view, 2131362296, "field 'restore'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The view id itself is the selection code the listener receives. onSelect runs
                // before dismiss.
                target.listener.onSelect(2131362296);
                target.dismiss();
            }
        });
        view = Utils.findRequiredView(source, 2131362064, "field 'force_delete' and method 'delete'");
        target.force_delete = Utils.castView(view, 2131362064, "field 'force_delete'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.listener.onSelect(2131362064);
                target.dismiss();
            }
        });
    }
    @Override public void unbind() {}
}
