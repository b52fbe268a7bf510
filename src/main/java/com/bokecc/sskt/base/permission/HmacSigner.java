/*
 * Produces a Base64 HMAC-SHA1 signature of a message. Both message and key are encoded as UTF-8,
 * so the result does not depend on the platform's default charset.
 */
package com.bokecc.sskt.base.permission;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

/**
 * Hmac 签名
 */
public class HmacSigner {

    /**
     * 使用 HMAC-SHA1 签名, 并用 base64 编码.
     */
    public static String sign(String msg, String key)
            throws InvalidKeyException, NoSuchAlgorithmException {
        Charset charset = Charset.forName("UTF-8");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes(charset), "HmacSHA1"));
        byte[] hash = mac.doFinal(msg.getBytes(charset));
        // The 20-byte SHA-1 MAC encodes to 28 Base64 characters, and the last one is '=' padding.
        return new String(Base64.encodeBase64(hash), charset);
    }
}
