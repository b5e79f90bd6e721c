/*
 * Binds GuideV2Activity's sheet view and memo card from its root view. Clicks on the sheet and the
 * login button go through debounced listeners to its sheet and goLogin methods. unbind clears both
 * view fields and throws if it is called again.
 */
package com.elvaria.app.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvaria.app.R;
import com.elvaria.app.ui.view.MemoCard;

public class GuideV2Activity_ViewBinding implements Unbinder {
  private GuideV2Activity target;

  public GuideV2Activity_ViewBinding(GuideV2Activity target, View source) {
    this.target = target;

    View view;
    // One lookup serves two purposes: the sheet view is stored in a field and also given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.sheet, "field 'sheet' and method 'sheet'");
    target.sheet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sheet();
      }
    });
    target.memoCard = Utils.findRequiredViewAsType(source, R.id.memo_card, "field 'memoCard'", MemoCard.class);
    view = Utils.findRequiredView(source, R.id.btn_go_login, "method 'goLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goLogin();
      }
    });
  }

  @Override
  public void unbind() {
    GuideV2Activity target = this.target;
    // Because target is set to null below, any later unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sheet = null;
    target.memoCard = null;
  }
}
