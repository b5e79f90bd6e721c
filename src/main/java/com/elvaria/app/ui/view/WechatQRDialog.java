/*
 * Bottom-sheet dialog that fetches a binding QR code URL, renders it as a 600 by 600 bitmap and
 * lets the user save it to the photo library. The constructor starts loadQrCode, which requests
 * the URL, builds the bitmap on a worker thread and posts it to the image view on the thread that
 * created the dialog; an API error closes the dialog. confirm shows a TopPopupDialog explaining
 * the permission request and asks for storage access through PermissionX. onPermissionResult then
 * closes that explanation and saves the stored bitmap if any permission was granted.
 */
package com.elvaria.app.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvaria.app.R;
import com.elvaria.app.api.ApiErrorMessage;
import com.elvaria.app.data.QRURL;
import com.elvaria.app.util.Analytics;
import com.elvaria.app.util.BitmapUtils;
import com.elvaria.app.util.DeviceUtil2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.permissionx.guolindev.PermissionX;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.memo.ToastUtils;

import com.elvaria.app.api.ApiCallback;
import com.elvaria.app.api.ApiClient;
import com.elvaria.app.api.SettingApi;

public class WechatQRDialog extends BottomSheetDialog {

    @BindView(R.id.qr)
    public ImageView qr;
    /**
     * Used as the parent of the explanation dialog and cast to FragmentActivity for PermissionX,
     * so callers must pass a FragmentActivity.
     */
    public Activity activity;
    /**
     * Written by the worker thread in loadQrCode and null until rendering finishes;
     * onPermissionResult does nothing while it is still null.
     */
    public Bitmap qrBitmap;

    @SuppressLint("MissingInflatedId")
    public WechatQRDialog(Activity context) {
        super(context);
        // requestWindowFeature has to come before setContentView, since window features cannot be
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(2131558561);
        setCanceledOnTouchOutside(false);
        ButterKnife.bind(this);
        // touch_outside and design_bottom_sheet belong to BottomSheetDialog's own container; the
        // touch area is null-checked before its background is changed.
        View touchOutside = findViewById(R.id.touch_outside);
        if (touchOutside != null) {
            touchOutside.setBackgroundResource(2131100837);
        }
        this.activity = context;
        BottomSheetBehavior behavior = BottomSheetBehavior.from(findViewById(R.id.design_bottom_sheet));
        // Opens fully expanded but stays hideable, so a swipe can close it even though outside
        // taps do not.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setHideable(true);

        loadQrCode();
    }

    /**
     * Dismisses the explanation dialog first in every case. The save runs only when a bitmap
     * exists and at least one permission was granted, so a partial grant still attempts it. A null
     * result from saveBitmap shows an error and leaves this dialog open; success shows a
     * confirmation and closes it; no grant at all shows a permission message.
     */
    private void onPermissionResult(TopPopupDialog dialog, boolean isAllGranted, List<String> granted, List<String> denied) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (qrBitmap == null) {
            return;
        }
        if (granted != null && granted.size() > 0) {
            // The millisecond timestamp gives each save its own name, e.g.
            // elvaria_bind_wechat_1700000000000.jpg.
            String fileName = "elvaria_bind_wechat_" + System.currentTimeMillis() + ".jpg";
            if (BitmapUtils.saveBitmap(qrBitmap, fileName) == null) {
                ToastUtils.show(R.string.share_error);
                return;
            }
            ToastUtils.show(R.string.qr_code_saved);
            dismiss();
        } else {
            ToastUtils.show(R.string.save_image_no_permission);
        }
    }

    @OnClick(R.id.close)
    public void close() {
        dismiss();
    }

    @OnClick(R.id.confirm)
    public void confirm() {
        // Tracks the tap, then shows an explanation dialog that stays up until the permission
        // result arrives.
        Analytics.track("微信输入页.绑定微信.保存二维码");
        DeviceUtil2.onButtonClick();
        TopPopupDialog permissionTipDialog = new TopPopupDialog(activity, "相册权限使用说明", "用于保存二维码到相册");
        permissionTipDialog.show();
        String[] permissions;
        // From API 33, READ_MEDIA_IMAGES is requested in place of READ_EXTERNAL_STORAGE;
        // WRITE_EXTERNAL_STORAGE is requested in both branches.
        if (Build.VERSION.SDK_INT >= 33) {
            permissions = new String[]{
                    android.Manifest.permission.READ_MEDIA_IMAGES,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        } else {
            permissions = new String[]{
                    android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }
        // allGranted is passed along, but onPermissionResult decides only from the granted list.
        PermissionX.init((FragmentActivity) activity)
                .permissions(permissions)
                .request((allGranted, grantedList, deniedList) -> {
                    onPermissionResult(permissionTipDialog, allGranted, grantedList, deniedList);
                });
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void loadQrCode() {
        // Created on the constructor's thread, so the posted image update runs on the thread that
        // built the dialog.
        Handler handler = new Handler();
        ApiClient.getInstance().create(SettingApi.class).getQrUrl().enqueue(new ApiCallback<QRURL>() {
            @Override
            public void onError(ApiErrorMessage apiError) {
                // Any API error closes the dialog, since there is no code to show.
                WechatQRDialog.this.dismiss();
            }

            @Override
            public void onSuccess(QRURL data) {
                // A new single-thread executor per response keeps QR rendering off the callback
                // thread; shutdown after execute lets the queued task finish and then ends the
                // thread.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        qrBitmap = BitmapUtils.createQrBitmap(data.getBind_qrcode_url(), 600, 600);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                qr.setImageBitmap(qrBitmap);
                            }
                        });
                    }
                });
                executor.shutdown();
            }
        });
    }
}
