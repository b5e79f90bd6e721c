// Stand-in for the WeChat OpenSDK's com.tencent.mm.sdk.modelmsg.WXImageObject (the legacy WeChat OpenSDK is not
// served on Maven Central). There is no WeChat app behind it: the object only holds the image to share.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** An image to share, either as a path / content Uri string (imagePath) or as encoded bytes (imageData). */
public class WXImageObject implements WXMediaMessage.IMediaObject {
    public byte[] imageData;
    public String imagePath;

    public WXImageObject() {
    }

    /** Keeps the bitmap's pixels as PNG bytes. */
    public WXImageObject(Bitmap bitmap) {
        if (bitmap != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            imageData = out.toByteArray();
        }
    }
}
