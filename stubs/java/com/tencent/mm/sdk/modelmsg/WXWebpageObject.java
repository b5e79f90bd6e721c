// Stand-in for the WeChat OpenSDK's com.tencent.mm.sdk.modelmsg.WXWebpageObject (the legacy WeChat OpenSDK is not
// served on Maven Central). There is no WeChat app behind it: the object only holds the link to share.
package com.tencent.mm.sdk.modelmsg;

/** A web page link to share. */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;

    public WXWebpageObject() {
    }

    public WXWebpageObject(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }
}
