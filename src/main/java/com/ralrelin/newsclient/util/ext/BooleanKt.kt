@file:JvmName("BooleanKt")

package com.ralrelin.newsclient.util.ext

/**
 * 判断Boolean是否为true
 * @return true or false  无数据默认false
 */
val Boolean?.condition
    get() = this == true

/**
 * 判断 Boolean? 是否为true
 * @return true or false  无数据默认false
 */
inline fun Boolean?.orFalse(): Boolean {
    return this ?: false
}

/**
 * 判断 Boolean? 是否为true
 * @return true or false  无数据默认true
 */
inline fun Boolean?.orTrue(): Boolean {
    // Unlike orFalse, a null value counts as true here.
    return this ?: true
}
