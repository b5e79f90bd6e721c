// Stand-in for Walle's com.meituan.android.walle.ChannelInfo (library 1.1.7, not served on Maven Central):
// the channel name and the extra key/value pairs written into the APK's signing block. The app reads the
// block itself (ChannelHelper) and only builds this holder; no channel means the caller's default.
package com.meituan.android.walle;

import java.util.Map;

public class ChannelInfo {
    private final String channel;

    /** extraInfo holds the block's other pairs; the app reads none of them, so they are not kept. */
    public ChannelInfo(String channel, Map<String, String> extraInfo) {
        this.channel = channel;
    }

    /** The channel name, or null when the block carried none. */
    public String getChannel() {
        return channel;
    }
}
