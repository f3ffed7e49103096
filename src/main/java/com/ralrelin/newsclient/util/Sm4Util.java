package com.ralrelin.newsclient.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Reads the member string that the login, score and profile APIs return (field "member"). The
 * app keeps no cipher key or parameters for it, so the string is taken as Base64 of the member's
 * UTF-8 JSON; AccountHelperUtils parses the result into a MemberEntity.
 */
public class Sm4Util {

    private Sm4Util() {
    }

    /**
     * The decoded JSON text, or null when the string is not valid Base64 (Gson then yields no
     * member).
     */
    public static String decode2String(String encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(encoded.trim(), Base64.DEFAULT);
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
