/*
 * Stand-in for the Tencent QQ open SDK's utilities: only the empty-text check the app uses.
 */
package com.tencent.open.utils;

public class Util {

    private Util() {
    }

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
