/*
 * Shows a short toast built on the application context rather than the caller's own, and ignores a
 * null context.
 */
package com.cytero.librarys.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 提示; an empty message shows nothing.
 */
public class ToastUtils {

    public static void show(Context context, CharSequence message) {
        if (context == null || message == null || message.length() == 0) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
