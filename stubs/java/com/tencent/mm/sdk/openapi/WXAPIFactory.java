// Stand-in for the WeChat OpenSDK's com.tencent.mm.sdk.openapi.WXAPIFactory (the legacy WeChat OpenSDK is not served
// on Maven Central). There is no WeChat app behind it: the handle it makes asks the PackageManager whether WeChat is
// installed and, if so, hands requests to it by a plain Intent; it never signs anybody in or reports a share success.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import java.io.File;

public class WXAPIFactory {

    private WXAPIFactory() {
    }

    /** checkSignature is kept for the caller's sake; this stand-in has no WeChat signature to check. */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IntentWXAPI(context.getApplicationContext() != null ? context.getApplicationContext() : context, appId);
    }

    private static class IntentWXAPI implements IWXAPI {
        private static final String WECHAT_PACKAGE = "com.tencent.mm";

        private final Context context;
        private String appId;

        IntentWXAPI(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return isWXAppInstalled();
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /** WeChat's API level can't be asked without WeChat's own protocol, so it is reported as unknown. */
        @Override
        public int getWXAppSupportAPI() {
            return 0;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req == null || !isWXAppInstalled()) {
                return false;
            }
            Intent intent = toIntent(req);
            if (intent == null) {
                return false;
            }
            intent.setPackage(WECHAT_PACKAGE);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return false;
            }
            try {
                context.startActivity(intent);
                return true;
            } catch (RuntimeException e) {
                // No activity after all, or a file:// Uri refused by the platform.
                return false;
            }
        }

        /** Shares go out as ACTION_SEND (WeChat lets the user pick chat or Moments); sign-in just opens WeChat. */
        private Intent toIntent(BaseReq req) {
            if (req instanceof SendMessageToWX.Req) {
                WXMediaMessage message = ((SendMessageToWX.Req) req).message;
                if (message == null) {
                    return null;
                }
                Intent intent = new Intent(Intent.ACTION_SEND);
                if (!TextUtils.isEmpty(message.title)) {
                    intent.putExtra(Intent.EXTRA_SUBJECT, message.title);
                }
                if (message.mediaObject instanceof WXImageObject) {
                    String path = ((WXImageObject) message.mediaObject).imagePath;
                    // Pixels without a file can't be passed on by Intent.
                    if (TextUtils.isEmpty(path)) {
                        return null;
                    }
                    Uri uri = Uri.parse(path);
                    if (uri.getScheme() == null) {
                        uri = Uri.fromFile(new File(path));
                    }
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    return intent;
                }
                if (message.mediaObject instanceof WXWebpageObject) {
                    String url = ((WXWebpageObject) message.mediaObject).webpageUrl;
                    if (TextUtils.isEmpty(url)) {
                        return null;
                    }
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT,
                            TextUtils.isEmpty(message.description) ? url : message.description + "\n" + url);
                    return intent;
                }
                return null;
            }
            if (req instanceof SendAuth.Req) {
                // WeChat is opened, nothing comes back: the user is not signed in by this stand-in.
                return context.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
            }
            return null;
        }
    }
}
