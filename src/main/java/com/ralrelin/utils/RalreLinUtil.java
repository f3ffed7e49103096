package com.ralrelin.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class RalreLinUtil {

    /**
     * 时间标签
     */
    public static String newsTimeLabel(Context context, String strTime) {
        String strTimeLabel = "";
        try {
            long lTime = Util.parseDate(strTime);
            // 0 means today, 1 yesterday, and more than 1 gives MM-dd. A negative difference (a
            // future time) or a parse failure leaves "".
            long nDay = getDay(lTime);
            if (0 == nDay) {
                strTimeLabel = "今日";
            } else if (1 == nDay) {
                strTimeLabel = "昨日";
            } else if (nDay > 1) {
                strTimeLabel = Util.getFormatDate("MM-dd", lTime);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return strTimeLabel;
    }

    /**
     * 计算时间差 一天为单位
     */
    public static long getDay(long lTime) {
        // Both times are shifted forward 8 hours (28800000 ms) before integer division by 86400000.
        // Day numbers therefore change at 16:00 UTC, whatever the device time zone.
        long lNow = System.currentTimeMillis();
        // 8 hour offset, milliseconds per day
        return (lNow + 28800000L) / 86400000L - (lTime + 28800000L) / 86400000L;
    }


    /**
     * "今天" / "昨天" relative to the current local day, otherwise MM-dd
     */
    public static String parseDate(String date){
        // Returns null if either parse fails, unlike newsTimeLabel, which returns "".
        String dateString = null;
        try {
            long time = Util.parseDate(date);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long datatime = sdf.parse(date).getTime();
            Calendar cal = Calendar.getInstance();
            // rtime is the milliseconds elapsed since the device's local midnight. A smaller age
            // than rtime means the time falls today, and a future time also counts as today.
            long rtime=(cal.get(Calendar.HOUR_OF_DAY)*3600+cal.get(Calendar.MINUTE)*60+cal.get(Calendar.SECOND))*1000;
            long nowtime=cal.getTimeInMillis();
            if((nowtime-datatime)<(rtime)){
                return "今天";
            }else if((nowtime-datatime)<(rtime+86400000)){
                return "昨天";
            }else{
                return dateString = Util.getFormatDate("MM-dd", time);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }

}
