/*
 * Draws one check-in day as a circle with a "Day N" label over it. onDraw picks the circle style
 * from isChecked first, then from isToday, and adds a white tick inside a checked circle through
 * drawCheckMark. The three fields are plain properties, so a caller that changes them must call
 * invalidate before the change shows.
 */
package com.ralrelin.newsclient.quanzi.checkInDay

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import kotlin.math.min

class CheckInView @kotlin.jvm.JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var day: Int = 1
    var isChecked: Boolean = false
    var isToday: Boolean = false

    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f
        color = Color.parseColor("#CCCCCC")
    }

    private val checkedCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#4CAF50") // 签到时的填充色为绿色
    }

    private val todayCirclePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f // 边框宽度跟签到圆圈一致
        color = Color.parseColor("#2196F3") // 当天圆圈的边框颜色为蓝色
    }

    private val dayTextPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#333333")
        textSize = 40f
        textAlign = Paint.Align.CENTER
    }

    private fun drawCheckMark(canvas: Canvas, centerX: Float, centerY: Float) {
        val checkPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            strokeWidth = 6f
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
        }

        // For a 120 by 120 view the size is 20. The tick then runs from (cx−20, cy) down to
        // (cx−10, cy+10) and up to (cx+20, cy−10).
        val checkSize = min(width, height) / 6f

        val startX = centerX - checkSize / 2
        val startY = centerY + checkSize / 2
        val endX = centerX + checkSize
        val endY = centerY - checkSize / 2

        canvas.drawLine(centerX - checkSize, centerY, startX, startY, checkPaint)
        canvas.drawLine(startX, startY, endX, endY, checkPaint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerX = width / 2f
        val centerY = height / 2f - 10 // 向上移动 10px
        // The radius is a third of the shorter side, so a 120 by 120 view gets a radius of 40
        // around the center (60, 50).
        val radius = min(width, height) / 3f

        // 绘制签到的圆圈
        when {
            // A checked day is drawn filled even when it is today, so the blue today outline shows
            // only while today is unchecked.
            isChecked -> {
                // 已签到
                canvas.drawCircle(centerX, centerY, radius, checkedCirclePaint)
                drawCheckMark(canvas, centerX, centerY)
            }

            isToday -> { // 绘制今天的圆圈
                canvas.drawCircle(centerX, centerY, radius, todayCirclePaint)
            }

            else -> canvas.drawCircle(centerX, centerY, radius, circlePaint)
        }
        // 绘制日期文本
        val dayText = "Day $day"
        // Ascent is negative and descent is positive, so subtracting half their sum moves the
        // baseline down and centers the text's height on centerY.
        val textY = centerY - ((dayTextPaint.descent() + dayTextPaint.ascent()) / 2)
        canvas.drawText(dayText, centerX, textY, dayTextPaint)
    }
}
