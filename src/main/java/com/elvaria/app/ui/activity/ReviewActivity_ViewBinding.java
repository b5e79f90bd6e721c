/*
 * Connects ReviewActivity's annotated fields and click methods to its views. The constructor finds
 * each view in source by id, casts it where the field needs a narrower type, and assigns it to the
 * target. Views that also trigger a method get a DebouncingOnClickListener that calls that method
 * on the target, so a quick double tap runs it once. The goPRo, back and onLinkClick views are
 * looked up only to attach listeners and are not stored.
 */
package com.elvaria.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.elvaria.app.R;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class ReviewActivity_ViewBinding implements Unbinder {
    public ReviewActivity_ViewBinding(final ReviewActivity target, View source) {
        // findRequiredView fails with the quoted description when the id is missing, so every view
        // named here must exist under source.
        View view = Utils.findRequiredView(source, R.id.btn_add_rule, "field 'btnAddRule' and method 'addRule'");
        // castView checks that the view is a TextView before it is assigned; the same view then
        // gets the addRule listener.
        target.btnAddRule = Utils.castView(view, R.id.btn_add_rule, "field 'btnAddRule'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addRule();
            }
        });
        target.hint = Utils.castView(Utils.findRequiredView(source, R.id.hint, "field 'hint'"), R.id.hint, "field 'hint'", TextView.class);
        target.ruleContainer = Utils.castView(Utils.findRequiredView(source, R.id.ruleContainer, "field 'ruleContainer'"), R.id.ruleContainer, "field 'ruleContainer'", LinearLayout.class);
        // The view variable is reused for each field that also carries a click method.
        view = Utils.findRequiredView(source, R.id.bindWechat, "field 'btnBindWechat' and method 'bindWechat'");
        target.btnBindWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.bindWechat();
            }
        });
        // The bottom bar's handler is onMaskClick, which does nothing, so taps on the bar are
        // absorbed.
        view = Utils.findRequiredView(source, R.id.bottomBar, "field 'bottomBar' and method 'onMaskClick'");
        target.bottomBar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMaskClick();
            }
        });
        target.preview = Utils.castView(Utils.findRequiredView(source, R.id.preview, "field 'preview'"), R.id.preview, "field 'preview'", ImageView.class);
        // Tapping the bind status view opens the unbind confirmation.
        view = Utils.findRequiredView(source, R.id.bindWehcatStatus, "field 'bindWehcatStatus' and method 'unBind'");
        target.bindWehcatStatus = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.unBind();
            }
        });
        Utils.findRequiredView(source, R.id.goPRo, "method 'goPRo'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goPRo();
            }
        });
        Utils.findRequiredView(source, R.id.back, "method 'back'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
        Utils.findRequiredView(source, R.id.onLinkClick, "method 'onLinkClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLinkClick();
            }
        });
    }

    @Override
    public void unbind() {

    }


}
