/*
 * Binds the WeChat binding screen: it stores the qr view and wires the bind button, the back icon
 * and the help row. The bind button asks for storage read and write permissions at runtime before
 * saving the QR image.
 */
package com.elvaria.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elvaria.app.R;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.PermissionRequest;
import com.yanzhenjie.permission.runtime.option.RuntimeOption;

import java.util.List;

public class BindWechatActivity_ViewBinding implements Unbinder {
  public BindWechatActivity_ViewBinding(BindWechatActivity target, View source) {
    View view;
    target.qr = Utils.findRequiredViewAsType(source, R.id.qr, "field 'qr'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btnBind' and method 'onBindClick'");
    // The cast only checks the type; the button is not kept in a field.
    Utils.castView(view, R.id.btn_bind, "field 'btnBind'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        RuntimeOption option = AndPermission.with(target).runtime();
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        PermissionRequest request = option.permission(permissions);
        // When permission is granted, the granted list goes to saveQrCode, which ignores it; when
        // it is denied, the static handler only shows a toast.
        com.yanzhenjie.permission.Action<List<String>> onGranted = granted -> target.saveQrCode(granted);
        request.onGranted(onGranted);
        request.onDenied(BindWechatActivity::onPermissionDenied);
        // Nothing is requested until start() runs, so both callbacks are registered before it.
        request.start();
      }
    });
    Utils.findRequiredView(source, R.id.back_icon, "method 'back'").setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.back();
      }
    });
    Utils.findRequiredView(source, R.id.more_info_container, "method 'moreInfoClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // Opens the help page without the common query.
        WebActivity.start(target, "https://help.notes.example/basic/wechat-input", false);
      }
    });
  }

  @Override
  public void unbind() {
    // Nothing to release.
  }
}
