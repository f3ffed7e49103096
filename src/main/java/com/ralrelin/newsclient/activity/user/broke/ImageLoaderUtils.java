/*
 * Checks whether a context can still back a request. An Activity, or a ContextWrapper whose base
 * context is an Activity, passes only while that Activity is neither finishing nor destroyed. Any
 * other context passes.
 */
package com.ralrelin.newsclient.activity.user.broke;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ImageLoaderUtils {

    /**
     * 请求前判断context是否合法
     */
    public static boolean assertValidRequest(Context context) {
        if (context instanceof Activity) {
            return !isDestroy((Activity) context);
        } else if (context instanceof ContextWrapper) {
            // Only one level of wrapping is unwrapped, so a wrapper around another wrapper falls
            // through to true.
            if (((ContextWrapper) context).getBaseContext() instanceof Activity) {
                return !isDestroy((Activity) ((ContextWrapper) context).getBaseContext());
            }
        }
        return true;
    }


    private static boolean isDestroy(Activity mActivity) {
        if (mActivity == null) {
            return true;
        } else {
            if (mActivity.isFinishing() || mActivity.isDestroyed()) {
                return true;
            }
        }
        return false;
    }
}
