/*
 * Bottom-sheet help dialog that opens fully expanded, skips the collapsed state and closes on a
 * tap outside the sheet or on its close button.
 */
package com.elvaria.app.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvaria.app.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class WidgetReviewGuideHelpDialog extends BottomSheetDialog {


    public Activity activity;

    @SuppressLint("MissingInflatedId")
    public WidgetReviewGuideHelpDialog(Activity context) {
        super(context);
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(2131558853);
        setCanceledOnTouchOutside(true);
        ButterKnife.bind(this);
        // The area outside the sheet gets a fixed background resource when the container provides
        // that view.
        View touchOutside = findViewById(R.id.touch_outside);
        if (touchOutside != null) {
            touchOutside.setBackgroundResource(2131100837);
        }
        this.activity = context;
        BottomSheetBehavior behavior = BottomSheetBehavior.from(findViewById(R.id.design_bottom_sheet));
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // With skipCollapsed set, a downward swipe hides the sheet instead of stopping at a
        // collapsed height.
        behavior.setSkipCollapsed(true);

    }


    @OnClick(R.id.close)
    public void close() {
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
