/*
 * Stand-in for the Umeng social SDK (old API): the single-sign-on / share handler of one platform,
 * holding what the app gives it (content, image, title, link). The stand-in starts no platform
 * app or screen: addToSocialSDK only marks the handler as added, and authorizeCallBack has no
 * result of its own to take.
 */
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.media.UMImage;

public abstract class UMSsoHandler {

    public UMImage mShareMedia;

    public String mShareContent;

    private String title;
    private String targetUrl;
    private boolean added;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void addToSocialSDK() {
        added = true;
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
