/*
 * Wraps the haptic library's player, creating it for the given context and registering a
 * play-state listener.
 */
package com.huawei.devices.hapticsengine;

import android.content.Context;

public class HapticPlayer {
    public com.huawei.haptic.HapticPlayer player;
    public Context context;

    public HapticPlayer(Context context) {
        this.context = context;
        player = new com.huawei.haptic.HapticPlayer(this.context);
        // Field initializers run before the constructor body, so playStateListener is already
        // assigned here and is not null.
        player.setOnPlayStateListener(playStateListener);
    }

    public com.huawei.haptic.HapticPlayer.OnPlayStateListener playStateListener = new com.huawei.haptic.HapticPlayer.OnPlayStateListener() {
    };


}
