/*
 * Title-less dialog built from dialog_upgrade that keeps its host activity so its binding can open
 * the market page. Closing by button, back press or outside touch goes through dismiss, which
 * records the current time under KEY_LAST_VERSION_CHECK_DATE in Hawk storage.
 */
package com.elvaria.app.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.Window;

import butterknife.ButterKnife;

import com.elvaria.app.R;
import com.orhanobut.hawk.Hawk;

public class UpgradeDialog extends Dialog {
    public Activity activity;

    public UpgradeDialog(Activity context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_upgrade);
        setCanceledOnTouchOutside(true);
        ButterKnife.bind(this);
        this.activity = context;

        Log.d("TrackUtil", "login_hint_offline.view");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stored after the dialog is closed, so any close path records the time.
        Hawk.put("KEY_LAST_VERSION_CHECK_DATE", System.currentTimeMillis());
    }
}
