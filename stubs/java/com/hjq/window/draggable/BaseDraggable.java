// Stand-in for com.github.getActivity:EasyWindow (JitPack only): base of the window drag handlers.
package com.hjq.window.draggable;

import android.view.MotionEvent;
import android.view.View;

import com.hjq.window.EasyWindow;

public abstract class BaseDraggable implements View.OnTouchListener {

    private EasyWindow<?> mEasyWindow;
    private OnWindowDraggingListener mDraggingListener;

    public void start(EasyWindow<?> easyWindow) {
        mEasyWindow = easyWindow;
        View view = easyWindow.getContentView();
        if (view != null) view.setOnTouchListener(this);
    }

    public EasyWindow<?> getEasyWindow() { return mEasyWindow; }

    public void setWindowDraggingListener(OnWindowDraggingListener listener) { mDraggingListener = listener; }

    /** Moves the window so its top-left corner is at the given screen point. */
    protected void updateLocation(float x, float y) {
        mEasyWindow.getWindowParams().x = (int) x;
        mEasyWindow.getWindowParams().y = (int) y;
        mEasyWindow.update();
    }

    protected void dispatchStartDraggingCallback() {
        if (mDraggingListener != null) mDraggingListener.onWindowDraggingStart(mEasyWindow);
    }

    protected void dispatchStopDraggingCallback() {
        if (mDraggingListener != null) mDraggingListener.onWindowDraggingStop(mEasyWindow);
    }

    @Override
    public abstract boolean onTouch(View v, MotionEvent event);

    public interface OnWindowDraggingListener {
        default void onWindowDraggingStart(EasyWindow<?> easyWindow) {}

        default void onWindowDraggingStop(EasyWindow<?> easyWindow) {}
    }
}
