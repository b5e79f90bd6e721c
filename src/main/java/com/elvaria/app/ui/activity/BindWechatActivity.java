/*
 * Shows the current user's WeChat binding link as a QR code and can save that image. When the user
 * has WeChat info, onCreate encodes the bind URL into a 600 by 600 bitmap and keeps it in qrBitmap
 * for saveQrCode; otherwise the screen closes at once. back(), finish() and onCreate each call
 * User.syncWechatInfo(). Saving writes the bitmap through ImageSaver and reports the outcome with
 * a toast.
 */
package com.elvaria.app.ui.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elvaria.app.R;
import com.elvaria.app.data.User;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import app.memo.ImageSaver;
import app.memo.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/home/bind_wechat")
public class BindWechatActivity extends BaseActivity {

  @BindView(R.id.qr) public ImageView qr;

  public Bitmap qrBitmap;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2131558430);
    ButterKnife.bind(this);
    if (User.getCurrent() != null
        && User.getCurrent().getWechatInfo() != null
     ) {
      Bitmap bitmap;

      String content = User.getCurrent().getWechatInfo().getBind_qrcode_url();
      QRCodeWriter writer = new QRCodeWriter();
      Map<EncodeHintType, String> hashtable = new HashMap<>();
      hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");
      try {
        // Encodes with the UTF-8 character-set hint into a matrix requested at 600 by 600, the
        // size the loops below assume.
        BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, 600, 600, hashtable);
        int[] rawData = new int[600 * 600];
        for (int i = 0; i < 600; i++) {
          for (int j = 0; j < 600; j++) {
            int color = Color.WHITE;
            if (bitMatrix.get(j, i)) {
              // RGB_565 drops alpha, so 0 is drawn as black
              color = 0;
            }
            // Pixels are stored row by row: x=j, y=i lands at index i*600+j, so x=5, y=2 goes to
            // index 1205.
            rawData[i * 600 + j] = color;
          }
        }
        bitmap = Bitmap.createBitmap(rawData, 0, 600, 600, 600, Bitmap.Config.RGB_565);
      } catch (WriterException e) {
        e.printStackTrace();
        // When encoding fails, the bitmap stays null, so the image view is cleared and saveQrCode
        // later returns without doing anything.
        bitmap = null;
      }
      this.qrBitmap = bitmap;
      qr.setImageBitmap(bitmap);
    } else {
      super.finish();
      User.syncWechatInfo();
    }
    User.syncWechatInfo();
  }

  @OnClick public void back() {
    super.finish();
    User.syncWechatInfo();
  }

  public void saveQrCode(List list) {
    if (qrBitmap == null) {
      return;
    }
    // A null result from ImageSaver counts as failure and shows the share_error toast.
    if (ImageSaver.saveBitmap(qrBitmap, "notes_bind_wechat.jpg") == null) {
      ToastUtils.showToast(R.string.share_error);
      return;
    }
    ToastUtils.showToast(2131886539);
  }

  public static void onPermissionDenied(List list) {
    ToastUtils.showToast(2131886454);
  }

  @Override
  public void finish() {
    super.finish();
    User.syncWechatInfo();
  }
}
