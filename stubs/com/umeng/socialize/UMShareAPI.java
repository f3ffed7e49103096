/*
 * Stand-in for the Umeng share SDK (UMShareAPI): no third-party sign-in happens.
 * getPlatformInfo answers at once, on the main thread, with onStart and then
 * onComplete(platform, ACTION_INFO, data), where data is a stand-in identity for this device and
 * platform: "uid" (32 hex digits, the same on every call for one installation and platform),
 * "name", "gender" (empty), "iconurl" (empty) and "access_token". The other members, including
 * setShareConfig, do nothing.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    /** The action code passed to UMAuthListener.onComplete for user info. */
    private static final int ACTION_INFO = 2;

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        synchronized (UMShareAPI.class) {
            if (instance == null) {
                instance = new UMShareAPI();
            }
            return instance;
        }
    }

    public void setShareConfig(UMShareConfig config) {
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        String deviceId = UMConfigure.getUMIDString(activity);
        String uid = UUID.nameUUIDFromBytes((deviceId + "/" + platform.name()).getBytes(StandardCharsets.UTF_8))
                .toString().replace("-", "");
        final Map<String, String> data = new HashMap<>();
        data.put("uid", uid);
        data.put("name", platform.name() + "_" + uid.substring(0, 6));
        data.put("gender", "");
        data.put("iconurl", "");
        data.put("access_token", "token_" + uid);
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            listener.onComplete(platform, ACTION_INFO, data);
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void release() {
    }
}
