/*
 * Builds its whole layout in code: a centred title, an Alipay row and a cancel row, in one
 * vertical column with 16dp padding. Each row dismisses the sheet before it reports to the
 * callback. With no callback set, a tap only closes the sheet.
 */
package com.elvaria.app.ui.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvaria.app.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Bottom sheet that asks how to pay for the "monthly" or "yearly" plan. Alipay is the one method
 * offered outside Google Play; confirming reports it as PAY_ALIPAY, cancelling reports cancel().
 */
public class PayMethondBottomSheetDialog extends BottomSheetDialog {
    /**
     * This is the only value that onConfirm receives from this sheet.
     */
    public static final int PAY_ALIPAY = 0;

    public final String type;
    /**
     * The field is public and may stay null. setCallback is one way to fill it.
     */
    public Callback callback;

    public PayMethondBottomSheetDialog(Activity activity, String type) {
        super(activity);
        this.type = type;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // Converts 16dp to pixels and truncates. At a density of 2.75 this gives 44 px, used for
        // the outer padding and for each row's vertical padding.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(activity);
        // Any type other than exactly "yearly", including null, shows the monthly title.
        title.setText("yearly".equals(type) ? R.string.pro_buy_yearly : R.string.pro_buy_monthly);
        title.setTextSize(17);
        title.setGravity(Gravity.CENTER);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView alipay = new TextView(activity);
        alipay.setText(R.string.pay_method_alipay);
        alipay.setTextSize(16);
        alipay.setGravity(Gravity.CENTER);
        alipay.setPadding(0, pad, 0, pad);
        // The sheet dismisses before the callback, so the callback can open a payment flow without
        // the sheet still on screen.
        alipay.setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onConfirm(PAY_ALIPAY);
            }
        });
        root.addView(alipay, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView cancel = new TextView(activity);
        cancel.setText(R.string.cancel);
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(0, pad, 0, pad);
        cancel.setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.cancel();
            }
        });
        root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        /** The user chose a payment method (PAY_ALIPAY). */
        void onConfirm(int type);

        /**
         * Only the cancel row calls this. Closing the sheet by back or by a swipe reports nothing.
         */
        void cancel();
    }
}
