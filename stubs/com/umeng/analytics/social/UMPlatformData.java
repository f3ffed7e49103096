/*
 * Stand-in for the Umeng analytics SDK: the platform of a share, as reported to
 * MobclickAgent.onSocialEvent. It only holds the platform and the user id given.
 */
package com.umeng.analytics.social;

public class UMPlatformData {

    public enum UMedia {
        WEIXIN_CIRCLE,
        WEIXIN_FRIENDS,
        SINA_WEIBO,
        TENCENT_QZONE,
        TENCENT_QQ
    }

    private final UMedia media;
    private final String usid;

    public UMPlatformData(UMedia media, String usid) {
        this.media = media;
        this.usid = usid;
    }

    public UMedia getMedia() {
        return media;
    }

    @Override
    public String toString() {
        return "UMPlatformData(" + media + ", " + usid + ")";
    }
}
