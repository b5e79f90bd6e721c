// Stand-in for the WeChat OpenSDK's com.tencent.mm.sdk.modelmsg.SendAuth (the legacy WeChat OpenSDK is not served on
// Maven Central). There is no WeChat app behind it: an auth request never signs anybody in by itself.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendAuth {

    private SendAuth() {
    }

    /** A WeChat sign-in request: scope is the permission asked for (e.g. "snsapi_userinfo"), state is echoed back. */
    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }
}
