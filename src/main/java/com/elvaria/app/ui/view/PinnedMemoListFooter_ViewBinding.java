/*
 * Wires the footer's three view fields to children of source by id and sends clicks on the hint
 * block to goPro through a debouncing listener. findRequiredView fails if a child is missing, and
 * castView checks its type; unbind does nothing, so the references and the listener stay in place.
 */
package com.elvaria.app.ui.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PinnedMemoListFooter_ViewBinding implements Unbinder {
    public PinnedMemoListFooter_ViewBinding(final PinnedMemoListFooter target, View source) {
        // The same view fills proHint and carries the click listener, so the whole hint block is
        // tappable.
        View view = Utils.findRequiredView(source, 2131362528, "field 'proHint' and method 'goPro'");
        target.proHint = Utils.castView(view, 2131362528, "field 'proHint'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goPro();
            }
        });
        target.proHint1 = Utils.castView(Utils.findRequiredView(source, 2131362529, "field 'proHint1'"), 2131362529, "field 'proHint1'", TextView.class);
        target.holder = Utils.castView(Utils.findRequiredView(source, 2131362343, "field 'holder'"), 2131362343, "field 'holder'", TextView.class);
    }
    @Override public void unbind() {}
}
