// Stand-in for the WeChat OpenSDK's com.tencent.mm.sdk.modelbase.BaseReq (the legacy WeChat OpenSDK is not served on
// Maven Central). There is no WeChat app behind it: a request only holds its fields until IWXAPI.sendReq hands it on.
package com.tencent.mm.sdk.modelbase;

/** A request to the WeChat app; transaction is the caller's own id for it. */
public abstract class BaseReq {
    public String transaction;
}
