// Stand-in for hjq's com.hjq.toast.ToastUtils (getActivity/ToastUtils 8.x, served on JitPack/JCenter only, not on
// Maven Central): shows a short text as a system Toast, replacing the one still showing. Long texts stay longer.
// As with the library, init(Application) must run first (the app's Application does it).
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public final class ToastUtils {
    private static Application application;
    private static Toast lastToast;

    private ToastUtils() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static void show(int id) {
        checkInit();
        show(application.getResources().getText(id));
    }

    public static void show(CharSequence text) {
        checkInit();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Runnable show = () -> {
            if (lastToast != null) {
                lastToast.cancel();
            }
            // Texts longer than 20 characters need more time to read.
            lastToast = Toast.makeText(application, text, text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            lastToast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    private static void checkInit() {
        if (application == null) {
            throw new IllegalStateException("ToastUtils has not been initialized: call ToastUtils.init(application)");
        }
    }
}
