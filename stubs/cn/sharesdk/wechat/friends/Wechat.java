/*
 * Stand-in for ShareSDK's Wechat platform (Wechat): only its name, for ShareSDK.getPlatform.
 */
package cn.sharesdk.wechat.friends;

public final class Wechat {

    public static final String NAME = "Wechat";

    private Wechat() {
    }
}
