/*
 * Logs through Android's Log; a null message is logged as "null".
 */
package com.netease.youliao.newsfeeds.utils;

import android.util.Log;

/**
 * Stand-in for the Youliao news-feed SDK (com.netease.youliao.newsfeeds): logging.
 */
public class NNFLogUtil {
    public static void v(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
