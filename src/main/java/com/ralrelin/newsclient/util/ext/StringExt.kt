/*
 * Returns the first non-empty string among the receiver and its fallbacks.
 */
@file:JvmName("StringExt")

package com.ralrelin.newsclient.util.ext

/**
 * @return 如为空，则返回指定字符串，如果指定字符串也为空，则返回""
 */
inline fun String?.orEmpty(vararg str: String?): String {
    // Only when there are no fallbacks is an empty receiver returned as it is; for example,
    // "".orEmpty("a") gives "a".
    if (str.isEmpty()) return this ?: ""
    if (!this.isNullOrEmpty()) return this
    str.forEach {
        if (!it.isNullOrEmpty()) return it
    }
    return ""
}
