/*
 * Shares a local image to WeChat, either to a chat or to the timeline. shareImage first resolves
 * the URI to a file path. On newer WeChat with Android 7.0 or later, it copies the file into app
 * storage and exposes the copy through the FileProvider. It then builds a small JPEG thumbnail
 * with compressBitmap and sends the request through wxApi. The constructor does not set wxApi, so
 * it must be assigned before shareImage is called.
 */
package app.memo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.elvaria.app.App;
import com.elvaria.app.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class WeChatShareHelper {

    public Activity activity;
    public IWXAPI wxApi;

    public WeChatShareHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns null for null input; otherwise returns a new bitmap whose longer side is 150 px,
     * decoded back from JPEG data aimed at 32 KB.
     */
    public Bitmap compressBitmap(Bitmap bitSrc) {
        if (null == bitSrc) {
            return null;
        }

        final int THUMB_SIZE = 150;
        // 尺寸缩放
        Bitmap bitDest;
        int w = bitSrc.getWidth();
        int h = bitSrc.getHeight();
        int s = h > w ? h : w;
        // scale maps the longer side to 150 px: 600x300 gives scale 4 and a 150x75 result, and
        // 100x50 gives about 0.67 and is enlarged to 150x75.
        float scale = s / (float) THUMB_SIZE;
        bitDest = Bitmap.createScaledBitmap(bitSrc, (int) (bitSrc.getWidth() / scale),
                (int) (bitSrc.getHeight() / scale), true);

        // 质量压缩
        final int MAX_LENGTH = 1024 * 32;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int currentQuality = 100;
        bitDest.compress(Bitmap.CompressFormat.JPEG, currentQuality, baos);
        // Quality drops by 10 on each pass while the output is over 32 KB. The lowest quality
        // tried is 20, because the loop ends once currentQuality reaches 10, so the result can
        // still exceed 32 KB.
        while (baos.toByteArray().length > MAX_LENGTH && currentQuality != 10) {
            baos.reset();
            bitDest.compress(Bitmap.CompressFormat.JPEG, currentQuality, baos);
            currentQuality -= 10;
        }
        byte[] buffer = baos.toByteArray();
        bitDest = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
        return bitDest;
    }

    public void shareImage(Uri uri, boolean isFriendCircle) {
        if (wxApi.isWXAppInstalled()) {
            String path = null;
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                path = FileUploader.getFilePath(App.context, uri);
            } else {
                path = uri.getPath();
            }
            boolean isWxContentAuthAvaiable = wxApi.getWXAppSupportAPI() >= 0x27000D00;
            String imagePath = path;
            // use content uri if auth available
            if (isWxContentAuthAvaiable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The copy goes into a shareData folder in the app's external files directory and
                // keeps the original file name.
                File currentFile = new File(path);
                String destDir = activity.getExternalFilesDir(null) + "/" + "shareData";
                String destPath = destDir + "/" + currentFile.getName();
                try {
                    ToastUtils.copyFile(path, destPath);
                } catch (IOException e) {
                    // If the copy fails, a load-error toast is shown and nothing is sent.
                    e.printStackTrace();
                    ToastUtils.showToast(R.string.message_load_error);
                    return;
                }

                File realFile = new File(destPath);
                Context ctx = activity;
                // If the copy cannot be found, imagePath stays null and the request is sent
                // without an image path.
                imagePath = null;
                if (realFile.exists()) {
                    Uri realUri = FileProvider.getUriForFile(ctx, "com.elvaria.app.fileprovider", realFile);
                    // Read access is granted to the com.tencent.mm package so WeChat can open the
                    // content URI.
                    ctx.grantUriPermission("com.tencent.mm", realUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    imagePath = realUri.toString();
                }
            }

            // The thumbnail is always decoded from the original path; decodeFile gives null for an
            // unreadable file, and compressBitmap passes that null on.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            bitmap = compressBitmap(bitmap);
            WXImageObject imageObject = new WXImageObject();
            imageObject.imagePath = imagePath;

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObject;
            msg.setThumbImage(bitmap);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // isFriendCircle selects the timeline; otherwise the image goes to a chat session.
            req.scene = isFriendCircle ? SendMessageToWX.Req.WXSceneTimeline
                    : SendMessageToWX.Req.WXSceneSession;

            wxApi.sendReq(req);
        } else {
            ToastUtils.showToast(R.string.install_wechat_tip);
        }
    }

}
