@file:JvmName("ViewExt")

package com.ralrelin.newsclient.util.ext

import android.view.View
import com.ralrelin.newsclient.R

/**
 * Sets a click listener that drops clicks coming less than [intervalMs] milliseconds after the
 * last one it let through; an interval of zero or less lets every click through. The time of the
 * last accepted click is kept in the view's R.id.base_view_click_tag tag, so it is per view.
 */
fun View.setOnThrottleClickListener(intervalMs: Long, onClick: (View) -> Unit) {
    setOnClickListener { view ->
        if (intervalMs <= 0L) {
            onClick(view)
            return@setOnClickListener
        }
        val now = System.currentTimeMillis()
        val lastClick = view.getTag(R.id.base_view_click_tag) as? Long
        if (lastClick == null || now - lastClick >= intervalMs) {
            view.setTag(R.id.base_view_click_tag, now)
            onClick(view)
        }
    }
}
