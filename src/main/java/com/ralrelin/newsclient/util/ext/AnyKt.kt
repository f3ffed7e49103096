/*
 * Null-fallback helpers and a delayed main-thread runner.
 */
@file:JvmName("AnyKt")

package com.ralrelin.newsclient.util.ext

import android.os.Handler
import android.os.Looper

fun <T> T?.orElse(empty: T) = this ?: empty

fun postdelayed(delayMillis: Long, block: () -> Unit) {
    // The block always runs on the UI thread, whatever thread calls this.
    Handler(Looper.getMainLooper()).postDelayed({ block() }, delayMillis)
}

fun Any?.toString() = this?.toString() ?: "null"
