/*
 * Stand-in for the Changyan comment SDK (CyanSdk): no comment service is reached.
 * setAccountInfo keeps the member id and nickname it is given, takes a stand-in access token
 * ("token_" and the member id) and reports success on the main thread; getAccessToken() is null
 * until then. One instance for the app.
 */
package com.sohu.cyan.android.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class CyanSdk {

    private static CyanSdk instance;

    private String memberId;
    private String nickname;
    private String accessToken;

    private CyanSdk() {
    }

    public static CyanSdk getInstance(Context context) {
        synchronized (CyanSdk.class) {
            if (instance == null) {
                instance = new CyanSdk();
            }
            return instance;
        }
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccountInfo(String memberId, String nickname, final CallBack callBack) {
        this.memberId = memberId;
        this.nickname = nickname;
        this.accessToken = "token_" + memberId;
        if (callBack == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.success();
            }
        });
    }
}
