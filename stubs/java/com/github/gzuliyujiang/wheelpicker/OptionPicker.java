// Stand-in for AndroidPicker's com.github.gzuliyujiang.wheelpicker.OptionPicker (WheelPicker, served only by
// JitPack): a bottom dialog with cancel / title / OK views over one WheelView; OK reports the picked option.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelview.widget.WheelView;

import java.util.List;

public class OptionPicker extends Dialog {
    protected final TextView cancelView;
    protected final TextView titleView;
    protected final TextView okView;
    protected final WheelView wheelView;
    private final LinearLayout root;
    private OnOptionPickedListener onOptionPickedListener;

    public OptionPicker(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout header = new LinearLayout(activity);
        cancelView = new TextView(activity);
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        okView = new TextView(activity);
        header.addView(cancelView);
        header.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        header.addView(okView);
        wheelView = new WheelView(activity);
        root.addView(header);
        root.addView(wheelView);
        setContentView(root);
        cancelView.setOnClickListener(v -> dismiss());
        okView.setOnClickListener(v -> {
            if (onOptionPickedListener != null) {
                onOptionPickedListener.onOptionPicked(wheelView.getCurrentPosition(), wheelView.getCurrentItem());
            }
            dismiss();
        });
        if (getWindow() != null) getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * topCornerRound is ignored in this stub and only a flat colour is set, whereas AndroidPicker
     * rounds the dialog's top corners when it is true.
     */
    public void setBackgroundColor(boolean topCornerRound, int color) {
        root.setBackgroundColor(color);
    }

    public void setData(List<?> data) {
        wheelView.setData(data);
    }

    public void setDefaultPosition(int position) {
        wheelView.setDefaultPosition(position);
    }

    public void setOnOptionPickedListener(OnOptionPickedListener listener) {
        this.onOptionPickedListener = listener;
    }

    public final WheelView getWheelView() {
        return wheelView;
    }

    public final TextView getCancelView() {
        return cancelView;
    }

    public final TextView getTitleView() {
        return titleView;
    }

    public final TextView getOkView() {
        return okView;
    }
}
