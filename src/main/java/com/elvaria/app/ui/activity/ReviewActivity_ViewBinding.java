package com.elvaria.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.elvaria.app.R;

public class ReviewActivity_ViewBinding implements Unbinder {
    public ReviewActivity_ViewBinding(final ReviewActivity target, View source) {
        // One view serves as both the btnAddRule field and the addRule click target.
        View view = y0.c_2.c(source, R.id.btn_add_rule, "field 'btnAddRule' and method 'addRule'");
        target.btnAddRule = y0.c_2.b(view, R.id.btn_add_rule, "field 'btnAddRule'", TextView.class);
        view.setOnClickListener(new y0.b_2() {
            @Override
            public void a(View v) {
                target.addRule();
            }
        });
        target.hint = y0.c_2.b(y0.c_2.c(source, R.id.hint, "field 'hint'"), R.id.hint, "field 'hint'", TextView.class);
        target.ruleContainer = y0.c_2.b(y0.c_2.c(source, R.id.ruleContainer, "field 'ruleContainer'"), R.id.ruleContainer, "field 'ruleContainer'", LinearLayout.class);
        view = y0.c_2.c(source, R.id.bindWechat, "field 'btnBindWechat' and method 'bindWechat'");
        target.btnBindWechat = view;
        view.setOnClickListener(new y0.b_2() {
            @Override
            public void a(View v) {
                target.bindWechat();
            }
        });
        // bottomBar's handler does nothing. Having a click listener makes it clickable, so taps on
        // it never reach the views beneath.
        view = y0.c_2.c(source, R.id.bottomBar, "field 'bottomBar' and method 'onMaskClick'");
        target.bottomBar = view;
        view.setOnClickListener(new y0.b_2() {
            @Override
            public void a(View v) {
                target.onMaskClick();
            }
        });
        target.preview = y0.c_2.b(y0.c_2.c(source, R.id.preview, "field 'preview'"), R.id.preview, "field 'preview'", ImageView.class);
        // Tapping the bound status opens the unbind confirmation.
        view = y0.c_2.c(source, R.id.bindWehcatStatus, "field 'bindWehcatStatus' and method 'unBind'");
        target.bindWehcatStatus = view;
        view.setOnClickListener(new y0.b_2() {
            @Override
            public void a(View v) {
                target.unBind();
            }
        });
        // These views are bound by click handler only and have no field.
        y0.c_2.c(source, R.id.goPRo, "method 'goPRo'").setOnClickListener(new y0.b_2() {
            @Override
            public void a(View v) {
                target.goPRo();
            }
        });
        y0.c_2.c(source, R.id.back, "method 'back'").setOnClickListener(new y0.b_2() {
            @Override
            public void a(View v) {
                target.back();
            }
        });
        y0.c_2.c(source, R.id.onLinkClick, "method 'onLinkClick'").setOnClickListener(new y0.b_2() {
            @Override
            public void a(View v) {
                target.onLinkClick();
            }
        });
    }

    /**
     * Fields and listeners stay attached after unbinding.
     */
    @Override
    public void unbind() {

    }


}
