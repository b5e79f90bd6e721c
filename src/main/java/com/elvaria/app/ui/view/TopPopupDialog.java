/*
 * Shows a full-width dialog pinned to the top of the screen, with a title and a description. The
 * constructor calls initView first, because that is where the layout is inflated and the text
 * views are bound, and only then sets the texts. WechatQRDialog shows one while its permission
 * request is pending and dismisses it when the result arrives.
 */
package com.elvaria.app.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvaria.app.R;

public class TopPopupDialog extends Dialog {

    @BindView(R.id.descTextView)
    public TextView descTextView;
    @BindView(R.id.titleTextView)
    public TextView titleTextView;
    public Activity activity;

    public TopPopupDialog(Activity context, String title, String desc) {
        super(context);

        initView(context);
        descTextView.setText(desc);
        titleTextView.setText(title);
    }

    public final void initView(Activity context) {
        View view = LayoutInflater.from(context).inflate(2131558845, null);
        setContentView(view);

        // An empty drawable replaces the window's default background, so only the layout's own
        // background shows.
        getWindow().setBackgroundDrawable(new BitmapDrawable());

        ButterKnife.bind(this, view);

        this.activity = context;

        final Window window = getWindow();
        // getWindow can return null, so top gravity and match-parent width are applied only when a
        // window exists.
        if (window != null) {
            final WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.TOP;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

}
