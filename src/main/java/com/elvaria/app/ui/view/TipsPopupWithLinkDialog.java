/*
 * Shows a tip popup with a description and an underlined link; tapping the link closes the popup
 * and opens one of two URLs in WebActivity. The constructor inflates and binds through initView
 * before it stores the URLs and touches the text views. link picks chineseUrl only when
 * User.getCurrent() returns a user whose isEn() is false; a null user or an English one gets
 * englishUrl.
 */
package com.elvaria.app.ui.view;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvaria.app.R;
import com.elvaria.app.data.User;
import com.elvaria.app.ui.activity.WebActivity;
import com.elvaria.app.util.DeviceUtil2;

public class TipsPopupWithLinkDialog extends BasePopupWindow {

    @BindView(R.id.descTextView)
    public TextView descTextView;
    @BindView(R.id.linkTextView)
    public TextView linkTextView;

    public Activity activity;
    public String chineseUrl;
    public String englishUrl;

    public TipsPopupWithLinkDialog(Activity context, String desc, String chineseUrl, String englishUrl) {
        super(context);

        initView(context);
        this.chineseUrl = chineseUrl;
        this.englishUrl = englishUrl;
        descTextView.setText(desc);
        linkTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    public final void initView(Activity context) {
        View view = LayoutInflater.from(context).inflate(2131558843, null);
        setContentView(view);

        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        ButterKnife.bind(this, view);

        // Kept so link can still start WebActivity from this activity after the popup itself has
        // been dismissed.
        this.activity = context;
    }

    @OnClick(R.id.linkTextView)
    public void link() {
        DeviceUtil2.onButtonClick();
        // The popup closes before the web page opens, so it is not left showing behind the new
        // screen.
        dismiss();
        // User.getCurrent() is read twice here; when it returns null, the check short-circuits to
        // the English URL.
        if (User.getCurrent() != null && !User.getCurrent().isEn()) {
            WebActivity.start(activity, chineseUrl, false);
        } else {
            WebActivity.start(activity, englishUrl, false);
        }
    }
}
