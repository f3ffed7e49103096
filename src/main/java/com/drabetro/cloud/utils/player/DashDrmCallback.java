package com.drabetro.cloud.utils.player;

/**
 * The DRM callback of DASH streams: the licence requests of protected streams are made with
 * the given user name and password.
 */
public class DashDrmCallback {

    private final String username;
    private final String password;

    public DashDrmCallback(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
