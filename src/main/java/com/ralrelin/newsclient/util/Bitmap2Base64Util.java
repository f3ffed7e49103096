package com.ralrelin.newsclient.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Turns a picture into Base64 text for a web page (the caller adds "data:image/jpg;base64,").
 */
public class Bitmap2Base64Util {

    private Bitmap2Base64Util() {
    }

    /**
     * The bitmap as JPEG at quality 100, Base64 without line breaks so it fits in a JSON string. A
     * null bitmap (e.g. a file that could not be decoded) gives "".
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
