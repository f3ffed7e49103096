/*
 * A process-wide stopwatch that counts whole seconds of use on the main thread. startTimer resets
 * and opens a segment, pauseTimer folds the open segment into accumulatedTime, resumeTimer opens a
 * new one, and getTotalTime adds the open segment to the stored total. While running, a runnable
 * re-posts itself on the main-looper handler every second. stopTimer and destroy clear the totals
 * and remove that runnable, and destroy also drops the handler.
 */
package com.ralrelin.newsclient.util

import android.os.Handler
import android.os.Looper
import com.orhanobut.logger.Logger
import java.lang.ref.WeakReference

object TimeStatisticsTimer {


  private const val UPDATE_INTERVAL = 1000L // 1秒

  private var handler: Handler? = null
  private var handlerRef: WeakReference<Handler>? = null
  private var runnableRef: WeakReference<Runnable>? = null

  private var startTime = 0L
  private var accumulatedTime = 0L // 累计时间（秒）
  private var isRunning = false

  init {
    initializeHandler()
  }

  private fun initializeHandler() {
    val mainHandler = Handler(Looper.getMainLooper())
    handler = mainHandler
    handlerRef = WeakReference(mainHandler)
  }

  /**
   * Whole seconds since startTime, truncated, so 2,500 ms elapsed gives 2; returns 0 when no
   * segment is open (startTime is 0).
   */
  private fun getCurrentSegmentTime(): Long {
    return if (startTime > 0) {
      (System.currentTimeMillis() - startTime) / 1000
    } else {
      0
    }
  }

  private fun createTimerRunnable(): Runnable {
    return object : Runnable {
      override fun run() {
        if (isRunning) {
          // Keeps rescheduling itself only while isRunning; once the flag is false, the next run
          // ends the chain.
          handlerRef?.get()?.postDelayed(this, UPDATE_INTERVAL)
        }
      }
    }
  }

  /**
   * 销毁计时器
   */
  fun destroy() {
    // 停止所有任务
    isRunning = false
    startTime = 0L
    accumulatedTime = 0L

    // 清理Handler回调
    runnableRef?.get()?.let { runnable ->
      handlerRef?.get()?.removeCallbacks(runnable)
    }

    // 清空引用
    runnableRef = null
    handler = null
    handlerRef = null
    Logger.e("TimeStatisticsTimer destroyed")
  }

  /**
   * 获取总共使用时间（包括当前进行中的时段）
   */
  fun getTotalTime(): Long {
    return if (isRunning) {
      accumulatedTime + getCurrentSegmentTime()
    } else {
      accumulatedTime
    }
  }

  /**
   * 检查是否已经被销毁
   */
  fun isDestroyed(): Boolean {
    // handlerRef is only created in init, so after destroy this stays true and later start or
    // resume calls post nothing.
    return handlerRef?.get() == null
  }


  /**
   * 是否正在运行
   */
  fun isRunning(): Boolean {
    return isRunning
  }


  /**
   * 暂停计时（保留累计时间）
   */
  fun pauseTimer() {
    if (isRunning) {
      isRunning = false
      updateAccumulatedTime()
      runnableRef?.get()?.let { runnable ->
        handlerRef?.get()?.removeCallbacks(runnable)
      }
    }
  }

  /**
   * 恢复计时（从暂停状态继续）
   */
  fun resumeTimer() {
    if (!isRunning) {
      startTime = System.currentTimeMillis()
      isRunning = true
      val runnable = createTimerRunnable()
      runnableRef = WeakReference(runnable)
      handlerRef?.get()?.postDelayed(runnable, UPDATE_INTERVAL)
    }
  }

  /**
   * 开始计时（清空之前的时间后重新计时）
   */
  fun startTimer() {
    // 先停止并清空之前的计时
    stopTimer()

    startTime = System.currentTimeMillis()
    isRunning = true

    val runnable = createTimerRunnable()
    runnableRef = WeakReference(runnable)
    handlerRef?.get()?.postDelayed(runnable, UPDATE_INTERVAL)
  }

  /**
   * 停止计时（清空所有累计时间）
   */
  fun stopTimer() {
    isRunning = false
    startTime = 0
    accumulatedTime = 0

    // 清理Handler回调
    runnableRef?.get()?.let { runnable ->
      handlerRef?.get()?.removeCallbacks(runnable)
    }
  }


  /**
   * 更新累计时间（当时间段结束时调用）
   */
  private fun updateAccumulatedTime() {
    if (startTime > 0) {
      // Resetting startTime closes the segment so a second call cannot add the same time twice;
      // segments of 2.5 s and 3.7 s accumulate 5, not 6.
      accumulatedTime += getCurrentSegmentTime()
      startTime = 0
    }
  }

}
