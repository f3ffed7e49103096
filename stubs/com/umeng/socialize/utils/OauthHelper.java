/*
 * Stand-in for the Umeng social SDK (old API): whether the user is signed in to a platform. The
 * stand-in sign-in (UMSocialService.doOauthVerify) marks a platform as signed in, in the app's
 * SharedPreferences file "umeng.standin" under "oauth_<platform>", and deleteOauth removes the
 * mark; a mark never expires.
 */
package com.umeng.socialize.utils;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class OauthHelper {

    private static final String PREFS_NAME = "umeng.standin";
    private static final String KEY_PREFIX = "oauth_";

    private OauthHelper() {
    }

    public static boolean isAuthenticatedAndTokenNotExpired(Context context, SHARE_MEDIA platform) {
        if (platform == null) {
            return false;
        }
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getBoolean(KEY_PREFIX + platform.name(), false);
    }
}
