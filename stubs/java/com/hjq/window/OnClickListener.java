// Stand-in for com.github.getActivity:EasyWindow (JitPack only): the click callback of a window view.
package com.hjq.window;

import android.view.View;

public interface OnClickListener<V extends View> {
    void onClick(EasyWindow<?> easyWindow, V view);
}
