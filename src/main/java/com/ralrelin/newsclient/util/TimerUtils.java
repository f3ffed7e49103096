/*
 * Static helpers that turn epoch times and date strings into display text: status labels and
 * colors for a start/end window, formatted dates, and relative "minutes/hours ago" strings read
 * from Android string resources. Most methods build a fresh SimpleDateFormat on each call, using
 * the device's default locale and time zone. toDate, friendly_time and friendly_times share two
 * per-thread formatters. friendly_times passes a millisecond string through refFormatNowDate and
 * toDate, then chooses between formats and formatMo. An email pattern check and a playback-time
 * formatter also live here.
 */
package com.ralrelin.newsclient.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ralrelin.newsclient.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.regex.Pattern;

@SuppressLint("SimpleDateFormat")
public class TimerUtils {

    /**
     * 判断视频是否已经结束
     */
    public static String liveTime(int startTime_s, int endTime_s) {
        //当前的时间
        int timeStamp = Integer.parseInt(timeStamp());
        // Times are whole seconds compared against the current second. Every test is strict, so a
        // call made exactly at startTime_s or endTime_s matches none of them and falls through to
        // the final label.
        if (startTime_s > timeStamp) return "未开始";
        if (startTime_s < timeStamp && timeStamp < endTime_s) return "直播中";
        if (timeStamp > endTime_s) return "已结束";
        return "直播";
    }


    /**
     * Same three-way window check as liveTime with activity wording, including the fall-through
     * label when the current second equals a bound.
     */
    public static String activityTime(int startTime_s, int endTime_s) {
        int timeStamp = Integer.parseInt(timeStamp());
        if (startTime_s > timeStamp) return "未开始";
        if (startTime_s < timeStamp && timeStamp < endTime_s) return "进行中";
        if (timeStamp > endTime_s) return "已结束";
        return "活动";
    }

    /**
     * Returns a color resource id, not a color value. The boundary seconds that liveTime labels
     * separately land in the last branch here and get the not-started color.
     */
    public static int liveColor(int startTime_s, int endTime_s) {
        //当前的时间
        int timeStamp = Integer.parseInt(timeStamp());
        if (startTime_s > timeStamp) {
            return R.color.colorPrimary;
        } else if (startTime_s < timeStamp && timeStamp < endTime_s) {
            return R.color.grey_600;
        } else if (timeStamp > endTime_s) {
            return R.color.black;
        } else {
            return R.color.colorPrimary;
        }
    }


    /**
     * 得到当前的时间戳
     */
    public static String timeStamp() {
        // Integer division drops the milliseconds, so the result is whole epoch seconds as a
        // decimal string, which the window methods above parse back with Integer.parseInt.
        String t = String.valueOf(System.currentTimeMillis() / 1000);
        return t;
    }

    /**
     * 时间戳转换成日期格式字符串
     *
     * @param timeStamp 秒级时间戳
     * @param format    日期格式，为空时使用 yyyy-MM-dd HH:mm:ss
     */
    public static String timeStamp2Date(String timeStamp, String format) {
        // The literal text "null" is treated like a missing value, so a value stringified from
        // null still yields an empty result.
        if (timeStamp == null || timeStamp.isEmpty() || timeStamp.equals("null"))
            return "";
        if (format == null || format.isEmpty())
            format = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Appending three zeros turns seconds into milliseconds as text, e.g. "1500000000" becomes
        // 1500000000000. A non-numeric string makes Long.valueOf throw NumberFormatException.
        return sdf.format(new Date(Long.valueOf(timeStamp + "000")));
    }

    /**
     * 日期格式字符串转换成时间戳
     *
     * @param date_str 字符串日期
     * @param format   如：yyyy-MM-dd HH:mm:ss
     */
    public static String date2TimeStamp(String date_str, String format) {
        // Any exception, including a parse mismatch or a null format, is printed and turned into
        // an empty string rather than propagated.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // getTime is in milliseconds, so dividing by 1000 yields seconds, the unit
            // timeStamp2Date expects.
            return String.valueOf(sdf.parse(date_str).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * SimpleDateFormat keeps mutable state while parsing and formatting, so each thread gets its
     * own instance. toDate uses this full date-time pattern.
     */
    private final static ThreadLocal<SimpleDateFormat> dateFormater = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };

    /**
     * Day-only formatter that friendly_time and friendly_times use to tell whether two instants
     * fall on the same local calendar day, by comparing the formatted strings.
     */
    private final static ThreadLocal<SimpleDateFormat> dateFormater2 = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    /**
     * 判断给定时间是否为今日
     **/
    public static boolean isToday(long time) {
        // Expects milliseconds. Both instants are rendered as yyyy-MM-dd in the default time zone
        // and compared as text, so any time on the current local date counts as today.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String paramDate = sdf.format(new Date(time));
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        String currentData = sdf.format(new Date());
        return currentData.equals(paramDate);
    }

    /**
     * 发布时间，刷新之后格式化时间
     */
    public static String formatFreshDateTime(long time) {
        String sFormat = "MM-dd HH:mm";
        SimpleDateFormat format = new SimpleDateFormat(sFormat);
        // Zero means no time was recorded and yields an empty string instead of the epoch date.
        return 0 == time ? "" : format.format(new Date(time));
    }

    public static String friendly_time_broke(String time) {
        return time;
    }

    /**
     * 将字符串转位日期类型
     *
     * @param sdate 格式为 yyyy-MM-dd HH:mm:ss 的日期字符串
     * @return 解析失败时返回 null
     */
    public static Date toDate(String sdate) {
        try {
            // The shared pattern requires the full yyyy-MM-dd HH:mm:ss form. A ParseException
            // becomes null, which callers turn into "Unknown".
            return dateFormater.get().parse(sdate);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 以友好的方式显示时间
     *
     * @param sdate 格式为 yyyy-MM-dd HH:mm:ss 的日期字符串
     */
    public static String friendly_time(Context context, String sdate) {
        Date time = toDate(sdate);
        if (time == null) {
            return "Unknown";
        }
        String ftime = "";
        Calendar cal = Calendar.getInstance();

        //判断是否是同一天
        String curDate = dateFormater2.get().format(cal.getTime());
        String paramDate = dateFormater2.get().format(time);
        // On the same local day the age is shown in whole hours, or in whole minutes under an hour
        // with a floor of one. For example, 90 minutes ago gives 5400000 / 3600000 = 1 hour, and
        // 20 seconds ago gives 0 minutes, raised to 1.
        if (curDate.equals(paramDate)) {
            int hour = (int) ((cal.getTimeInMillis() - time.getTime()) / 3600000);
            if (hour == 0) {
                int munites = (int) ((cal.getTimeInMillis() - time.getTime()) / 60000);
                ftime = Math.max(munites, 1) + context.getString(R.string.several_munites_ago);
            } else {
                ftime = hour + context.getString(R.string.several_hours_ago);
            }
            return ftime;
        }

        // Day counts come from dividing epoch milliseconds by one day, so they follow UTC day
        // boundaries rather than local ones. That is why a time on a different local day can still
        // give days == 0 and reuse the hour/minute wording.
        long lt = time.getTime() / 86400000;
        long ct = cal.getTimeInMillis() / 86400000;
        int days = (int) (ct - lt);
        if (days == 0) {
            int hour = (int) ((cal.getTimeInMillis() - time.getTime()) / 3600000);
            if (hour == 0) {
                int munites = (int) ((cal.getTimeInMillis() - time.getTime()) / 60000);
                ftime = Math.max(munites, 1) + context.getString(R.string.several_munites_ago);
            } else {
                ftime = hour + context.getString(R.string.several_hours_ago);
            }
        } else if (days == 1) {
            ftime = context.getString(R.string.yesterday);
        } else if (days == 2) {
            ftime = context.getString(R.string.the_day_before_yesterday);
        } else if (days > 2 && days <= 10) {
            ftime = days + context.getString(R.string.several_days_ago);
        } else if (days > 10) {
            ftime = dateFormater2.get().format(time);
        }
        return ftime;
    }

    /**
     * 将毫秒时间戳转为年月日时分
     *
     * @param time 毫秒时间戳
     */
    public static String formatDateTime(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(time);
    }

    public static String formatDateTimeBySeconds(long seconds) {
        return formatDateTime(seconds * 1000);
    }

    /**
     * 以友好的方式显示时间
     *
     * @param sdate 传入时间戳返回时分秒
     */
    public static String friendly_times(String sdate) {
        // sdate is a millisecond epoch string. It is formatted to yyyy-MM-dd HH:mm:ss and parsed
        // back, which drops the milliseconds. A non-numeric string throws inside refFormatNowDate
        // before the null check is reached.
        Date time = toDate(refFormatNowDate(sdate));
        if (time == null) {
            return "Unknown";
        }
        String ftime = "";
        Calendar cal = Calendar.getInstance();

        //判断是否是同一天
        String curDate = dateFormater2.get().format(cal.getTime());
        String paramDate = dateFormater2.get().format(time);
        // Same-day times show the clock time HH:mm:ss rather than a relative age.
        if (curDate.equals(paramDate)) {
            ftime = formats(time);
            return ftime;
        }

        // Same UTC-day arithmetic as friendly_time. Beyond two days the result is month-day from
        // formatMo, and a future date leaves the empty string.
        long lt = time.getTime() / 86400000;
        long ct = cal.getTimeInMillis() / 86400000;
        int days = (int) (ct - lt);
        if (days == 0) {
            ftime = formats(time);
        } else if (days == 1) {
            ftime = "昨天";
        } else if (days == 2) {
            ftime = "前天";
        } else if (days > 2) {
            ftime = formatMo(time);
        }
        return ftime;
    }

    /**
     * 将毫秒时间戳字符串格式化为年月日时分秒
     */
    public static String refFormatNowDate(String sdates) {
        // The value is taken as milliseconds. Long.valueOf throws NumberFormatException for a null
        // or non-numeric string.
        Date nowTime = new Date(Long.valueOf(sdates));
        SimpleDateFormat sdFormatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        String retStrFormatNowDate = sdFormatter.format(nowTime);
        return retStrFormatNowDate;
    }

    /**
     * 将毫秒时间戳字符串格式化为时分秒
     */
    public static String refFormatNowDates(String sdates) {
        // Only the time of day in the default time zone is kept, so instants exactly a day apart
        // produce the same text.
        Date nowTime = new Date(Long.valueOf(sdates));
        SimpleDateFormat sdFormatter = new SimpleDateFormat("HH:mm:ss");
        String retStrFormatNowDate = sdFormatter.format(nowTime);
        return retStrFormatNowDate;
    }

    /**
     * 获取系统当前时间
     */
    public static long currentTime() {
        return System.currentTimeMillis();
    }


    /**
     * 返回时分秒格式的时间字符串
     *
     * @param time 时间
     */
    public static String formats(Date time) {
        SimpleDateFormat format;
        format = new SimpleDateFormat("HH:mm:ss");
        return format.format(time);

    }

    public static String formatMo(Date time) {
        SimpleDateFormat format;
        format = new SimpleDateFormat("MM-dd");
        return format.format(time);

    }

    /**
     * 返回时分格式的时间字符串
     *
     * @param time 时间
     */
    public static String format(Date time) {
        return new SimpleDateFormat("HH:mm").format(time);
    }

    /**
     * Uses slashes rather than dashes between the date parts, unlike the other formatters here.
     */
    public static String dataToString(Date date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        return formatter.format(date);
    }

    private static final Pattern emailer = Pattern
            .compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

    public static boolean isEmail(String email) {
        if (email == null || email.trim().length() == 0)
            return false;
        return emailer.matcher(email).matches();
    }

    /**
     * 获取评论时间跟已当前时间差 最低1分钟
     *
     * @return String
     */
    public static String friendly_time_comment(Context context, long time) {
        // time is epoch milliseconds. Zero means unset and shows nothing.
        if (0 == time) {
            return "";
        }
        long cTime = System.currentTimeMillis();
        long offTime = cTime - time;
        // Anything a day old or older shows the absolute date and minute instead of a relative
        // age.
        if (offTime >= ONE_DAY_MILLISECONDS) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return format.format(new Date(time));
        }
        int minutes;
        if (offTime >= ONE_HOUR_MILLISECONDS) {
            // Whole hours, e.g. 150 minutes gives 9000000 / 3600000 = 2.
            minutes = (int) (offTime / ONE_HOUR_MILLISECONDS);
            return minutes + context.getResources().getString(R.string.several_hours_ago);
        } else {
            minutes = (int) (offTime / ONE_MIN_MILLISECONDS);
            // Under a minute is raised to 1, so a comment never reads zero minutes ago.
            minutes = minutes == 0 ? 1 : minutes;
            return minutes + context.getResources().getString(R.string.several_munites_ago);
        }
    }

    /**
     * 获取新闻时间跟当前时间的差值，超过一天时返回月-日
     *
     * @return String
     */
    public static String friendly_time_news(Context context, long time) {
        if (0 == time) {
            return "";
        }
        long cTime = System.currentTimeMillis();
        long offTime = cTime - time;
        // A day or more old shows only month-day. Younger items step down through hours, minutes
        // and finally whole seconds, e.g. 45000 ms gives 45 with serveral_seconds_ago.
        if (offTime >= ONE_DAY_MILLISECONDS) {
            SimpleDateFormat format = new SimpleDateFormat("MM-dd");
            return format.format(new Date(time));
        }
        int seconds;
        int minutes;
        int hours;
        if (offTime >= ONE_HOUR_MILLISECONDS) {
            hours = (int) (offTime / ONE_HOUR_MILLISECONDS);
            return hours + context.getResources().getString(R.string.several_hours_ago);
        } else if (offTime >= ONE_MIN_MILLISECONDS) {
            minutes = (int) (offTime / ONE_MIN_MILLISECONDS);
            return minutes + context.getResources().getString(R.string.several_munites_ago);
        } else {
            seconds = (int) (offTime / 1000);
            return seconds + context.getResources().getString(R.string.serveral_seconds_ago);
        }
    }

    /**
     * 获取直播时间跟当前时间的差值，不是当天时返回时:分
     *
     * @return String
     */
    public static String friendly_time_live(Context context, long time) {
        if (0 == time) {
            return "";
        }
        long cTime = System.currentTimeMillis();
        long offTime = cTime - time;
        // isToday catches times from an earlier local date that are still within 24 hours, e.g.
        // 23:50 yesterday viewed at 00:10. Those show HH:mm instead of a relative age.
        if (offTime >= ONE_DAY_MILLISECONDS || !isToday(time)) {
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            return format.format(new Date(time));
        }
        int seconds, minutes, hours;
        if (offTime >= ONE_HOUR_MILLISECONDS) {
            hours = (int) (offTime / ONE_HOUR_MILLISECONDS);
            return hours + context.getResources().getString(R.string.several_hours_ago);
        } else if (offTime >= ONE_MIN_MILLISECONDS) {
            minutes = (int) (offTime / ONE_MIN_MILLISECONDS);
            return minutes + context.getResources().getString(R.string.several_munites_ago);
        } else {
            seconds = (int) (offTime / 1000);
            return seconds + context.getResources().getString(R.string.serveral_seconds_ago);
        }
    }

    /**
     * The products fit in int (86400000 for a day) before widening to long. The friendly_time_*
     * methods above and getExpiredHour read these constants.
     */
    private static final long ONE_DAY_MILLISECONDS = 1000 * 60 * 60 * 24;
    private static final long ONE_HOUR_MILLISECONDS = 1000 * 60 * 60;
    private static final long ONE_MIN_MILLISECONDS = 1000 * 60;

    /**
     * 计算距离给定时间还有多少小时
     *
     * @param dateStr 格式为 yyyy-MM-dd HH:mm:ss 的日期字符串
     * @return 剩余小时数，已过期或解析失败时返回 -1
     */
    public static int getExpiredHour(String dateStr) {

        // -1 is the result both for times already passed and for unparseable text. Hours are
        // truncated, e.g. 5 h 59 min ahead gives 5, and anything under an hour ahead gives 0.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int hours = -1;

        try {
            Date mDateTime = dateFormat.parse(dateStr);//计算距离的日期
            Date nowTime = new Date();
            long l = mDateTime.getTime() - nowTime.getTime();//毫秒
            if (l > 0) {
                hours = (int) (l / ONE_HOUR_MILLISECONDS);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return hours;
    }

    public static String stringForTime(int timeMs) {
        // Values at or below zero, or at or above 86400000, short-circuit to 00:00.
        if (timeMs <= 0 || timeMs >= 24 * 60 * 60 * 1000) return "00:00";
        int totalSeconds = timeMs % 60;
        int minutes = (timeMs / 60) % 60;
        int hours = timeMs / 3600;
        StringBuilder stringBuffer = new StringBuilder();
        Formatter formatter = new Formatter(stringBuffer, Locale.getDefault());
        // The hour field appears only when non-zero. For example, 3725 gives 5, 62 % 60 = 2 and 1,
        // formatted as 1:02:05, while 125 gives 02:05.
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, totalSeconds).toString();
        } else {
            return formatter.format("%02d:%02d", minutes, totalSeconds).toString();
        }
    }
}
