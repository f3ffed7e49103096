/*
 * Shows a seven-day check-in row and a button that records today's check-in through
 * CheckInManager. onCreate gets the manager and has it reset stale week data, then builds one
 * CheckInView per day and the streak text. A successful button press re-reads the days and updates
 * the existing views in place. Tapping today's circle while it is unchecked forwards to the
 * button, so both paths share one handler.
 */
package com.ralrelin.newsclient.quanzi.checkInDay

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.ralrelin.newsclient.R

class CheckInActivity : AppCompatActivity() {

    private val checkInButton: Button by lazy { findViewById<Button>(R.id.checkInButton) }
    private val statusTextView: TextView by lazy { findViewById<TextView>(R.id.statusTextView) }
    private val checkInContainer: LinearLayout by lazy { findViewById<LinearLayout>(R.id.checkInContainer) }
    private val continuousDaysTextView: TextView by lazy { findViewById<TextView>(R.id.continuousDaysTextView) }
    private var checkInManager: CheckInManager? = null
    /**
     * Built once in initCheckInViews. updateCheckInViews indexes it by each day's position, so its
     * order and size must match getCheckInDays, which gives seven days from 1 to 7.
     */
    private lateinit var checkInViews: List<CheckInView>

    private fun initCheckInViews() {
        val manager = checkInManager ?: return
        checkInViews = manager.getCheckInDays().map { checkInDay ->
            CheckInView(this@CheckInActivity).apply {
                day = checkInDay.day
                isChecked = checkInDay.isChecked
                isToday = checkInDay.isToday
                // Fixed at 120 by 120 pixels, not dp.
                layoutParams = LinearLayout.LayoutParams(120, 120)

                // 设置点击事件
                if (isToday && !isChecked) {
                    // The listener is attached only when the view is built, so the circle stays
                    // clickable after check-in, and a later tap reaches the already-checked
                    // branch.
                    setOnClickListener {
                        // 强制触发点击事件
                        checkInButton.performClick()
                    }
                }
            }
        }

        checkInViews.forEach { checkInContainer.addView(it) }
    }

    private fun updateCheckInViews() {
        val updatedCheckInDays = checkInManager?.getCheckInDays()
        updatedCheckInDays?.forEachIndexed { index, checkInDay ->
            checkInViews[index].apply {
                isChecked = checkInDay.isChecked
                isToday = checkInDay.isToday
                // CheckInView does not redraw by itself when its fields change, so this call is
                // what makes the new state visible.
                invalidate() // 重绘视图
            }
        }
    }


    private fun updateContinuousDays() {
        val continuousDays = checkInManager?.getContinuousCheckInDays()
        continuousDaysTextView.text = "当前连续签到: $continuousDays 天"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_check_in)

        // 初始化签到管理工具类
        checkInManager = CheckInManager.getInstance(this)

        // 检查是否需要重置签到数据
        checkInManager?.checkAndResetIfNeeded()

        // 初始化七天签到的布局
        initCheckInViews()

        // Runs after the reset and the view build, so the count reflects the current week's flags.
        updateContinuousDays()

        // 设置签到按钮的点击事件
        checkInButton.setOnClickListener {
            // checkInToday returns false when today's flag is already set. A null manager also
            // gives a non-true value and falls to the else branch.
            val isCheckedIn = checkInManager?.checkInToday()
            if (isCheckedIn == true) {
                statusTextView.text = "签到成功！"
                statusTextView.setTextColor(resources.getColor(android.R.color.holo_green_dark))
                updateCheckInViews()
                updateContinuousDays()
            } else {
                statusTextView.text = "今天已经签到过了哦~"
                statusTextView.setTextColor(resources.getColor(android.R.color.holo_red_dark))
            }
        }
    }
}
