package com.elvaria.app.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.memo.AppUtils;

/**
 * One row under a memo card: an icon and a single line of text, for a linked memo ("date: text")
 * or for the count of memos that reference this one. MemoCard fills icon and annotation and sets
 * the click listener.
 */
public class AnnotationView extends LinearLayout {
    public ImageView icon;
    public TextView annotation;

    public AnnotationView(Context context) {
        super(context);
        initView();
    }

    public AnnotationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * The row is built in code: it fills the width of the card's annotation container, and the
     * text is cut with an ellipsis at the end of its one line.
     */
    public final void initView() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int padding = AppUtils.dpToPx(4);
        setPadding(0, padding, 0, padding);

        icon = new ImageView(getContext());
        int size = AppUtils.dpToPx(14);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(size, size);
        iconParams.rightMargin = AppUtils.dpToPx(4);
        addView(icon, iconParams);

        annotation = new TextView(getContext());
        annotation.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        annotation.setTextColor(0xff8f9193);
        annotation.setSingleLine(true);
        annotation.setEllipsize(TextUtils.TruncateAt.END);
        addView(annotation, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }
}
