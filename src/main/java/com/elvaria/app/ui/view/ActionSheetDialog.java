package com.elvaria.app.ui.view;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvaria.app.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Bottom sheet of the guide screen with the other ways to start besides signing in: create an
 * account, or try the app without one (memos are then kept on the device, see LocalMemoStore).
 */
public class ActionSheetDialog extends BottomSheetDialog {

    public final Activity activity;

    public ActionSheetDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        setContentView(R.layout.dialog_action_sheet);
        setCanceledOnTouchOutside(true);

        findViewById(R.id.sheet_register).setOnClickListener(this::register);
        findViewById(R.id.sheet_offline).setOnClickListener(this::useOffline);
        findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        Log.d("TrackUtil", "guide.sheet.view");
    }

    public void register(View v) {
        Log.d("TrackUtil", "guide.sheet.register_click");
        ARouter.getInstance().build("/home/register").navigation();
        dismiss();
    }

    /**
     * Opens the memo list signed out. The guide is finished so back from the list leaves the app
     * instead of returning here; Splash skips the guide once a local memo exists.
     */
    public void useOffline(View v) {
        Log.d("TrackUtil", "guide.sheet.offline_click");
        ARouter.getInstance().build("/home/main").navigation();
        dismiss();
        activity.finish();
    }
}
