/*
 * Holds one push upload event and signs it. getSign turns the object into JSON with Gson,
 * Base64-encodes that JSON, and computes an HMAC-SHA256 of the encoded text with the given key,
 * returned as lowercase hex. Setting any field after calling getSign changes the JSON, so a
 * signature taken earlier no longer matches.
 */
package com.elvaria.push;

import android.util.Base64;

import androidx.annotation.Keep;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

@Keep
public class PushUploadEvent {
    // Declaration order decides the JSON field order and therefore the signature.
    private String app_version;
    private String channel;
    private String device_token;
    private String event;
    private long message_batch_id;
    private long user_id;
    /**
     * The platform field is always serialized, so the fixed "android" value is part of every
     * signature.
     */
    private String platform = "android";

    public String getDevice_token() {
        return this.device_token;
    }

    public String getSign(String key) {
        String encryptStr = "";
        try {
            final String sData = new Gson().toJson(this);
            // NO_WRAP keeps the Base64 text on one line, so no line breaks get into the signed
            // bytes.
            final String encode = Base64.encodeToString(sData.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);

            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256");
            sha256_HMAC.init(secretKey);

            final byte[] bytes = sha256_HMAC.doFinal(encode.getBytes(StandardCharsets.UTF_8));

            StringBuilder sb = new StringBuilder();

            for (byte aByte : bytes) {
                // Masking with 0xFF turns negative bytes into 0 to 255. A byte of 0x0A gives "a",
                // which is padded to "0a", so each byte yields two characters and the digest
                // yields 64.
                String tmp = Integer.toHexString(0xFF & aByte);
                if (tmp.length() == 1) {
                    sb.append("0");
                }
                sb.append(tmp);
            }

            encryptStr = sb.toString();
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            // Signing failed; an empty signature is returned.
        }
        return encryptStr;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setMessage_batch_id(long message_batch_id) {
        this.message_batch_id = message_batch_id;
    }
}
