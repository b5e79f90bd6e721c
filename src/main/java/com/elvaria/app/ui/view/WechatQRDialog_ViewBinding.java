package com.elvaria.app.ui.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import binding.ClickListener;
import binding.ViewBinder;

import com.elvaria.app.R;

/**
 * Binds the QR image and forwards confirm and close taps; those two views have no fields in the
 * dialog.
 */
public class WechatQRDialog_ViewBinding implements Unbinder {
  public WechatQRDialog target;

  public View confirmView;

  public View closeView;

  public WechatQRDialog_ViewBinding(final WechatQRDialog target, View source) {
    this.target = target;

    // qr is required, so the layout must contain R.id.qr.
    target.qr = ViewBinder.findRequiredViewAsType(source, R.id.qr, "field 'qr'", ImageView.class);
    View view;
    view = ViewBinder.findRequiredView(source, R.id.confirm, "method 'confirm'");
    confirmView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = ViewBinder.findRequiredView(source, R.id.close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new ClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }
}
