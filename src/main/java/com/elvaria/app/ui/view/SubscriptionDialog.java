/*
 * Shows a title-less dialog with subscription agreement text that holds two tappable link phrases,
 * plus two buttons. The constructor inflates the layout, binds the views with ButterKnife, stores
 * the activity and listener, and then styles the text. Binding has to come before
 * setupAgreementText because that method writes into content. Both buttons hide the keyboard and
 * close the dialog. Every close, including a tap outside, goes through dismiss, which stores the
 * current time in Hawk. Only the submit button calls the SubmitListener, and it does so after the
 * dialog has already closed.
 */
package com.elvaria.app.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvaria.app.R;
import com.elvaria.app.ui.activity.WebActivity;
import com.elvaria.app.util.DeviceUtil2;
import com.orhanobut.hawk.Hawk;

public class SubscriptionDialog extends Dialog {

    public Activity       activity;
    public SubmitListener listener;
    @BindView(R.id.content)
    public TextView content;

    public SubscriptionDialog(Activity context, SubmitListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(2131558553);
        setCanceledOnTouchOutside(true);
        // An empty BitmapDrawable replaces the window's default background, so only the layout's
        // own drawing shows around the content.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        ButterKnife.bind(this);
        this.activity = context;
        this.listener = listener;
        setupAgreementText();
    }

    /**
     * Each link phrase is found with indexOf in the full string, so only its first occurrence is
     * styled. For example, a phrase of length 5 found at index 12 gets underline, click and colour
     * spans over 12 to 17, and each phrase opens a different page in WebActivity.
     */
    public final void setupAgreementText() {
        String fullText = activity.getString(R.string.subscription_agreement_text);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActivity.start(activity, "https://help.app.example/legal/", false);
            }
        };

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebActivity.start(activity, "http://help.app.example/legal/iap.html", false);
            }
        };

        SpannableString spannableString = new SpannableString(fullText);
        String underlinedText1 = activity.getString(R.string.subscription_terms_link);
        String underlinedText2 = activity.getString(R.string.subscription_iap_link);
        int startUnderlined1 = fullText.indexOf(underlinedText1);
        int startUnderlined2 = fullText.indexOf(underlinedText2);

        spannableString.setSpan(new UnderlineSpan(), startUnderlined1, startUnderlined1 + underlinedText1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan1, startUnderlined1, startUnderlined1 + underlinedText1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(2131100818)), startUnderlined1, startUnderlined1 + underlinedText1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new UnderlineSpan(), startUnderlined2, startUnderlined2 + underlinedText2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickableSpan2, startUnderlined2, startUnderlined2 + underlinedText2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(activity.getResources().getColor(2131100818)), startUnderlined2, startUnderlined2 + underlinedText2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        content.setText(spannableString);
        // LinkMovementMethod is what routes taps on the text to the ClickableSpans; without it the
        // phrases look like links but do nothing.
        content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @OnClick(2131362227)
    public void cancel(View view) {
        DeviceUtil2.dismissKeyboard();
        dismiss();
    }

    @Override
    public void dismiss() {
        // Runs on every close path, because Dialog.cancel also ends in dismiss, so the timestamp
        // is written whether the user submits, cancels or taps outside.
        super.dismiss();
        Hawk.put("KEY_LAST_VERSION_CHECK_DATE", System.currentTimeMillis());
    }

    @OnClick(R.id.submit)
    public void submit(View view) {
        DeviceUtil2.dismissKeyboard();
        dismiss();
        // The listener is optional; with null, submit only closes the dialog.
        if (listener != null) {
            listener.onSubmit();
        }
    }

    public interface SubmitListener {
        void onSubmit();
    }
}
