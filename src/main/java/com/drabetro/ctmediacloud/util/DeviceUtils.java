package com.drabetro.ctmediacloud.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The id the API knows this installation by.
 */
public class DeviceUtils {

    private static final String PREFS = "ctmediacloud_device";
    private static final String KEY = "device_id";

    /**
     * A random id made on first use and kept in the app's preferences, so it stays the same
     * until the app's data is cleared.
     */
    public static synchronized String getDeviceId(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY, id).apply();
        }
        return id;
    }
}
