/*
 * Stand-in for the Umeng social SDK (old API): the QZone share handler (see UMSsoHandler); the app
 * id and key are only kept.
 */
package com.umeng.socialize.sso;

import android.app.Activity;

public class QZoneSsoHandler extends UMSsoHandler {

    private final String appId;
    private final String appKey;

    public QZoneSsoHandler(Activity activity, String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }
}
