/*
 * Wires the two buttons of UpgradeDialog. Cancel dismisses the dialog and writes a debug log line.
 * Submit dismisses first, which records the check time, and then opens the market details link for
 * the app's package through the dialog's stored activity. Both buttons must exist in the layout,
 * and both handlers are debounced.
 */
package com.elvaria.app.ui.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import butterknife.Unbinder;

import com.elvaria.app.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UpgradeDialog_ViewBinding implements Unbinder {
    public UpgradeDialog_ViewBinding(UpgradeDialog target, View source) {
        Utils.findRequiredView(source, R.id.dialog_upgrade_cancel, "method 'cancel'")
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.dismiss();
                        Log.d("TrackUtil", "login_hint_offline.cancel_click");
                    }
                });
        Utils.findRequiredView(source, R.id.dialog_upgrade_submit, "method 'submit'")
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.dismiss();
                        Uri uri = Uri.parse("market://details?id=com.elvaria.app");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // FLAG_ACTIVITY_CLEAR_TOP is added to the view intent before launch.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        try {
                            // If this throws ActivityNotFoundException, the dialog has already
                            // closed and nothing further happens.
                            target.activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // No app on this device handles market links.
                        }
                    }
                });
    }
    @Override public void unbind() {}
}
