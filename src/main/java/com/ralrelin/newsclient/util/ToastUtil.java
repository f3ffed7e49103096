/*
 * Shows short toasts on the application context and keeps a weak reference to the last one, so
 * cancel or the next show can dismiss it. The string overload posts to the UI thread when called
 * from another thread, and the resource overload does no thread check.
 */
package com.ralrelin.newsclient.util;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.ralrelin.newsclient.MyApplication;
import com.luck.picture.lib.thread.PictureThreadUtils;

import java.lang.ref.WeakReference;

public class ToastUtil {

    private static Toast toast;

    private ToastUtil() {
    }

    /**
     * 取消Toast显示
     */
    public static void cancel() {
        // The reference stays null until the first main-thread show. The weak reference may
        // already be cleared if the toast was collected.
        if (sToastRef != null) {
            Toast toast = sToastRef.get();
            if (toast != null) {
                toast.cancel();
            }
        }
    }

    private static WeakReference<Toast> sToastRef;

    public static void show(String msg) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Off the main thread the toast is created inside the posted task. It is not stored in
            // sToastRef and no cancel runs first, so cancel() cannot reach it.
            PictureThreadUtils.runOnUiThread(() -> Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show());
            return;
        }
        final Context context = MyApplication.getInstance();
        if (sToastRef != null) {
            final Toast toast = sToastRef.get();
            if (toast != null) {
                toast.cancel();
            }
        }
        final Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        // Stored before show, so a later call can cancel this toast and replace it rather than
        // queueing behind it.
        ToastUtil.sToastRef = new WeakReference<>(toast);
        toast.show();
    }

    /**
     * 显示默认样式的Toast
     *
     * @param resId 提示文字
     */
    public static void show(int resId) {
        final Context context = MyApplication.getInstance();
        if (sToastRef != null) {
            final Toast toast = sToastRef.get();
            if (toast != null) {
                toast.cancel();
            }
        }
        final Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        ToastUtil.sToastRef = new WeakReference<>(toast);
        toast.show();
    }
}
