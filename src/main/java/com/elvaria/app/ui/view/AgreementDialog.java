package com.elvaria.app.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import com.elvaria.app.App;
import com.elvaria.app.R;
import com.elvaria.app.util.DeviceUtil;
import com.orhanobut.hawk.Hawk;

import java.util.Locale;

/**
 * Asks to accept the user agreement and the privacy policy, with links to both. Accepting records
 * it as AgreementActivity does (so the dialog is not shown again and the widgets redraw for it);
 * declining closes the screen that showed it.
 * It cannot be dismissed any other way.
 */
public class AgreementDialog extends Dialog {
    public Activity activity;

    public AgreementDialog(Activity context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_agreement);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.activity = context;

        // Same text and links as AgreementActivity: Chinese gets the first pair of links, every
        // other language the second.
        String lang = Locale.getDefault().getLanguage();
        String text;
        if (lang != null && lang.startsWith("zh")) {
            text = String.format(context.getString(R.string.c_agreement_headers), "https://help.notes-cn.example/legal/", "https://help.notes-cn.example/privacy.html");
        } else {
            text = String.format(context.getString(R.string.c_agreement_headers), "https://help.notes-intl.example/terms", "https://help.notes-intl.example/privacy");
        }
        TextView content = findViewById(R.id.content);
        content.setText(Html.fromHtml(text));
        // Needed for the links in the text to respond to taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());

        findViewById(R.id.btn_ok).setOnClickListener(v -> submit());
        findViewById(R.id.btn_cancel).setOnClickListener(v -> cancelAgreement());
        Log.d("TrackUtil", "agreement_dialog.view");
    }

    public void submit() {
        Hawk.put("KEY_AGREEMENT", true);
        App.prefs.putBoolean("KEY_AGREEMENT_SYNC_PROGRESS", true);
        App.setAgreed(true);
        dismiss();
        DeviceUtil.onAgreed();
    }

    public void cancelAgreement() {
        dismiss();
        activity.finish();
    }
}
