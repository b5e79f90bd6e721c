// Stand-in for the WeChat OpenSDK's com.tencent.mm.sdk.openapi.IWXAPI (the legacy WeChat OpenSDK is not served on
// Maven Central). There is no WeChat app behind it: it never signs anybody in or reports a share success by itself.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** The app's handle on the WeChat app; made by WXAPIFactory.createWXAPI. */
public interface IWXAPI {

    /** Registers the app id with this handle; false when WeChat is not installed. */
    boolean registerApp(String appId);

    /** Whether the WeChat app (package "com.tencent.mm") is installed on this device. */
    boolean isWXAppInstalled();

    /** The OpenSDK API level WeChat supports; 0 when it is unknown or WeChat is not installed. */
    int getWXAppSupportAPI();

    /** Hands the request to the WeChat app; false when WeChat is not installed or cannot take it. */
    boolean sendReq(BaseReq req);
}
