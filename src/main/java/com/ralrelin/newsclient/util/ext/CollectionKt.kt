/*
 * Null-tolerant checks and copy or merge helpers for lists; the merges always build a fresh
 * ArrayList, so the receiver and the argument list are never changed.
 */
@file:JvmName("CollectionKt")

package com.ralrelin.newsclient.util.ext

import java.util.Collections

/**
 * 判断集合是否为空
 * @return 为空
 */
fun <T : Collection<*>?> T.isNullOrEmpty(): Boolean {
    return this == null || this.isEmpty()
}

/**
 * 判断集合是否不为空
 * @return 不为空
 */
inline fun <T : Collection<*>?> T.isNotNullAndEmpty(): Boolean {
    return !this.isNullOrEmpty()
}

/**
 * 复制一个不为空新的列表
 */
inline fun <T> ArrayList<T>?.newList(): ArrayList<T> {
    // The list is new, but it holds the same element references; a null receiver gives an empty
    // list.
    val dst = ArrayList<T>()
    this?.let { dst.addAll(it) }
    return dst
}

/**
 * 如果为空的话创建一个新的列表
 */
fun <T> ArrayList<T>?.orEmpty(): ArrayList<T> {
    // A non-null receiver comes back as the same instance, so adding to the result changes the
    // caller's list.
    return this ?: ArrayList()
}

/**
 * 集合交换
 */
inline fun <T> List<T>.swap(fromPosition: Int, toPosition: Int) = Collections.swap(this, fromPosition, toPosition)

/**
 * 合并集合【不更改原始集合】
 * @param 要合并的array 可以为null
 * @param 是否清空原数据再合并 [true:清空原数据] [false:不清空]
 */
@JvmOverloads
fun <T> ArrayList<T>?.toNewList(list: List<T>? = emptyList(), clean: Boolean? = false): ArrayList<T> {
    val dst = ArrayList<T>()
    // A null clean counts as false. For example, [1,2].toNewList([3]) gives [1,2,3], and with
    // clean = true it gives [3].
    if(!clean.condition){
        dst.addAll(this.orEmpty())
    }
    dst.addAll(list.orEmpty())
    return dst
}

/**
 * 合并集合【不更改原始集合】
 * @param 要合并的array 可以为null
 * @param 是否清空原数据再合并 [true:清空原数据] [false:不清空]
 */
@JvmOverloads
fun <T> List<T>?.toNewList(list: List<T>? = emptyList(), clean: Boolean? = false): List<T> {
    // The result is a mutable ArrayList, although it is typed as List.
    val dst = ArrayList<T>()
    if(!clean.condition){
        dst.addAll(this.orEmpty())
    }
    dst.addAll(list.orEmpty())
    return dst
}
