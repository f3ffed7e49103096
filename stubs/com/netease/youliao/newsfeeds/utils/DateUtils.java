package com.netease.youliao.newsfeeds.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Stand-in for the Youliao news-feed SDK (com.netease.youliao.newsfeeds): dates of articles.
 */
public class DateUtils {

    /**
     * "yyyy-MM-dd HH:mm:ss" as "MM-dd HH:mm"; other text is returned as it is, null as "".
     */
    public static String formatDate(String time) {
        if (time == null) {
            return "";
        }
        try {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
                    .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time));
        } catch (ParseException e) {
            return time;
        }
    }
}
