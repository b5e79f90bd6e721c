/*
 * Connects the dialog's two views to its methods: the dismiss view calls onCancelClick and the
 * sign_in view calls submit. Each uses a debounced listener, so rapid repeat taps fire once.
 */
package com.elvaria.app.ui.view;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvaria.app.R;

public class LoginHintDialog_ViewBinding implements Unbinder {

    public LoginHintDialog_ViewBinding(final LoginHintDialog target, View source) {
        View view;
        // Throws if the layout has no such view; the quoted text only labels that error.
        view = Utils.findRequiredView(source, R.id.dismiss, "method 'cancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.onCancelClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.sign_in, "method 'submit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {

                target.submit();
            }
        });
    }

    @Override public void unbind() {}
}
