/*
 * Shows a modal hint dialog with a cancel action and a sign-in action, both wired through
 * LoginHintDialog_ViewBinding when ButterKnife binds it. Construction, cancel and submit each
 * write a Logcat line under the TrackUtil tag.
 */
package com.elvaria.app.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvaria.app.R;

public class LoginHintDialog extends Dialog {

    public LoginHintDialog(Activity context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_login_hint);
        // Touches outside do not close it; the two actions or the back key do.
        setCanceledOnTouchOutside(false);
        ButterKnife.bind(this);
        Log.d("TrackUtil", "login_hint_offline.view");
    }

    @OnClick()
    public void onCancelClick() {
        super.dismiss();
        Log.d("TrackUtil", "login_hint_offline.cancel_click");
    }

    @OnClick()
    public void submit() {
        Log.d("TrackUtil", "login_hint_offline.submit_click");
        // The register route is opened before the dialog closes.
        ARouter.getInstance().build("/home/register").navigation();
        super.dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
