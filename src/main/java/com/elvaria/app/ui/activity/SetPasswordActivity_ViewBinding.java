/*
 * Binds SetPasswordActivity's pin view, title, hints and four dots by id, and wires the back
 * button to back() through a debounced listener. unbind nulls those fields, detaches the listener,
 * and throws if called twice.
 */
package com.elvaria.app.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.andrognito.pinlockview.PinLockView;
import com.elvaria.app.R;

public class SetPasswordActivity_ViewBinding implements Unbinder {
    public SetPasswordActivity target;

    public View backView;

    public SetPasswordActivity_ViewBinding(final SetPasswordActivity target, View source) {
        this.target = target;

        target.pinLockView = Utils.findRequiredViewAsType(source, R.id.pin_lock_view, "field 'pinLockView'", PinLockView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.hint = Utils.findRequiredViewAsType(source, R.id.hint, "field 'hint'", TextView.class);
        target.hintRed = Utils.findRequiredViewAsType(source, R.id.hint_red, "field 'hintRed'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.back, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        // The dots array keeps layout order dot0 to dot3, which updateDots indexes against
        // enteredCount. All four are required, so none is filtered out.
        target.dots = Utils.arrayFilteringNull(
                Utils.findRequiredView(source, R.id.dot0, "field 'dots'"),
                Utils.findRequiredView(source, R.id.dot1, "field 'dots'"),
                Utils.findRequiredView(source, R.id.dot2, "field 'dots'"),
                Utils.findRequiredView(source, R.id.dot3, "field 'dots'"));
    }

    @Override
    public void unbind() {
        SetPasswordActivity target = this.target;
        // target is nulled on the first unbind, so a repeated call fails here instead of clearing
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pinLockView = null;
        target.title = null;
        target.hint = null;
        target.hintRed = null;
        target.dots = null;

        // Detaching the listener drops its reference to the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
