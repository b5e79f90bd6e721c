package com.elvaria.app.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.elvaria.app.R;

import f.b.b;
import f.b.c_2;

/**
 * Binds link, code and container, and wires the detail link and the back button.
 */
public class PromotionActivity_ViewBinding implements Unbinder {
    public PromotionActivity_ViewBinding(final PromotionActivity target, View source) {
        target.link = c_2.b(source, R.id.link, "field 'link'", EditText.class);
        target.code = c_2.b(source, R.id.code, "field 'code'", EditText.class);
        // linkDetail is both a bound field and a click target, so one lookup serves both.
        View view = c_2.a(source, R.id.link_detail, "field 'linkDetail' and method 'linkClick'");
        target.linkDetail = c_2.a(view, R.id.link_detail, "field 'linkDetail'", TextView.class);
        view.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                WebActivity.start(target, "https://help.app.example/membership/gift", true);
            }
        });
        target.container = c_2.b(source, R.id.container, "field 'container'", LinearLayout.class);
        View view2 = c_2.a(source, R.id.back, "method 'back'");
        view2.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.finish();
            }
        });
    }
}
