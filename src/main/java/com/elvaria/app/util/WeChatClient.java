/*
 * Wraps the WeChat open SDK to share images and web pages and to start a WeChat login from an
 * Activity. getInstance registers the app with the SDK before any other method uses the IWXAPI
 * handle. Each share builds a media object and attaches a thumbnail shrunk by createBitmapToShare
 * and bitmap2Bytes. It then sends one request whose scene is either the timeline or a single chat.
 * For file images on a new enough WeChat and Android N or later, the file is first copied into the
 * app's external files folder and passed as a FileProvider content URI that WeChat is granted read
 * access to.
 */
package com.elvaria.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.elvaria.app.App;
import com.elvaria.app.R;
import com.hjq.toast.ToastUtils;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import app.memo.FileUploader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class WeChatClient {

    /**
     * 微信分享图片大小
     */
    protected static final int THUMB_SIZE = 150;

    /**
     * Set by init() and null until then, so every method that calls it needs an initialised
     * client.
     */
    protected IWXAPI api;

    /**
     * 用于调起相关页面
     */
    private Activity activity;

    protected WeChatClient(Activity activity) {

        this.activity = activity;
    }

    /**
     * Each call builds and registers a new client rather than returning a shared one.
     */
    public static WeChatClient getInstance(Activity activity) {
        WeChatClient client = new WeChatClient(activity);
        client.init();
        return client;
    }

    /**
     * 初始化实例时调用初始化
     */
    protected void init() {
        api = WXAPIFactory.createWXAPI(App.getInstance(), "YOUR_WECHAT_APP_ID", true);

        // 将该app注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    public void shareImage(Uri path, boolean toTimeline) {
        if (!api.isWXAppInstalled()) {
            ToastUtils.show(R.string.wechat_not_install);
            return;
        }
        String originFile;
        // Content URIs are turned into a file path; any other scheme uses the URI's path part as
        // it is.
        if ("content".equalsIgnoreCase(path.getScheme())) {
            originFile = FileUploader.getFilePath(App.getInstance(), path);
        } else originFile = path.getPath();


        // Both checks must pass to take the FileProvider route; otherwise WeChat receives the raw
        // file path.
        if (checkVersionValid(activity) && checkAndroidNotBelowN()) {
            File shareFile = new File(originFile);
            // The copy keeps the original file name under a shareData folder in the app's external
            // files directory.
            String shareFileName = activity.getExternalFilesDir(null) + "/shareData/" + shareFile.getName();
            try {
                FileUtils.fileCopy(originFile, shareFileName);
            } catch (IOException e) {
                e.printStackTrace();
                ToastUtils.show(R.string.share_fail);
                return;
            }

            File sharedFile = new File(shareFileName);
            // Null if the copy does not exist, in which case imagePath is null.
            String fileUri = getFileUri(activity, sharedFile);
            // The thumbnail is decoded from the original file, not from the copy.
            Bitmap shareBmp = BitmapFactory.decodeFile(originFile);
            Bitmap thumbBmp = createBitmapToShare(shareBmp);
            //创建多媒体对象
            WXImageObject imageObject = new WXImageObject();

            imageObject.imagePath = fileUri;
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObject;
            msg.setThumbImage(thumbBmp);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds serves as the transaction id, tagging each request
            // separately.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            // true posts to the timeline; false sends to a chat.
            req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        } else {

            Bitmap shareBmp = BitmapFactory.decodeFile(originFile);
            Bitmap thumbBmp = createBitmapToShare(shareBmp);
            //创建多媒体对象
            WXImageObject imageObject = new WXImageObject();

            imageObject.imagePath = originFile;
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imageObject;
            msg.setThumbImage(thumbBmp);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        }
    }

    /**
     * The bitmap itself travels inside the image object, so no file copy, version check or Android
     * check is involved.
     */
    public void shareImage(Bitmap shareBmp, boolean toTimeline) {
        if (!api.isWXAppInstalled()) {
            ToastUtils.show(R.string.wechat_not_install);
            return;
        }
        Bitmap thumbBmp = createBitmapToShare(shareBmp);
        //创建多媒体对象
        WXImageObject imageObject = new WXImageObject(shareBmp);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;
        msg.setThumbImage(thumbBmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * 由于微信限制,分享图片时的缩略图必须小于32kb,所以在这里压缩大小
     *
     * @param shareBmp 要分享的图
     * @return 缩放后的图片
     */
    protected Bitmap createBitmapToShare(Bitmap shareBmp) {
        if (shareBmp == null)
            return null;

        Bitmap thumbBmp;
        // scaleN is the larger of height/150 and width/150, so the longer edge becomes 150 px: a
        // 600x300 image gives scaleN 4 and a 150x75 thumbnail, while a 100x50 image gives scaleN
        // about 0.67 and is enlarged to 150x75.
        float scaleN = shareBmp.getHeight() / (float) THUMB_SIZE > shareBmp.getWidth() / (float) THUMB_SIZE ? shareBmp.getHeight() / (float) THUMB_SIZE : shareBmp.getWidth() / (float) THUMB_SIZE;
        // 这里指定32kb，是允许的最大值
        byte[] shareBmpBytes = bitmap2Bytes(Bitmap.createScaledBitmap(shareBmp, (int) (shareBmp.getWidth() / scaleN), (int) (shareBmp.getHeight() / scaleN), true), 32 * 1024);
        // The thumbnail is the compressed JPEG bytes decoded back into a Bitmap.
        thumbBmp = BitmapFactory.decodeByteArray(shareBmpBytes, 0, shareBmpBytes.length);
        return thumbBmp;
    }

    /**
     * Re-encodes as JPEG, lowering quality in steps of ten while the bytes exceed maxSize. Quality
     * 100 is encoded twice, and the loop stops once quality reaches 10, so the last attempt uses
     * 20 and the result can still be larger than maxSize.
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap, int maxSize) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        int quality = 100;
        while (output.toByteArray().length > maxSize && quality != 10) {
            output.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
            quality -= 10;
        }
        return output.toByteArray();
    }

    /**
     * Shares a link card. A null cover gives a null thumbnail, and empty content leaves the
     * description unset.
     */
    protected void share(String title, String content, String url, Bitmap cover, boolean toTimeline) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = title;
        msg.mediaObject = webpage;
        if (!TextUtils.isEmpty(content))
            msg.description = content;

        Bitmap thumbBmp = createBitmapToShare(cover);
        msg.setThumbImage(thumbBmp);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    public boolean isWXAppInstalled() {
        return api.isWXAppInstalled();
    }

    public void login() {
        if (!api.isWXAppInstalled()) {
            ToastUtils.show(R.string.wechat_not_install);
        }
        SendAuth.Req req = new SendAuth.Req();
        // The auth request asks for the userinfo scope and carries a fixed state string.
        req.scope = "snsapi_userinfo";
        req.state = "app_wechat";
        api.sendReq(req);
    }

    public boolean checkVersionValid(Context activity) {
        int ver = api.getWXAppSupportAPI();
        // Compares the API level reported by the installed WeChat against a fixed minimum.
        if (ver < 654314752) {
            return false;
        }
        return true;
    }

    public boolean checkAndroidNotBelowN() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return true;
        }
        return false;
    }

    public String getFileUri(Context context, File file) {
        if (file != null && file.exists()) {
            // The authority must match a FileProvider declared for the app, or getUriForFile
            // throws IllegalArgumentException.
            Uri fileUri = FileProvider.getUriForFile(context, "com.elvaria.app.fileprovider", file);
            // Grants WeChat's package read access to this one URI, without which it could not open
            // the content URI.
            context.grantUriPermission("com.tencent.mm", // 这里填微信包名
                    fileUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return fileUri.toString();
        } else {

            return null;
        }
    }
}
