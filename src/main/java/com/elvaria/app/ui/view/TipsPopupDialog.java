/*
 * Shows a small tip popup window with caller-supplied text and container background, with the
 * container pushed in from the right edge by a margin given in dp. Both constructors call initView
 * before setting the text, because descTextView is only bound inside initView. The four-argument
 * constructor stores backgroundResId first, so initView applies the caller's background instead of
 * the field default.
 */
package com.elvaria.app.ui.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvaria.app.R;
import com.elvaria.app.util.DeviceUtil2;

public class TipsPopupDialog extends BasePopupWindow {

    @BindView(R.id.descTextView)
    public TextView descTextView;

    /**
     * Default background for the three-argument constructor; initView reads this field, so any
     * override must be assigned before initView runs.
     */
    public int backgroundResId = 2131231003;

    public TipsPopupDialog(Activity context, String desc, int rightMargin, int backgroundResId) {
        super(context);

        this.backgroundResId = backgroundResId;
        initView(context, rightMargin);
        descTextView.setText(desc);
    }

    public TipsPopupDialog(Activity context, String desc, int rightMargin) {
        super(context);

        initView(context, rightMargin);
        descTextView.setText(desc);
    }

    public final void initView(Activity context, int rightMargin) {
        View view = LayoutInflater.from(context).inflate(2131558842, null);
        setContentView(view);

        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that the focusable, outside-touchable popup can be
        // dismissed by a tap outside it.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        // Binding happens after setContentView, so the constructors can write to descTextView as
        // soon as initView returns.
        ButterKnife.bind(this, view);

        View customContainer = view.findViewById(R.id.customContainer);
        customContainer.setBackgroundResource(backgroundResId);
        // The cast requires the container's parent in the layout to be a RelativeLayout; the
        // caller's margin goes through DeviceUtil2.dpToPx before use.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) customContainer.getLayoutParams();
        layoutParams.rightMargin = DeviceUtil2.dpToPx(rightMargin);
        customContainer.setLayoutParams(layoutParams);
    }
}
