// Stand-in for com.github.getActivity:EasyWindow (JitPack only): the EasyWindow members ElvariaFloat calls.
package com.hjq.window;

import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.hjq.window.draggable.BaseDraggable;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class EasyWindow<X extends EasyWindow<?>> {

    private static final List<EasyWindow<?>> sWindows = new ArrayList<>();

    private final Context mContext;
    private final WindowManager mWindowManager;
    private final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();
    private View mContentView;
    private String mTag;
    private boolean mShowing;
    private BaseDraggable mDraggable;
    private OnWindowLifecycle mLifecycle;

    public static EasyWindow<?> with(Application application) {
        return new EasyWindow<>(application);
    }

    public static EasyWindow<?> findByTag(String tag) {
        for (EasyWindow<?> window : sWindows) {
            if (tag != null && tag.equals(window.mTag)) return window;
        }
        return null;
    }

    public static boolean existShowing() {
        for (EasyWindow<?> window : sWindows) {
            if (window.isShowing()) return true;
        }
        return false;
    }

    public EasyWindow(Context context) {
        mContext = context;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mParams.format = PixelFormat.TRANSLUCENT;
        mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        mParams.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        sWindows.add(this);
    }

    public X setTag(String tag) { mTag = tag; return (X) this; }

    public X setContentView(int layoutId) {
        mContentView = LayoutInflater.from(mContext).inflate(layoutId, null);
        if (mDraggable != null) mDraggable.start(this);
        return (X) this;
    }

    public X setGravity(int gravity) { mParams.gravity = gravity; return (X) this; }

    public X setXOffset(int x) { mParams.x = x; return (X) this; }

    public X setYOffset(int y) { mParams.y = y; return (X) this; }

    public X setAnimStyle(int id) { mParams.windowAnimations = id; return (X) this; }

    public X setDraggable(BaseDraggable draggable) {
        mDraggable = draggable;
        if (mContentView != null) draggable.start(this);
        return (X) this;
    }

    public <V extends View> X setOnClickListener(int id, OnClickListener<V> listener) {
        V view = mContentView.findViewById(id);
        if (view != null) view.setOnClickListener(v -> listener.onClick(this, view));
        return (X) this;
    }

    public X setOnWindowLifecycle(OnWindowLifecycle lifecycle) { mLifecycle = lifecycle; return (X) this; }

    public void show() {
        if (mContentView == null) return;
        if (mShowing) { update(); return; }
        mWindowManager.addView(mContentView, mParams);
        mShowing = true;
        if (mLifecycle != null) mLifecycle.onWindowShow(this);
    }

    public void update() {
        if (!mShowing) return;
        mWindowManager.updateViewLayout(mContentView, mParams);
        if (mLifecycle != null) mLifecycle.onWindowUpdate(this);
    }

    public void cancel() {
        if (!mShowing) return;
        mWindowManager.removeViewImmediate(mContentView);
        mShowing = false;
        if (mLifecycle != null) mLifecycle.onWindowCancel(this);
    }

    public void recycle() {
        if (mShowing) cancel();
        sWindows.remove(this);
        mLifecycle = null;
    }

    public boolean isShowing() { return mShowing; }

    public WindowManager.LayoutParams getWindowParams() { return mParams; }

    public View getContentView() { return mContentView; }

    public Context getContext() { return mContext; }

    public WindowManager getWindowManager() { return mWindowManager; }
}
