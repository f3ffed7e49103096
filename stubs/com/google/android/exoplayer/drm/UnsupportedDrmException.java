/*
 * Stand-in for ExoPlayer 1's UnsupportedDrmException: a protected stream cannot be played;
 * reason tells why (1: the protection scheme is not supported).
 */
package com.google.android.exoplayer.drm;

public class UnsupportedDrmException extends Exception {

    public final int reason;

    public UnsupportedDrmException(int reason) {
        this.reason = reason;
    }
}
