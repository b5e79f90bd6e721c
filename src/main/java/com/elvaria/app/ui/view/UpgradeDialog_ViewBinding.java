package com.elvaria.app.ui.view;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import butterknife.Unbinder;

import com.elvaria.app.R;

import f.b.b;
import f.b.c_2;

public class UpgradeDialog_ViewBinding implements Unbinder {
    public UpgradeDialog_ViewBinding(UpgradeDialog target, View source) {
        c_2.a(source, R.id.dialog_upgrade_cancel, "method 'cancel'")
                .setOnClickListener(new b() {
                    @Override
                    public void a(View p0) {
                        target.dismiss();
                        Log.d("TrackUtil", "login_hint_offline.cancel_click");
                    }
                });
        c_2.a(source, R.id.dialog_upgrade_submit, "method 'submit'")
                .setOnClickListener(new b() {
                    @Override
                    public void a(View p0) {
                        target.dismiss();
                        Uri uri = Uri.parse("market://details?id=com.elvaria.app");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        target.activity.startActivity(intent);
                    }
                });
    }
}
