package com.elvaria.app.ui.view;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvaria.app.R;
import com.elvaria.app.util.DeviceUtil2;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.orhanobut.hawk.Hawk;

/**
 * Bottom sheet shown once in the daily review (on the fourth memo) when a review reminder time is
 * stored: tells the user the reminder comes at that time each day, and offers the review settings
 * to change it.
 */
public class ReviewNotificationGuideDialog extends BottomSheetDialog {
    public Activity activity;

    public ReviewNotificationGuideDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_review_notification_guide);
        setCanceledOnTouchOutside(true);
        this.activity = activity;

        String at = Hawk.get("KEY_INAPP_REVIEW_NOTIFICATION_AT", "");
        TextView message = findViewById(R.id.review_notify_message);
        if (message != null) {
            message.setText(activity.getString(R.string.review_notify_guide_message, at));
        }
        View change = findViewById(R.id.review_notify_change);
        if (change != null) {
            change.setOnClickListener(v -> {
                DeviceUtil2.clickFeedback();
                dismiss();
                ARouter.getInstance().build("/home/inapp_review_setting").navigation();
            });
        }
        View confirm = findViewById(R.id.review_notify_confirm);
        if (confirm != null) {
            confirm.setOnClickListener(v -> dismiss());
        }
    }
}
