/*
 * Stand-in for MMKV (com.tencent:mmkv): a pure-Java replacement, because MMKV ships only Android
 * native libraries, which the host JVM cannot load. Values are kept in the app's SharedPreferences
 * file "mmkv.default", so they persist like MMKV's default store. Byte arrays are stored as Base64
 * strings. Only the members the app calls (util/SpUtils.kt) are here.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

public class MMKV {

    private static final String PREFS_NAME = "mmkv.default";

    private static Context appContext;
    private static MMKV defaultInstance;

    private MMKV() {
    }

    /** The store of the application given to the latest initialize(Context). */
    private static SharedPreferences prefs() {
        return appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Must run before defaultMMKV(); remembers the application context.
     */
    public static void initialize(Context context) {
        synchronized (MMKV.class) {
            appContext = context.getApplicationContext() != null
                    ? context.getApplicationContext() : context;
        }
    }

    /**
     * The one shared store. Throws if initialize(Context) has not run.
     */
    public static MMKV defaultMMKV() {
        synchronized (MMKV.class) {
            if (defaultInstance == null) {
                if (appContext == null) {
                    throw new IllegalStateException("MMKV.initialize(Context) must be called first");
                }
                defaultInstance = new MMKV();
            }
            return defaultInstance;
        }
    }

    public boolean encode(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
        return true;
    }

    public boolean encode(String key, int value) {
        prefs().edit().putInt(key, value).apply();
        return true;
    }

    public boolean encode(String key, long value) {
        prefs().edit().putLong(key, value).apply();
        return true;
    }

    public boolean encode(String key, float value) {
        prefs().edit().putFloat(key, value).apply();
        return true;
    }

    public boolean encode(String key, String value) {
        prefs().edit().putString(key, value).apply();
        return true;
    }

    public boolean encode(String key, byte[] value) {
        String text = value == null ? null : Base64.encodeToString(value, Base64.NO_WRAP);
        prefs().edit().putString(key, text).apply();
        return true;
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public int decodeInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public long decodeLong(String key, long defaultValue) {
        return prefs().getLong(key, defaultValue);
    }

    public float decodeFloat(String key, float defaultValue) {
        return prefs().getFloat(key, defaultValue);
    }

    public String decodeString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }

    public byte[] decodeBytes(String key, byte[] defaultValue) {
        String text = prefs().getString(key, null);
        return text == null ? defaultValue : Base64.decode(text, Base64.NO_WRAP);
    }

    public void removeValueForKey(String key) {
        prefs().edit().remove(key).apply();
    }

    /**
     * Removes the key at once, like removeValueForKey. The returned Editor belongs to the same
     * store; anything put through it needs apply() or commit().
     */
    public SharedPreferences.Editor remove(String key) {
        removeValueForKey(key);
        return prefs().edit();
    }
}
