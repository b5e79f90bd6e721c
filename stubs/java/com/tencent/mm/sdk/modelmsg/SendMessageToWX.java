// Stand-in for the WeChat OpenSDK's com.tencent.mm.sdk.modelmsg.SendMessageToWX (the legacy WeChat OpenSDK is not
// served on Maven Central). There is no WeChat app behind it: a share request never reports a success by itself.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendMessageToWX {

    private SendMessageToWX() {
    }

    /** A share request: message is what to share, scene where to (a chat or Moments). */
    public static class Req extends BaseReq {
        /** Share into a chat. */
        public static final int WXSceneSession = 0;
        /** Share to Moments. */
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene = WXSceneSession;
    }
}
