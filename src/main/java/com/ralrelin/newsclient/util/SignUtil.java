package com.ralrelin.newsclient.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The "sign" request header sent with the site id on API, image and JS-SDK requests.
 */
public class SignUtil {

    private SignUtil() {
    }

    /**
     * "&lt;t&gt;.&lt;md5&gt;": t is the current Unix time in seconds and md5 the lowercase hex MD5 of
     * the site id followed by t, e.g. "1700000000." + md5("100011700000000"). Since t travels in
     * the sign, a server can recompute it and reject old ones. The app holds no secret key, so
     * this only dates the request.
     */
    public static String getSign() {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        return timestamp + "." + md5Hex(AppConfig.SITTID + timestamp);
    }

    private static String md5Hex(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16));
                hex.append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5.
            throw new IllegalStateException(e);
        }
    }
}
