/*
 * Stand-in for the Umeng share SDK: share options. The stand-in sign-in has no authorization
 * step, so the option changes nothing.
 */
package com.umeng.socialize;

public class UMShareConfig {

    public void isNeedAuthOnGetUserInfo(boolean need) {
    }
}
