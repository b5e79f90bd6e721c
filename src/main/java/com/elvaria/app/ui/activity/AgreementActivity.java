/*
 * Shows the user agreement screen. The header text is split into up to four clickable HTML
 * paragraphs, with the terms and privacy links chosen by device language. Declining through the
 * cancel button, the close view or the back key finishes the screen and posts AgreementCancelEvent
 * on EventBus. Accepting records the agreement in Hawk, App.prefs and App, then opens
 * WelcomeActivity and notifies DeviceUtil. The click handlers are wired by the generated view
 * binding that ButterKnife.bind attaches.
 */
package com.elvaria.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvaria.app.App;
import com.elvaria.app.R;
import com.elvaria.app.util.DeviceUtil;
import com.elvaria.app.util.DeviceUtil2;
import com.orhanobut.hawk.Hawk;

import java.util.Locale;

import com.elvaria.app.event.AgreementCancelEvent;

/**
 * 同意用户协议
 */
public class AgreementActivity extends BaseEventActivity {

    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.btn_cancel)
    public TextView btnCancel;

    @BindView(R.id.btn_ok)
    public TextView btnOk;

    @BindViews({R.id.content_1, R.id.content_2, R.id.content_3, R.id.content_4})
    public TextView[] contents;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        setSupportActionBar(findViewById(R.id.toolbar));
        ButterKnife.bind(this);

        // A language code starting with zh picks the first pair of links; every other language,
        // including a null one, picks the second pair.
        String lang = Locale.getDefault().getLanguage();
        String content;
        if (lang != null && lang.startsWith("zh")) {
            content = String.format(getString(R.string.c_agreement_headers), "https://help.notes-cn.example/legal/", "https://help.notes-cn.example/privacy.html");
        } else {
            content = String.format(getString(R.string.c_agreement_headers), "https://help.notes-intl.example/terms", "https://help.notes-intl.example/privacy");
        }
        // Each "<br/>" in the formatted string starts a new paragraph. With five pieces the fifth
        // is dropped; with three, the fourth view keeps its layout text.
        String[] resources = content.split("<br/>");
        for (int i = 0; i < resources.length; i++) {
            if (i >= contents.length) {
                break;
            }
            Spanned oneContent = Html.fromHtml(resources[i]);
            contents[i].setText(oneContent);
            // LinkMovementMethod is what makes the anchor spans respond to taps.
            contents[i].setClickable(true);
            contents[i].setMovementMethod(LinkMovementMethod.getInstance());
            contents[i].setLinkTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    @OnClick
    public void cancel(View view) {
        DeviceUtil2.clickFeedback();
        overridePendingTransition(0, 0);
        finish();
        org.greenrobot.eventbus.EventBus.getDefault().post(new AgreementCancelEvent());
    }

    @OnClick
    public void close() {
        cancel(null);
    }

    @OnClick
    public void submit(View view) {
        DeviceUtil2.clickFeedback();
        Hawk.put("KEY_AGREEMENT", true);
        App.prefs.putBoolean("KEY_AGREEMENT_SYNC_PROGRESS", true);
        App.setAgreed(true);
        startActivity(new Intent(this, WelcomeActivity.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
        DeviceUtil.onAgreed();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; cancel still runs afterwards, so the
        // cancel event is posted.
        super.onBackPressed();
        cancel(null);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
