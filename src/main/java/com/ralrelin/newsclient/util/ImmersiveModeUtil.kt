/*
 * Stateless helpers that switch an Activity window between edge-to-edge and normal layout, colour
 * and hide or show the system bars, and pad views by the bar insets. Every window method splits at
 * Android 11 (API R). From R on it uses setDecorFitsSystemWindows and
 * WindowInsetsControllerCompat. Below R it sets the deprecated systemUiVisibility flags. Once a
 * window stops fitting system windows, content draws under the bars, so the inset handlers are
 * what keep views clear of them. Attaching one of those handlers to a view replaces any insets
 * listener attached earlier, so a view can carry only one of them.
 */
package com.ralrelin.newsclient.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import kotlin.jvm.JvmStatic

object ImmersiveModeUtil {

    // 进入沉浸模式，内容延伸到系统栏下方，系统栏背景透明
    @JvmStatic
    fun enterImmersiveMode(activity: Activity?) {
        // A null activity makes the call a no-op, as in the other Activity-taking methods here.
        if (activity == null) return

        val window = activity.window
        val decorView = window.decorView

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // false lets content draw under the status and navigation bars, which are then made
            // transparent so that content shows through.
            window.setDecorFitsSystemWindows(false)

            // 保持状态区域透明
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT
        } else {
            @Suppress("DEPRECATION")
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

            @Suppress("DEPRECATION")
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            // 透明状态栏
            window.statusBarColor = Color.TRANSPARENT
        }

        // 状态栏使用深色图标（适用于浅色背景）
        val insetsController = WindowInsetsControllerCompat(window, decorView)
        // true asks for dark status bar icons, readable on a light background.
        insetsController.isAppearanceLightStatusBars = true
    }

    // 退出沉浸模式，恢复状态栏和导航栏
    @JvmStatic
    fun exitImmersiveMode(activity: Activity?) {
        if (activity == null) return

        val window = activity.window
        val decorView = window.decorView

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Only window fitting or the layout flags are restored; bar colours set on entry are
            // left as they are.
            window.setDecorFitsSystemWindows(true)
        } else {
            @Suppress("DEPRECATION")
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        }

        // 状态栏使用深色图标
        val insetsController = WindowInsetsControllerCompat(window, decorView)
        insetsController.isAppearanceLightStatusBars = true
    }

    // 获取状态栏高度
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        // The context must be an Activity or the cast throws; the result is 0 when the decor view
        // has no root insets yet, for example before it is attached.
        val window = (context as Activity).window
        val decorView = window.decorView
        val windowInsets = ViewCompat.getRootWindowInsets(decorView)
        val insets = windowInsets?.getInsets(WindowInsetsCompat.Type.statusBars())
        return insets?.top ?: 0
    }

    // 处理导航栏内边距 (添加底部 padding)
    @JvmStatic
    fun handleNavigationInsetsWithMargin(view: View?) {
        if (view != null) {
            // Only the bottom padding follows the navigation bar height; top padding is forced to
            // 0 and the side paddings are kept.
            ViewCompat.setOnApplyWindowInsetsListener(view) { v, windowInsets ->
                val insets = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars())
                // 设置底部内边距为导航栏高度
                v.setPadding(v.paddingLeft, 0, v.paddingRight, insets.bottom)
                // The insets are returned unconsumed, so child views still receive them.
                windowInsets
            }
        }
    }

    // 处理状态栏内边距 (添加顶部 padding)
    @JvmStatic
    fun handleStatusBarInsetsWithMargin(view: View?) {
        if (view != null) {
            // Uses the top inset of all system bars combined; bottom padding is forced to 0 and
            // the side paddings are kept.
            ViewCompat.setOnApplyWindowInsetsListener(view) { v, windowInsets ->
                val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                // 设置顶部内边距为状态栏高度
                v.setPadding(v.paddingLeft, insets.top, v.paddingRight, 0)
                windowInsets
            }
        }
    }

    // 隐藏导航栏
    @JvmStatic
    fun hideSystemUI(activity: Activity?) {
        if (activity == null) return

        val window = activity.window
        val decorView = window.decorView

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val insetsController = WindowInsetsControllerCompat(window, decorView)
            // On R and later only the navigation bar is hidden, and a swipe shows it briefly
            // before it hides again.
            insetsController.hide(WindowInsetsCompat.Type.navigationBars())
            insetsController.systemBarsBehavior =
                WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        } else {
            // Below R these flags hide the navigation bar in sticky immersive mode while keeping
            // the layout stable behind it.
            @Suppress("DEPRECATION")
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        }
    }

    /**
     * 根据主题设置状态栏和导航栏的深色模式
     *
     * @param window 需要设置的窗口
     * @param isDarkTheme 是否为深色模式
     */
    @JvmStatic
    fun setDarkStatus(window: Window?, isDarkTheme: Boolean) {
        // A null window leaves the bars unchanged because every assignment is a safe call.
        if (isDarkTheme) {
            // 深色模式：黑色背景
            window?.statusBarColor = Color.BLACK
            window?.navigationBarColor = Color.BLACK
        } else {
            // 浅色模式：透明背景
            window?.statusBarColor = Color.TRANSPARENT
            window?.navigationBarColor = Color.TRANSPARENT
        }
    }

    // 显示导航栏
    @JvmStatic
    fun showSystemUI(activity: Activity?) {
        if (activity == null) return
        val window = activity.window
        val decorView = window.decorView
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val insetsController = WindowInsetsControllerCompat(window, decorView)
            // Both bar types are shown, undoing hideSystemUI and any other hide of either bar.
            insetsController.show(WindowInsetsCompat.Type.statusBars())
            insetsController.show(WindowInsetsCompat.Type.navigationBars())
        } else {
            // Below R, leaving out the hide-navigation flag makes the bar visible again, while the
            // layout flags keep content laid out under the bars.
            @Suppress("DEPRECATION")
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        }
    }
}
