/*
 * Stand-in for the Umeng social SDK (old API): the QQ sign-on / share handler (see UMSsoHandler);
 * the app id and key are only kept.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {

    private final String appId;
    private final String appKey;

    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }
}
