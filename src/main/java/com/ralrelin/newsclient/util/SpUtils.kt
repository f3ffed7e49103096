/*
 * Wraps the default MMKV instance as a small typed key-value store. The instance is created lazily
 * on first use, so MMKV must be initialized before any call. Getters return the given default when
 * a key is absent. put dispatches on the runtime type of the value.
 */
package com.ralrelin.newsclient.util

import android.content.SharedPreferences
import com.tencent.mmkv.MMKV

object SpUtils {

    private val kv by lazy {
        MMKV.defaultMMKV()
    }

    fun getBoolean(key: String, defValue: Boolean = false) = kv.decodeBool(key, defValue)

    fun getBytes(key: String, defValue: ByteArray? = null) = kv.decodeBytes(key, defValue)

    fun getFloat(key: String, defValue: Float = 0f) = kv.decodeFloat(key, defValue)

    fun getInt(key: String, defValue: Int = 0) = kv.decodeInt(key, defValue)

    fun getLong(key: String, defValue: Long = 0) = kv.decodeLong(key, defValue)

    fun getString(key: String, defValue: String? = null) = kv.decodeString(key, defValue)

    //只支持存 基础 数据类型
    fun put(key: String, value: Any?) {
        // Each branch calls the encode overload for that Kotlin type; null or any other type
        // throws, and for null the message starts with "null".
        when (value) {
            is Boolean -> {
                kv.encode(key, value)
            }

            is ByteArray -> {
                kv.encode(key, value)
            }

            is Float -> {
                kv.encode(key, value)
            }

            is Int -> {
                kv.encode(key, value)
            }

            is Long -> {
                kv.encode(key, value)
            }

            is String -> {
                kv.encode(key, value)
            }

            else -> {
                throw IllegalStateException("${value?.javaClass?.simpleName} Not Supported By CniaoSpUtils")
            }
        }
    }

    fun removeValue(key: String) = kv.removeValueForKey(key)

    /**
     * Returns MMKV itself as a SharedPreferences.Editor so calls can be chained.
     */
    fun remove(key: String): SharedPreferences.Editor = kv.remove(key)
}
