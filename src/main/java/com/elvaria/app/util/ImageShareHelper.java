/*
 * Each getInstance call wraps the given context in a new helper. shareImage sends the image uri to
 * one named WeChat activity with an explicit send intent, so no app chooser appears.
 */
package com.elvaria.app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.memo.ToastUtils;

/**
 * Hands a saved picture to WeChat's own share screens: a chat, or Moments (timeline). Without
 * WeChat installed it says so and does nothing.
 */
public class ImageShareHelper {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private final Context context;

    private ImageShareHelper(Context context) {
        this.context = context;
    }

    public static ImageShareHelper getInstance(Context context) {
        return new ImageShareHelper(context);
    }

    public void shareImage(Uri uri, boolean timeline) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setComponent(new ComponentName(WECHAT_PACKAGE, timeline
                ? "com.tencent.mm.ui.tools.ShareToTimeLineUI"
                : "com.tencent.mm.ui.tools.ShareImgUI"));
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The read grant lets WeChat open a content uri that belongs to this app.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Starting an activity from a non-activity context needs a new task, or startActivity
        // throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Any failure to start the screen, whatever its cause, shows the same not-installed toast.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showText("WeChat is not installed");
        }
    }
}
