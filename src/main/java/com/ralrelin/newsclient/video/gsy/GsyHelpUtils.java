package com.ralrelin.newsclient.video.gsy;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * Helpers around the shared GSYVideoManager.
 */
public class GsyHelpUtils {

    private GsyHelpUtils() {
    }

    /**
     * Stops whatever video is playing (list, feed or detail player) and frees the shared player, for
     * example when the page changes or the voice broadcast starts. Does nothing when no video holds
     * the player.
     */
    public static void stopPlay() {
        GSYVideoManager.releaseAllVideos();
    }
}
