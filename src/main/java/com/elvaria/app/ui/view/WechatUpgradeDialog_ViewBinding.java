/*
 * ButterKnife binding for WechatUpgradeDialog that looks up the required confirm and close views,
 * stores them in fields and attaches a debouncing click listener to each. It keeps no reference to
 * the target dialog, and unbind leaves the stored views in place.
 */
package com.elvaria.app.ui.view;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvaria.app.R;

public class WechatUpgradeDialog_ViewBinding implements Unbinder {
  public View confirmView;

  public View closeView;

  public WechatUpgradeDialog_ViewBinding(WechatUpgradeDialog target, View source) {
    View view;
    // Both ids must exist in source, or the lookup fails with an error naming the method.
    view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        throw null;
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        throw null;
      }
    });
  }
  @Override public void unbind() {}
}
