/*
 * Null-tolerant emptiness checks on text, and a scan that flags any character outside the usual
 * text ranges.
 */
@file:JvmName("CharSequenceKt")

package com.ralrelin.newsclient.util.ext

/**
 * 判断String是否不为空
 * @return 不为空
 */
inline fun CharSequence?.isNotNullAndBlank(): Boolean {
    return !this.isNullOrBlank()
}

/**
 * 判断String是否不为空
 * @return 不为空
 */
inline fun CharSequence?.isNotNullAndEmpty(): Boolean {
    return !this.isNullOrEmpty()
}

/**
 * 判断文本中是否有emoji表情
 */
inline fun CharSequence.containsEmoji(): Boolean {
    this.forEach {
        // Each Char is one UTF-16 unit, so a character above U+FFFF, such as most emoji, arrives
        // as surrogate halves (0xD800–0xDFFF) and returns true; control codes other than tab, LF
        // and CR also return true.
        val type: Int = it.code
        // 不属于普通字符范围的字符视为emoji
        if (!((type == 0x0) ||
            (type == 0x9) ||
            (type == 0xA) ||
            (type == 0xD) ||
            (type in 0x20..0xD7FF) ||
            (type in 0xE000..0xFFFD) ||
            (type in 0x10000..0x10FFFF))) return true
    }
    return false
}
