/*
 * A popup with two check marks, one per choice. updateLanguage picks which mark shows from a
 * language code. Tapping a choice flips the marks, passes the tapped row's view id to the
 * LanguageListener if one is set, then dismisses. Views are bound in init, which the constructor
 * calls, so the ImageView fields can be used once construction returns.
 */
package com.elvaria.app.ui.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvaria.app.R;
import com.elvaria.app.util.DeviceUtil2;

public class AudioLanguagePopupDialog extends BasePopupWindow {

    @BindView(R.id.check_simple)
    public ImageView checkSimple;

    @BindView(R.id.check_en)
    public ImageView checkEn;

    public LanguageListener listener;

    public AudioLanguagePopupDialog(Activity activity) {
        super(activity);
        init(activity);
    }

    public final void init(Activity activity) {
        // Inflates the content layout with no parent, sizes the popup to its content, and makes it
        // focusable and dismissable by a touch outside it.
        View view = LayoutInflater.from(activity).inflate(2131558740, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background is set together with outside-touchable so that a tap outside the
        // popup dismisses it.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // Binding comes after inflation because the check-mark fields and click rows are looked up
        // inside this inflated view.
        ButterKnife.bind(this, view);
    }

    /**
     * Shows the second mark, reports the delete row's id, then closes the popup.
     */
    @OnClick
    public void delete() {
        DeviceUtil2.onTap();
        checkSimple.setVisibility(View.GONE);
        checkEn.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onLanguageSelected(R.id.delete);
        }
        dismiss();
    }

    /**
     * Only "zh", in any letter case, shows the first mark; any other value, including null, shows
     * the second.
     */
    public void updateLanguage(String lang) {
        if ("zh".equalsIgnoreCase(lang)) {
            checkSimple.setVisibility(View.VISIBLE);
            checkEn.setVisibility(View.GONE);
        } else {
            checkSimple.setVisibility(View.GONE);
            checkEn.setVisibility(View.VISIBLE);
        }
    }

    public void setListener(LanguageListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the first mark, reports the simple_chinese row's id, then closes the popup.
     */
    @OnClick
    public void simpleChinese() {
        DeviceUtil2.onTap();
        checkSimple.setVisibility(View.VISIBLE);
        checkEn.setVisibility(View.GONE);
        if (listener != null) {
            listener.onLanguageSelected(R.id.simple_chinese);
        }
        dismiss();
    }

    public interface LanguageListener {
        void onLanguageSelected(int id);
    }
}
