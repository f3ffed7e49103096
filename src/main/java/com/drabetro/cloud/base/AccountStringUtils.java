package com.drabetro.cloud.base;

import android.content.Context;

/**
 * 账号相关文字
 */
public class AccountStringUtils {

    /**
     * The text of the string resource with the app's name put in its placeholder (for example
     * "%s账号登录"); a text without a placeholder is returned as it is.
     */
    public static String getCloudAccountOther(Context context, int resId) {
        CharSequence appName = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return context.getString(resId, appName);
    }
}
