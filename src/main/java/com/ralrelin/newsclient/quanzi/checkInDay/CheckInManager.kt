/*
 * Keeps a weekly check-in record in SpUtils as seven boolean flags keyed by day of week, plus the
 * time of the last check-in. checkAndResetIfNeeded clears the flags once the stored time belongs
 * to an earlier week, and checkInToday sets today's flag. getCheckInDays and
 * getContinuousCheckInDays read the flags back for display. All state lives in SpUtils, so the
 * single instance holds none of its own.
 */
package com.ralrelin.newsclient.quanzi.checkInDay

import android.content.Context

import com.ralrelin.newsclient.entity.CheckInDay
import com.ralrelin.newsclient.util.SpUtils

import java.util.Calendar

class CheckInManager private constructor(context: Context) {

    companion object {
        @Volatile
        private var instance: CheckInManager? = null

        fun getInstance(context: Context): CheckInManager {
            // Double-checked locking on the volatile field lets only one instance be created. The
            // context is passed only to the constructor call and is not kept as a property.
            return instance ?: synchronized(this) {
                instance ?: CheckInManager(context.applicationContext).also {
                    instance = it
                }
            }
        }
    }

    // 检查并重置签到数据
    fun checkAndResetIfNeeded() {
        val currentCalendar = Calendar.getInstance()
        val lastCheckInDate = SpUtils.getLong("last_check_in_date", 0L)

        // No stored time means no check-in has happened yet, so there is nothing to reset.
        if (lastCheckInDate.toInt() == 0) {
            return
        }

        // 获取上次签到的日期
        val lastCalendar = Calendar.getInstance().apply { timeInMillis = lastCheckInDate }

        // 如果已进入新的一周（以周日为一周开始）或与上次签到日期相差七天及以上，重置签到数据
        val daysDifference = ((currentCalendar.timeInMillis - lastCalendar.timeInMillis) / (1000 * 60 * 60 * 24)).toInt()
        val currentDayOfWeek = currentCalendar.get(Calendar.DAY_OF_WEEK)
        val lastDayOfWeek = lastCalendar.get(Calendar.DAY_OF_WEEK)
        val sameDate = currentCalendar.get(Calendar.YEAR) == lastCalendar.get(Calendar.YEAR) &&
                currentCalendar.get(Calendar.DAY_OF_YEAR) == lastCalendar.get(Calendar.DAY_OF_YEAR)
        // Days use Calendar.DAY_OF_WEEK, with Sunday as 1 and Saturday as 7. A reset happens after
        // 7 or more whole days. It also happens when today's weekday is earlier than the last one,
        // because a Sunday was passed (last Friday 6, now Tuesday 3). It also happens on the same
        // weekday but a different date, which catches a gap just under seven whole days.
        if (daysDifference >= 7 || currentDayOfWeek < lastDayOfWeek || (currentDayOfWeek == lastDayOfWeek && !sameDate)) {
            for (day in 1..7) {
                SpUtils.put("check_in_day_$day", false)
            }
        }
    }

    // 检查是否可以签到
    fun checkInToday(): Boolean {
        val currentCalendar = Calendar.getInstance()
        val dayOfWeek = currentCalendar.get(Calendar.DAY_OF_WEEK)
        // Maps DAY_OF_WEEK 1..7 to the same 1..7: Sunday 1 gives 0 % 7 + 1 = 1 and Saturday 7
        // gives 6 % 7 + 1 = 7. This keeps it in step with the day numbers in getCheckInDays.
        val adjustedDayOfWeek = (dayOfWeek - 1) % 7 + 1

        // 如果今天对应的签到标记已存在，说明今天已经签到过了
        if (SpUtils.getBoolean("check_in_day_$adjustedDayOfWeek") && SpUtils.getBoolean("check_in_day_$adjustedDayOfWeek", false)) {
            return false // 返回 false 表示今天已经签到过
        }

        // 今天还没有签到，可以签到
        SpUtils.put("check_in_day_$adjustedDayOfWeek", true)
        // checkAndResetIfNeeded later compares against this stored time to detect that a new week
        // has begun.
        SpUtils.put("last_check_in_date", currentCalendar.timeInMillis) // 更新最后签到时间
        return true // 返回 true 表示签到成功
    }


    // 获取签到数据
    fun getCheckInDays(): List<CheckInDay> {
        val currentCalendar = Calendar.getInstance()
        val currentDayOfWeek = currentCalendar.get(Calendar.DAY_OF_WEEK)

        // Always returns seven entries, with day 1 (Sunday) first. Exactly one has isToday set,
        // because the current weekday maps into 1..7.
        return (1..7).map { day ->
            CheckInDay(
                day = day,
                isChecked = SpUtils.getBoolean("check_in_day_$day", false),
                isToday = (currentDayOfWeek - 1) % 7 + 1 == day
            )
        }
    }

    // 获取当前连续签到天数
    fun getContinuousCheckInDays(): Int {
        val checkInDays = getCheckInDays()
        var continuousDays = 0

        // Counts backward from today. With today on day 7, days 5, 6 and 7 checked gives 3; if
        // today is unchecked, the result is 0.
        for (i in checkInDays.indexOfFirst { it.isToday } downTo 0) {
            if (checkInDays[i].isChecked) {
                continuousDays++
            } else {
                break // 只要有一天没有签到就停止计算
            }
        }

        return continuousDays
    }
}
