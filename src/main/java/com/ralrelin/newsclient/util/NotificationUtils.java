package com.ralrelin.newsclient.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

/**
 * Notification channel set-up (Android 8.0 and later post notifications only to a channel).
 */
public class NotificationUtils {

    /**
     * Name shown for the channel in the system settings.
     */
    private static final String CHANNEL_NAME = "版本更新";

    private NotificationUtils() {
    }

    /**
     * Creates the channel with low importance, so progress updates make no sound. Creating an
     * existing channel again changes nothing; before Android 8.0 this does nothing.
     */
    public static void createNotificationChannel(NotificationManager manager, String channelId) {
        if (manager == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(channelId, CHANNEL_NAME,
                NotificationManager.IMPORTANCE_LOW);
        manager.createNotificationChannel(channel);
    }
}
