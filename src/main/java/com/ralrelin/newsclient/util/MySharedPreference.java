package com.ralrelin.newsclient.util;

/**
 * String settings. Kept in the same store as {@link SpUtils}, so a value written through either
 * is read back through the other (e.g. "key_token").
 */
public class MySharedPreference {

    private static volatile MySharedPreference instance;

    private MySharedPreference() {
    }

    public static MySharedPreference getInstance() {
        if (instance == null) {
            synchronized (MySharedPreference.class) {
                if (instance == null) {
                    instance = new MySharedPreference();
                }
            }
        }
        return instance;
    }

    /**
     * Returns defValue when the key was never written.
     */
    public String getString(String key, String defValue) {
        return SpUtils.INSTANCE.getString(key, defValue);
    }

    /**
     * A null value removes the key, as SharedPreferences.Editor.putString does; the next read then
     * gets its default.
     */
    public void put(String key, String value) {
        if (value == null) {
            SpUtils.INSTANCE.removeValue(key);
        } else {
            SpUtils.INSTANCE.put(key, value);
        }
    }
}
