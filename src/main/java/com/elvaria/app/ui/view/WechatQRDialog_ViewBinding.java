/*
 * ButterKnife binding for WechatQRDialog that assigns the qr image view and routes the confirm and
 * close buttons through debouncing click listeners to confirm() and close(). The dialog has no
 * fields for those two buttons, so only this binding holds them, and unbind clears nothing.
 */
package com.elvaria.app.ui.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvaria.app.R;

public class WechatQRDialog_ViewBinding implements Unbinder {
  public WechatQRDialog target;

  public View confirmView;

  public View closeView;

  public WechatQRDialog_ViewBinding(final WechatQRDialog target, View source) {
    this.target = target;

    target.qr = Utils.findRequiredViewAsType(source, R.id.qr, "field 'qr'", ImageView.class);
    View view;
    // Debouncing keeps a fast double tap on confirm from opening two explanation dialogs and
    // starting two permission requests.
    view = Utils.findRequiredView(source, R.id.confirm, "method 'confirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }
  @Override public void unbind() {}
}
