/*
 * Stand-in for the Umeng update SDK (UmengUpdateAgent): there is no update server, so every check
 * finds no update. update(Context), like forceUpdate(Context), reports, on the main thread,
 * onUpdateReturned(1 = no update, null) to the listener last set (none if it is null). With no
 * update there is never a response to show, so showUpdateDialog shows nothing; setUpdateAutoPopup
 * only keeps its flag.
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

    /** The status passed to UmengUpdateListener when there is no newer version. */
    private static final int STATUS_NO_UPDATE = 1;

    private static UmengUpdateListener updateListener;
    private static boolean updateAutoPopup = true;

    private UmengUpdateAgent() {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
        updateAutoPopup = autoPopup;
    }

    public static void update(Context context) {
        final UmengUpdateListener listener = updateListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onUpdateReturned(STATUS_NO_UPDATE, null);
            }
        });
    }

    /** A check that ignores the wifi-only rule; this stand-in has no such rule, so it is update. */
    public static void forceUpdate(Context context) {
        update(context);
    }

    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }
}
