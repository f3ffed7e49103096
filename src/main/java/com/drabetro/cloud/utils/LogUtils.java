/*
 * Thin wrappers over android.util.Log at debug, info and verbose levels; String.valueOf logs a
 * null message as the text "null".
 */
package com.drabetro.cloud.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }
}
