/*
 * Rating prompt whose showing is throttled by two counters kept in Hawk storage. showIfNeeded
 * opens it once the memo counter has reached 9 and the dialog counter is below 3, and each
 * construction adds one to the dialog counter. The cancel and submit buttons push the dialog
 * counter to 999 so the prompt is not shown again. delay resets the memo counter, so the prompt
 * waits for that count to climb back.
 */
package com.elvaria.app.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvaria.app.R;
import com.elvaria.app.ui.activity.WebActivity;
import com.orhanobut.hawk.Hawk;

public class RattingDialog extends Dialog {

    @BindView(R.id.title)
    public TextView title;

    /**
     * Besides suppressing the prompt, cancelling opens a community help page in WebActivity.
     */
    @OnClick(R.id.btn_cancel)
    public void cancel1(){
        Hawk.put("KEY_RATTING_DIALOG_COUNT", 999);
        WebActivity.start(activity, "https://help.notebook.example/community/wechat-group", true);
        dismiss();
    }

    @OnClick(R.id.btn_delay)
    public void delay(){
        // Only the memo counter is reset; the dialog counter keeps the increment from this
        // showing.
        Hawk.put("KEY_RATTING_MEMO_COUNT", 0);
        dismiss();
    }

    @OnClick(R.id.btn_submit)
    public void submit(){
        Hawk.put("KEY_RATTING_DIALOG_COUNT", 999);
        // Opens the store listing through a market URI; if no app handles it, the exception is
        // swallowed and the dialog still closes.
        Uri uri = Uri.parse("market://details?id=com.example.notebook");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app on this device handles market links.
        }
        dismiss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed cancels the dialog; cancel1 then treats Back like the cancel button,
        // opening the help page and suppressing future prompts.
        cancel1();
    }

    /**
     * The activity is kept for starting the help page and the store intent.
     */
    public Activity activity;

    public RattingDialog(Activity context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(2131558479);
        setCanceledOnTouchOutside(false);

        ButterKnife.bind(this);

        this.activity = context;

        // Counting at construction means each created dialog counts: with a stored count of 2 this
        // sets 3, and later showIfNeeded calls stop.
        int ratting_dialog = Hawk.get("KEY_RATTING_DIALOG_COUNT", 0);
        Hawk.put("KEY_RATTING_DIALOG_COUNT", ratting_dialog + 1);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public static void showIfNeeded(Activity activity) {
        int ratting_memo = Hawk.get("KEY_RATTING_MEMO_COUNT", 0);
        int ratting_dialog = Hawk.get("KEY_RATTING_DIALOG_COUNT", 0);
        if (ratting_memo >= 9 && ratting_dialog < 3) {
            RattingDialog dialog = new RattingDialog(activity);
            dialog.show();
        }
    }
}
