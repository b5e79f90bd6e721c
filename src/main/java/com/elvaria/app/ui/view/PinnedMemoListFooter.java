/*
 * Footer view for a pinned-memo list that inflates its own layout in every constructor, binds its
 * children and builds a hint line whose second string is coloured and underlined. The hint block
 * is made invisible for a current pro user, and tapping it hides the keyboard and routes to the
 * membership screen.
 */
package com.elvaria.app.ui.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvaria.app.data.User;
import com.elvaria.app.util.DeviceUtil2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvaria.app.util.StringBuilderUtil;
import com.elvaria.app.util.AnimationUtil;

public class PinnedMemoListFooter extends LinearLayout {
    @BindView(2131362343)
    public TextView holder;
    @BindView(2131362528)
    public LinearLayout proHint;
    @BindView(2131362529)
    public TextView proHint1;

    /**
     * Inflation must come before ButterKnife.bind, because binding looks up the inflated children;
     * the bound fields stay null until then.
     */
    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(2131558623, this);
        ButterKnife.bind(this, this);
        String pro1 = getResources().getString(2131886605);
        String pro2 = getResources().getString(2131886606);
        SpannableStringBuilder builder = new SpannableStringBuilder(StringBuilderUtil.concat(pro1, pro2));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(2131099985));
        // The span covers only the pro2 part. If pro1 has 5 characters and pro2 has 4, the range
        // is 5 to 9, so pro1 keeps the default look.
        builder.setSpan(colorSpan, pro1.length(), pro1.length() + pro2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // The flags are 0 here, unlike the exclusive colour span, but the underline covers the
        // same range as the colour.
        builder.setSpan(underlineSpan, pro1.length(), pro1.length() + pro2.length(), 0);
        proHint1.setText(builder);
        proHint1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AnimationUtil.getFontSize());
        holder.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AnimationUtil.getFontSize());
        // INVISIBLE keeps the hint's space in the layout, unlike GONE; with no current user the
        // hint is shown.
        if (User.getCurrent() != null && User.getCurrent().isPro()) {
            proHint.setVisibility(View.INVISIBLE);
        } else {
            proHint.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({2131362528})
    public void goPro() {
        DeviceUtil2.hideKeyboard();
        // The keyboard is hidden first so it does not stay open over the membership screen.
        ARouter.getInstance().build("/home/membership").navigation();
    }

    /**
     * Each of the three constructors calls initViews after super, so the footer is ready whether
     * it is built in code or from XML.
     */
    public PinnedMemoListFooter(Context context) {
        super(context);
        this.initViews();
    }

    public PinnedMemoListFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
    }

    public PinnedMemoListFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initViews();
    }
}
