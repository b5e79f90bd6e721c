/*
 * Builds a popup menu with share, copy and delete entries for a memo. The window wraps its
 * content, takes focus and closes on outside touches. After inflation, ButterKnife binds the three
 * TextViews, and each one's text size is set from AnimationUtil.getFontSize in density-independent
 * units. Clicks are routed by the generated binding.
 */
package com.elvaria.app.ui.view;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.callback3.MemoMenuPopup;

import com.elvaria.app.util.AnimationUtil;

public class DetailPopupDialog extends MemoMenuPopup {

  @BindView(2131362338)
  public TextView share;
  @BindView(2131361976)
  public TextView copy;
  @BindView(2131361989)
  public TextView delete;

  public DetailPopupDialog(Activity context) {
    View menu = LayoutInflater.from(context).inflate(2131558572, null);
    setContentView(menu);
    setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    setBackgroundDrawable(new BitmapDrawable());
    setFocusable(true);
    setOutsideTouchable(true);
    update();

    // The bound fields are null until this call, so the text size setup has to come after it.
    ButterKnife.bind(this, menu);

    share.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AnimationUtil.getFontSize());
    copy.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AnimationUtil.getFontSize());
    delete.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AnimationUtil.getFontSize());
  }
}
