package com.netease.youliao.newsfeeds.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the Youliao news-feed SDK (com.netease.youliao.newsfeeds): stream helpers.
 */
public class IoUtils {

    /**
     * The whole stream as UTF-8 text; the stream is closed.
     */
    public static String readString(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
