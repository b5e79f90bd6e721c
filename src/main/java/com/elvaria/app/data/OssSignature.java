package com.elvaria.app.data;

import java.io.Serializable;

/**
 * A signed OSS form-upload policy from the server: the upload goes to host as a multipart form
 * with the key under dir, OSSAccessKeyId (accessid), policy and Signature.
 */
public class OssSignature implements Serializable {
    public String accessid;
    public String host;
    public String policy;
    public String signature;
    public String dir;

    public String getAccessid() {
        return accessid;
    }

    public String getHost() {
        return host;
    }

    public String getPolicy() {
        return policy;
    }

    public String getSignature() {
        return signature;
    }

    public String getDir() {
        return dir;
    }
}
