/*
 * Builds the popup menu for a deleted memo, with restore and force-delete entries. The constructor
 * inflates the menu layout, sizes the window to its content, and makes it focusable and
 * dismissable by touches outside it. It then binds the two TextViews and sets their text size from
 * AnimationUtil.getFontSize. Click handling is wired in the generated binding.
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

public class DeletedMemoPopupDialog extends MemoMenuPopup {

  @BindView(2131362296)
  public TextView restore;
  @BindView(2131362064)
  public TextView force_delete;

  public DeletedMemoPopupDialog(Activity context) {
    View menu = LayoutInflater.from(context).inflate(2131558571, null);
    setContentView(menu);
    setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    setBackgroundDrawable(new BitmapDrawable());
    setFocusable(true);
    setOutsideTouchable(true);
    update();

    // Binding must follow inflation and come before the setTextSize calls, which use the bound
    // fields.
    ButterKnife.bind(this, menu);

    restore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AnimationUtil.getFontSize());
    force_delete.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AnimationUtil.getFontSize());
  }
}
