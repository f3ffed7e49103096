/*
 * Manages this app's own calendar in the system calendar provider and the news events booked into
 * it. checkAndAddCalendarAccount finds or creates a local calendar under a fixed account name and
 * type. addCalendarEvent inserts an event with a reminder into that calendar.
 * queryEventsByCustomId and both deleteCalendarEvent overloads find events by an ORIGINAL_ID made
 * of PREFIX_CALENDAR_ID followed by an item id. All writers share isCalendarHandle as a busy
 * marker, so a call that finds it set skips its provider writes. checkPermissionAndTodo requests
 * READ_CALENDAR and WRITE_CALENDAR and runs a caller's block once both are granted.
 */
package com.ralrelin.newsclient.util

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Color
import android.net.Uri
import android.provider.CalendarContract
import android.util.Log

import androidx.core.content.ContextCompat

import com.ralrelin.newsclient.entity.NewsListBean
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.orhanobut.logger.Logger

import java.util.Calendar
import java.util.TimeZone

object CalendarReminderUtils {
    /**
     * These four values describe the calendar row that addCalendarAccount creates.
     * checkCalendarAccount matches only on the account name and type, so changing either one makes
     * an existing install create a second calendar instead of finding its old one.
     */
    private const val CALENDARS_NAME = "android"
    private const val CALENDARS_ACCOUNT_NAME = "android.project.cn"
    private const val CALENDARS_ACCOUNT_TYPE = "com.android.project"
    private const val CALENDARS_DISPLAY_NAME = "android"

    /**
     * Provider paths for the calendars, events and reminders tables, parsed again at each use.
     */
    private const val CALENDER_URL = "content://com.android.calendar/calendars"
    private const val CALENDER_EVENT_URL = "content://com.android.calendar/events"
    private const val CALENDER_REMINDER_URL = "content://com.android.calendar/reminders"

    // 写入事件 original_id 的前缀，用于识别本应用添加的日历事件
    private const val PREFIX_CALENDAR_ID = "93285712"
    /**
     * Busy flag shared by addCalendarAccount, addCalendarEvent and both deleteCalendarEvent
     * overloads. Each sets it before writing to the provider and clears it on its exit paths. A
     * call that finds it already set makes no provider write.
     */
    private var isCalendarHandle = false

    /**
     * 2.获取系统日历账户表的现有人账户
     *
     * @param context Context
     * @return Int
     */
    @JvmStatic
    @SuppressLint("Range")
    fun checkCalendarAccount(context: Context): Int {
        val resolver = context.contentResolver
        val uri = Uri.parse(CALENDER_URL)

        // Reads only the calendars owned by this app's account and returns the _ID of the first
        // such row. A null cursor or no matching row gives -1.
        resolver.query(
            uri,
            null,
            "${CalendarContract.Calendars.ACCOUNT_NAME}=? AND ${CalendarContract.Calendars.ACCOUNT_TYPE}=?",
            arrayOf(CALENDARS_ACCOUNT_NAME, CALENDARS_ACCOUNT_TYPE),
            null
        ).use { cursor ->
            if (cursor == null) {
                return -1
            }

            val count = cursor.count
            // If several calendars share this account, the row the provider returns first wins.
            if (count > 0) {
                cursor.moveToFirst()
                return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID))
            } else {
                return -1
            }
        }
    }

    /**
     * 创建新的日历账户
     *
     * @param context 上下文
     * @return Long 新建日历的id，失败返回 -1
     */
    @JvmStatic
    private fun addCalendarAccount(context: Context): Long {
        var calId: Long = -1
        // While another operation holds the busy flag, nothing is inserted and -1 is returned,
        // which checkAndAddCalendarAccount then reports as failure.
        if (!isCalendarHandle) {
            isCalendarHandle = true
            val timeZone = TimeZone.getDefault()
            val value = ContentValues().apply {
                put(CalendarContract.Calendars.NAME, CALENDARS_NAME)
                put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
                put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME)
                put(CalendarContract.Calendars.VISIBLE, 1)
                put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE)
                put(
                    CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                    CalendarContract.Calendars.CAL_ACCESS_OWNER
                )
                put(CalendarContract.Calendars.SYNC_EVENTS, 1)
                put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.id)
                put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME)
                put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0)
            }

            var calendarUri = Uri.parse(CALENDER_URL)
            // The provider accepts new calendar rows only from a sync adapter, so the URI carries
            // CALLER_IS_SYNCADAPTER plus the account name and type the row belongs to.
            calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(
                    CalendarContract.Calendars.ACCOUNT_TYPE,
                    CALENDARS_ACCOUNT_TYPE
                )
                .build()

            val result = context.contentResolver.insert(calendarUri, value)
            isCalendarHandle = false
            // insert returns the URI of the new row, and parseId reads its trailing numeric id; a
            // null result gives -1.
            calId = if (result == null) -1 else ContentUris.parseId(result)
        }

        return calId
    }

    /**
     * 3.检查是否已经添加了日历账户，如果没有添加则先创建一个日历账户
     *
     * @param context Context
     * @return Int
     */
    @JvmStatic
    fun checkAndAddCalendarAccount(context: Context): Int {
        // Any id of 0 or more counts as found; only -1 leads to creating a calendar.
        val oldId = checkCalendarAccount(context)
        return if (oldId >= 0) {
            oldId
        } else {
            val addId = addCalendarAccount(context)
            if (addId >= 0) {
                // This queries again instead of returning addId, so the result is the first
                // calendar row of this app's account, not necessarily the new one.
                checkCalendarAccount(context)
            } else {
                -1
            }
        }
    }

    /**
     * Books item as an event in this app's calendar, tagged so the other methods can find it, and
     * adds a reminder. A null context or a missing calendar reports onFailure. Any exception is
     * logged, clears the busy flag and reports its message.
     */
    @JvmStatic
    fun addCalendarEvent(context: Context?, item: NewsListBean, callback: CalendarOperationCallback? = null) {
        try {
            if (context == null) {
                callback?.onFailure("Context is null")
                return
            }

            val calendarId = checkAndAddCalendarAccount(context)
            if (calendarId < 0) {
                callback?.onFailure("Failed to get calendar account")
                return
            }

            // When the busy flag is already set, the method returns without writing and without
            // calling back.
            if (!isCalendarHandle) {
                isCalendarHandle = true

                val title = item.listtitle.toString()
                val calendar = Calendar.getInstance()
                // topic_starttime and topic_endtime are in seconds, and multiplying by 1000 gives
                // the milliseconds the provider stores; for example 1700 becomes 1700000. The
                // Calendar round trip leaves the value unchanged.
                calendar.timeInMillis = item.extra.topic_starttime.toLong() * 1000
                val dtStart = calendar.time.time

                calendar.timeInMillis = item.extra.topic_endtime.toLong() * 1000
                val dtEnd = calendar.time.time

                val event = ContentValues().apply {
                    put(CalendarContract.Events.TITLE, title)
                    put(CalendarContract.Events.EVENT_LOCATION, "")
                    put(CalendarContract.Events.DESCRIPTION, item.listtitle)
                    // This key is what queryEventsByCustomId and the id-based delete look up.
                    // Nothing here checks for an existing event, so booking the same metadataid
                    // twice gives two rows with this key, and the id-based delete then removes
                    // both.
                    put(CalendarContract.Events.ORIGINAL_ID, PREFIX_CALENDAR_ID + item.metadataid)
                    put(CalendarContract.Events.CALENDAR_ID, calendarId)
                    put(CalendarContract.Events.DTSTART, dtStart)
                    put(CalendarContract.Events.DTEND, dtEnd)
                    put(CalendarContract.Events.HAS_ALARM, 1)
                }
                Logger.d("预约日期:${item.listtitle}日期 ${TimerUtils.formatDateTimeBySeconds(item.extra.topic_starttime.toLong())} 结束日期: ${TimerUtils.formatDateTimeBySeconds(item.extra.topic_endtime.toLong())}")
                // The event time zone is fixed to Asia/Shanghai, unlike the calendar, which uses
                // the device default zone. DTSTART and DTEND remain UTC milliseconds either way.
                event.put(CalendarContract.Events.EVENT_TIMEZONE, "Asia/Shanghai")

                // The reminder below needs the new event's id, so a null insert result clears the
                // busy flag and ends the method here.
                val newEvent = context.contentResolver.insert(
                    Uri.parse(CALENDER_EVENT_URL),
                    event
                ) ?: run {
                    isCalendarHandle = false
                    return
                }

                // The reminder refers to the event by the id parsed from its URI and raises an
                // alert 10 minutes before DTSTART; HAS_ALARM=1 above marks the event as having
                // one.
                val reminders = ContentValues().apply {
                    put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent))
                    put(CalendarContract.Reminders.MINUTES, 10)
                    put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT)
                }

                context.contentResolver.insert(Uri.parse(CALENDER_REMINDER_URL), reminders)
                    ?: run {
                        isCalendarHandle = false
                        return
                    }
                // notifyChange tells observers of the events URI that its data changed.
                context.contentResolver.notifyChange(Uri.parse(CALENDER_EVENT_URL), null)

                isCalendarHandle = false
                callback?.onSuccess()
            }
        } catch (e: Exception) {
            Logger.e(e.message ?: "")
            isCalendarHandle = false
            callback?.onFailure(e.message ?: "Unknown error")
        }
    }

    /**
     * Deletes every event, in any calendar, whose ORIGINAL_ID equals PREFIX_CALENDAR_ID plus item.
     * The delete count is not checked, so onSuccess fires whether or not any row matched. A null
     * argument or an exception reports onFailure, and a set busy flag means no delete and no
     * callback.
     */
    @JvmStatic
    @SuppressLint("Range")
    fun deleteCalendarEvent(context: Context?, item: String?, callback: CalendarOperationCallback? = null) {
        if (context == null || item == null) {
            callback?.onFailure("Context or dataIdList is null")
            return
        }

        try {
            if (!isCalendarHandle) {
                isCalendarHandle = true
                val dataId = PREFIX_CALENDAR_ID + item
                val deleteWhere = "${CalendarContract.Events.ORIGINAL_ID}=?"
                val deleteWhereArgs = arrayOf(dataId)

                context.contentResolver.delete(
                    Uri.parse(CALENDER_EVENT_URL),
                    deleteWhere,
                    deleteWhereArgs
                )
                context.contentResolver.notifyChange(Uri.parse(CALENDER_EVENT_URL), null)

                isCalendarHandle = false
                callback?.onSuccess()
            }
        } catch (e: Exception) {
            isCalendarHandle = false
            callback?.onFailure(e.message ?: "Unknown error")
        }
    }

    /**
     * 根据 custom_id 查询事件是否存在
     */
    @JvmStatic
    @SuppressLint("Range")
    fun queryEventsByCustomId(
        context: Context,
        customId: String
    ): Boolean {
        return try {
            // query throws a SecurityException without read permission, so that case is checked
            // first and answered with false, as if no event existed.
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.READ_CALENDAR
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                Logger.e("权限未授予")
                return false
            }
            // 查询条件：original_id = ?
            val dataId = PREFIX_CALENDAR_ID + customId
            val uri = Uri.parse(CALENDER_EVENT_URL)
            // Only the row count is used, so the projection stays small.
            val projection = arrayOf(
                CalendarContract.Events.ORIGINAL_ID,
                CalendarContract.Events._ID
            )
            val selection = "${CalendarContract.Events.ORIGINAL_ID}=?"
            val selectionArgs = arrayOf(dataId)

            val cursor: Cursor? = context.contentResolver.query(
                uri,
                projection,
                selection,
                selectionArgs,
                null
            )

            // use closes the cursor, and a null cursor falls through to false.
            cursor?.use {
                val count = it.count
                return count > 0
            } ?: false
        } catch (e: Exception) {
            Logger.e("查询日历事件失败: ${e.message}")
            false
        }
    }


    /**
     * Result of addCalendarEvent and the id-based delete; onFailure carries a message.
     */
    interface CalendarOperationCallback {
        fun onSuccess()
        fun onFailure(error: String)
    }

    /**
     * callBack runs only when every requested permission is granted, so a partial grant does
     * nothing. A permanent denial shows a toast and opens the settings page for the denied
     * permissions; any other denial only shows a toast.
     */
    fun checkPermissionAndTodo(context: Context, callBack: () -> Unit) {
        XXPermissions.with(context)
            .permission(Permission.WRITE_CALENDAR)
            .permission(Permission.READ_CALENDAR)
            .request(object : OnPermissionCallback {
                override fun onGranted(
                    list: List<String>,
                    all: Boolean
                ) {
                    if (all) {
                        callBack()
                    }
                }

                override fun onDenied(
                    list: List<String>,
                    never: Boolean
                ) {
                    super.onDenied(list, never)
                    if (never) {
                        ToastUtil.show("权限被永久拒绝，请手动授予日历权限")
                        XXPermissions.startPermissionActivity(context, list)
                    } else {
                        ToastUtil.show("获取日历权限失败")
                    }
                }
            })
    }

    /**
     * 删除与开始时间戳和结束时间戳范围重叠、且由本应用添加的日历事件
     *
     * @param context Context 上下文
     * @param startTime Long 开始时间戳（毫秒）
     * @param endTime Long 结束时间戳（毫秒）
     */
    @JvmStatic
    @SuppressLint("Range")
    fun deleteCalendarEvent(context: Context?, startTime: Long, endTime: Long, callBack: DeleteCalendarCallBack) {
        // This overload has no failure callback, and each of its return paths calls
        // onDeleteComplete, including this one.
        if (context == null) {
            callBack.onDeleteComplete()
            return
        }


        // 定义查询 URI
        var uri: Uri? = null
        var cursor: Cursor? = null
        try {
            // The query has no selection, so every event the provider exposes is read and then
            // filtered in the loop.
            uri = Uri.parse(CALENDER_EVENT_URL)
            // 查询所有日历事件
            cursor = context.contentResolver.query(uri, null, null, null, null)
        } catch (e: Exception) {
            isCalendarHandle = false
            callBack.onDeleteComplete()
            Logger.d(e.toString())
            return
        }

        if (cursor == null) {
            callBack.onDeleteComplete()
            return
        }

        try {
            // When the busy flag is set, the loop is skipped but onDeleteComplete still runs.
            if (!isCalendarHandle) {
                isCalendarHandle = true

                if (cursor.count > 0) {
                    cursor.moveToFirst()
                    while (!cursor.isAfterLast) {
                        // 获取事件的 ORIGINAL_ID（假设以 PREFIX_CALENDAR_ID 为前缀的是可删除的事件）
                        val originalId: String? =
                            cursor.getString(cursor.getColumnIndex(CalendarContract.Events.ORIGINAL_ID))

                        // 获取事件的开始时间和结束时间
                        val eventStartTime =
                            cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTSTART))
                        // The overlap test below is strict at both ends. With startTime 100 and
                        // endTime 200, an event from 150 to 250 is deleted, while one ending at
                        // 100 or starting at 200 is kept.
                        val eventEndTime =
                            cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTEND))

                        // 检查事件是否在指定时间戳范围内
                        if (eventEndTime > startTime && eventStartTime < endTime) {
                            // 检查事件是否可删除并删除事件
                            if (originalId?.startsWith(PREFIX_CALENDAR_ID) == true) {
                                // 获取事件 ID 并删除事件
                                val eventId =
                                    cursor.getInt(cursor.getColumnIndex(CalendarContract.Events._ID))
                                // Each matching event is deleted by its _ID appended to the events
                                // URI, one delete per row.
                                val eventUri = Uri.parse(CALENDER_EVENT_URL)
                                val deleteUri = ContentUris.withAppendedId(
                                    eventUri,
                                    eventId.toLong()
                                )

                                val rows = context.contentResolver.delete(deleteUri, null, null)
                                // A count of 0 or less means nothing was removed; either way only
                                // a log line differs and the loop continues.
                                if (rows <= 0) {
                                    Log.e(
                                        "jerome",
                                        "日历事件删除失败：$originalId"
                                    )
                                } else {
                                    Log.e(
                                        "jerome",
                                        "日历事件删除成功：$originalId"
                                    )
                                }
                            }
                        }

                        cursor.moveToNext() // 移动到下一行
                    }
                }

                isCalendarHandle = false
            }
            callBack.onDeleteComplete()
        } catch (e: Exception) {
            isCalendarHandle = false
            callBack.onDeleteComplete()
            Logger.d(e.toString())
        } finally {
            // The cursor is closed here on every path after it was obtained, including when the
            // busy flag skipped the loop.
            cursor.close()
        }
    }
    /**
     * Completion signal for the range delete; it carries no result.
     */
    interface DeleteCalendarCallBack{
        fun onDeleteComplete()
    }
}
