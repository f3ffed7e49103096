/*
 * Adjusts an activity window's system bars: it makes them transparent with the layout drawn
 * beneath, picks bar colors and icon shades by theme, and reads bar heights. Heights come from the
 * root insets of the content view and fall back to 0 when those are unavailable. The
 * handleSystemInsets variants instead install listeners that turn system bar insets into padding
 * on every dispatch.
 */
package com.ralrelin.newsclient.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.Window
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentActivity

object StatusUtil {
  /**
   * Null until the content view is attached to a window; all three callers map null to 0 or false.
   */
  private fun getWindowInsetsCompat(activity: FragmentActivity): WindowInsetsCompat? {
    val view = activity.findViewById<View>(android.R.id.content)
    return ViewCompat.getRootWindowInsets(view)
  }

  fun enableEdgeToEdge(window: Window?) {

    // A null window is ignored; API 30+ stops the decor fitting system windows, and older versions
    // set the equivalent layout flags.
    window?.apply {
      statusBarColor = Color.TRANSPARENT  // 状态栏全透明
      navigationBarColor = Color.TRANSPARENT  // 导航栏全透明
      // 全面屏样式
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // Android 11+ 推荐API
        setDecorFitsSystemWindows(false)
      } else {
        // 兼容旧版本
        @Suppress("DEPRECATION")
        decorView.systemUiVisibility =
            // 布局延伸至状态栏
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                // 布局延伸至导航栏
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION

      }


    }
  }

  fun FragmentActivity.getNavigationBarsHeight(): Int {
    return getWindowInsetsCompat(this)?.getInsets(
      WindowInsetsCompat.Type.navigationBars()
    )?.bottom ?: 0
  }

  @SuppressLint("DiscouragedApi", "InternalInsetResource")
  fun getStatusBarHeight(context: Context): Int {
    val resourceId = context.resources.getIdentifier(
      "status_bar_height",
      "dimen",
      "android"
    )
    // getIdentifier returns 0 when the dimen is missing, which gives a height of 0; this path does
    // not depend on window insets.
    return if (resourceId > 0) {
      context.resources.getDimensionPixelSize(resourceId)
    } else {
      0
    }

  }

  fun FragmentActivity.getStatusBarsHeight(): Int {
    return getWindowInsetsCompat(this)?.getInsets(
      WindowInsetsCompat.Type.statusBars()
    )?.top ?: 0
  }


  fun handleSystemInsets(view: View?) {

    view?.apply {
      // Replaces top and bottom padding with the status and navigation bar insets, discarding
      // earlier padding on those sides; left and right padding are kept.
      ViewCompat.setOnApplyWindowInsetsListener(this) { v, windowInsets ->
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        // 直接用系统栏高度设置上下padding
        v.setPadding(
          v.paddingLeft,
          insets.top,   // 状态栏高度
          v.paddingRight,
          insets.bottom // 导航栏高度
        )
        // Returning the insets unconsumed lets child views receive them too.
        windowInsets
      }
    }
  }

  fun handleSystemInsetsWithMargin(view: View?) {

    view?.apply {
      ViewCompat.setOnApplyWindowInsetsListener(this) { v, windowInsets ->
        val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Only the top inset is applied; bottom padding stays as it was.
        v.setPadding(
          v.paddingLeft,
          insets.top,   // 状态栏高度
          v.paddingRight,
          v.paddingBottom
        )
        windowInsets
      }
    }
  }


  // 检查是否有导航栏：
  fun FragmentActivity.hasNavigationBars(): Boolean {
    // A bar on the left or right edge has a bottom inset of 0, so it counts as absent.
    val insets = getWindowInsetsCompat(this) ?: return false

    // 检查导航栏是否可见
    return insets.isVisible(WindowInsetsCompat.Type.navigationBars()) &&
        insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom > 0
  }


  /**
   * 根据主题设置状态栏和导航栏颜色
   * @param window 当前窗口
   * @param isDarkTheme 是否为深色主题
   */
  fun setDarkStatus(window: Window?, isDarkTheme: Boolean) {

    if (isDarkTheme) {
      // 深色主题：设置状态栏和导航栏为黑色

      window?.statusBarColor = Color.BLACK
      window?.navigationBarColor = Color.BLACK
    } else {
      // 浅色主题：设置状态栏和导航栏为透明

      window?.statusBarColor = Color.TRANSPARENT
      window?.navigationBarColor = Color.TRANSPARENT
    }
  }

  fun setUserCenterStatus(window: Window?, isDarkTheme: Boolean) {

    if (isDarkTheme) {
      // 深色主题：设置状态栏和导航栏为浅蓝色（#E4F3F8）

      window?.statusBarColor = ColorUtils.parseColor("#E4F3F8")
      window?.navigationBarColor = ColorUtils.parseColor("#E4F3F8")
    } else {
      // 浅色主题：设置状态栏和导航栏为透明

      window?.statusBarColor = Color.TRANSPARENT
      window?.navigationBarColor = Color.TRANSPARENT
    }
  }

  /**
   * 根据主题更新系统栏图标的明暗样式
   */
  fun updateSystemBarColors(window: Window?, isDarkTheme: Boolean) {
    // Light appearance is the inverse of isDarkTheme, so a light theme gets dark icons on its
    // bars.
    val insetsController = window?.let { WindowCompat.getInsetsController(it, window.decorView) }

    // 设置状态栏图标颜色

    insetsController?.isAppearanceLightStatusBars = !isDarkTheme

    // 设置导航栏图标颜色

    insetsController?.isAppearanceLightNavigationBars = !isDarkTheme

  }
}
