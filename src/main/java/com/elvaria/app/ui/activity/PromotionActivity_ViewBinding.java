/*
 * Binds PromotionActivity's code, link and container fields and attaches two debounced click
 * handlers. The underlined detail text opens a help page in WebActivity, and back closes the
 * screen.
 */
package com.elvaria.app.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.elvaria.app.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PromotionActivity_ViewBinding implements Unbinder {
    public PromotionActivity_ViewBinding(final PromotionActivity target, View source) {
        target.link = Utils.findRequiredViewAsType(source, R.id.link, "field 'link'", EditText.class);
        target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
        // The same view serves as the linkDetail field and as the click target.
        View view = Utils.findRequiredView(source, R.id.link_detail, "field 'linkDetail' and method 'linkClick'");
        target.linkDetail = Utils.castView(view, R.id.link_detail, "field 'linkDetail'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Starts WebActivity from this activity with a fixed help page address.
                WebActivity.start(target, "https://help.app.example/membership/gift", true);
            }
        });
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
        View view2 = Utils.findRequiredView(source, R.id.back, "method 'back'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // DebouncingOnClickListener ignores a second click that arrives before the first
                // is handled, so a quick double tap calls finish() once.
                target.finish();
            }
        });
    }
    @Override public void unbind() {}
}
