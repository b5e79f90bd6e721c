// Stand-in for com.github.getActivity:EasyWindow (JitPack only): the window lifecycle callbacks.
package com.hjq.window;

public interface OnWindowLifecycle {
    default void onWindowShow(EasyWindow<?> easyWindow) {}

    default void onWindowUpdate(EasyWindow<?> easyWindow) {}

    default void onWindowCancel(EasyWindow<?> easyWindow) {}
}
