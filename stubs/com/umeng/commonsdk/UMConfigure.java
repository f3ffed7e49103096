/*
 * Stand-in for the Umeng common SDK (UMConfigure): getUMIDString returns a device id made here
 * once (a random UUID, 32 hex digits) and kept in the app's SharedPreferences file
 * "umeng.standin", so it stays the same for this installation. init only keeps the app key it is
 * given: there is no analytics server to start.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UMConfigure {

    private static final String PREFS_NAME = "umeng.standin";
    private static final String KEY_UMID = "umid";

    public static final int DEVICE_TYPE_PHONE = 1;

    private static String appKey;

    private UMConfigure() {
    }

    public static void init(Context context, String key, String channel, int deviceType, String pushSecret) {
        appKey = key;
    }

    public static String getUMIDString(Context context) {
        synchronized (UMConfigure.class) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String umid = prefs.getString(KEY_UMID, null);
            if (umid == null) {
                umid = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString(KEY_UMID, umid).apply();
            }
            return umid;
        }
    }
}
