/*
 * A dialog that asks why a payment failed, taking either free text or one of three checkboxes, and
 * reports the reason through SubscriptionApi. The checkbox listeners keep at most one box checked
 * and refuse checking while text is typed, and the text watcher unchecks every box once text
 * appears. submit prefers the trimmed text, otherwise the first checked box. Every dismiss,
 * whether from cancel or submit, stores the current time under a Hawk key.
 */
package com.elvaria.app.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvaria.app.api.ApiErrorMessage;
import com.elvaria.app.data.User;
import com.elvaria.app.ui.activity.WebActivity;
import com.elvaria.app.util.DeviceUtil2;
import com.orhanobut.hawk.Hawk;

import app.memo.ToastUtils;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.SubscriptionApi;

public class PayFailDialog extends Dialog {
    @BindView(com.elvaria.app.R.id.edit_text)
    public EditText editText;
    @BindViews({com.elvaria.app.R.id.reason1, com.elvaria.app.R.id.reason2, com.elvaria.app.R.id.reason3})
    public CheckBox[] checkBoxes;

    public Activity activity;

    public PayFailDialog(Activity activity) {
        super(activity);
        // The title feature must be requested before setContentView, or the window rejects the
        // request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(2131558538);
        setCanceledOnTouchOutside(true);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        // Binding after setContentView fills editText and the three checkboxes used by the loop
        // below.
        ButterKnife.bind(this);
        this.activity = activity;
        for (CheckBox checkBox : checkBoxes) {
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (editText.getText().toString().length() > 0) {
                            // Unchecking here calls this listener again with isChecked false,
                            // which does nothing.
                            buttonView.setChecked(false);
                            return;
                        }
                        for (CheckBox cb : checkBoxes) {
                            if (buttonView != cb) {
                                // Unchecking the other boxes gives the three boxes single-choice
                                // behaviour.
                                cb.setChecked(false);
                            }
                        }
                    }
                }
            });
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing any text clears every checkbox, so text and a checked box never coexist.
                if (editable.length() > 0) {
                    for (CheckBox cb : checkBoxes) {
                        cb.setChecked(false);
                    }
                }
            }
        });
    }

    @OnClick(com.elvaria.app.R.id.cancel)
    public void cancel(View view) {
        DeviceUtil2.hideSoftInput();
        PayFailDialog.this.dismiss();
    }

    @OnClick(com.elvaria.app.R.id.contact)
    public void contactSupport() {
        WebActivity.start(activity, "https://support-form.example/share/base/form/placeholder", false);
    }

    @Override
    public void dismiss() {
        // The timestamp is written on every dismiss, so both cancel and submit record it.
        super.dismiss();
        long currentTime = System.currentTimeMillis();
        Hawk.put("KEY_LAST_VERSION_CHECK_DATE", currentTime);
    }

    @OnClick(com.elvaria.app.R.id.submit)
    public void submit(final View view) {
        DeviceUtil2.hideSoftInput();
        // The dialog closes before the reason is checked, so an empty reason shows its toast with
        // the dialog already gone.
        dismiss();
        String reason = "";
        // Whitespace-only text counts as empty, and the checkboxes are used instead.
        if (editText.getText().toString().trim().length() > 0) {
            reason = editText.getText().toString().trim();
        } else {
            for (CheckBox checkBox : checkBoxes) {
                if (checkBox.isChecked()) {
                    reason = checkBox.getText().toString();
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(reason)) {
            ToastUtils.show("请选择一个原因");
            return;
        }
        SubscriptionApi subscriptionApi = ApiClient.getInstance().create(SubscriptionApi.class);
        // The report is sent asynchronously and both callbacks are empty, so the outcome is never
        // shown.
        subscriptionApi.reportPayFail("0.6.0", User.getCurrent().getId(), "android", "4.6.1", "alipay", reason).enqueue(new ApiCallback<Void>() {
            @Override
            public void onSuccess(Void entity) {
            }

            @Override
            public void onError(ApiErrorMessage errorMessage) {
            }
        });
        // Shown right after the call is queued, regardless of how the request ends.
        ToastUtils.show(activity.getString(com.elvaria.app.R.string.pay_fail_feedback_sent));
    }
}
