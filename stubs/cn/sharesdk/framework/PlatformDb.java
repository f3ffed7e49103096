/*
 * Stand-in for ShareSDK's stored authorization of one platform (PlatformDb): the identity that
 * Platform.showUser signed in with, or nulls (expiry 0) when not signed in.
 */
package cn.sharesdk.framework;

public class PlatformDb {

    String userId;
    String userName;
    String token;
    String userGender;
    String userIcon;
    long expiresTime;

    PlatformDb() {
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    /**
     * "m", "f", or null when unknown.
     */
    public String getUserGender() {
        return userGender;
    }

    public String getUserIcon() {
        return userIcon;
    }

    /**
     * When the token expires, in milliseconds since the epoch.
     */
    public long getExpiresTime() {
        return expiresTime;
    }
}
