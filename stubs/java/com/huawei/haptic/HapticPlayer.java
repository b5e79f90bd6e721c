// Stand-in for Huawei's haptics engine player com.huawei.haptic.HapticPlayer (part of Huawei devices' system
// image, not served by any registry): the player the app's com.huawei.devices.hapticsengine.HapticPlayer wraps.
// No haptics engine is here: it plays nothing and so reports no play state.
package com.huawei.haptic;

import android.content.Context;

public class HapticPlayer {

    /** Play-state callbacks; none comes without an engine. */
    public interface OnPlayStateListener {
    }

    private OnPlayStateListener listener;

    public HapticPlayer(Context context) {
    }

    public void setOnPlayStateListener(OnPlayStateListener listener) {
        this.listener = listener;
    }
}
