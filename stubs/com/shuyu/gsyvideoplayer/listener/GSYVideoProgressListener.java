// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): the progress listener (one method, so
// Kotlin callers can pass a 4-argument lambda).
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {

    /**
     * Called about once a second while a player plays.
     *
     * @param progress        percent played (0 while the duration is unknown)
     * @param secProgress     percent buffered
     * @param currentPosition milliseconds played
     * @param duration        length in milliseconds (0 when unknown)
     */
    void onProgress(long progress, long secProgress, long currentPosition, long duration);
}
