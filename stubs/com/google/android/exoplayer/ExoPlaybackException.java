/*
 * Stand-in for ExoPlayer 1's playback error (ExoPlaybackException); its cause tells what failed.
 */
package com.google.android.exoplayer;

public class ExoPlaybackException extends Exception {

    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
