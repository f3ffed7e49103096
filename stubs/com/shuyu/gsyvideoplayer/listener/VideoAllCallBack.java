// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): the player callbacks the app overrides.
package com.shuyu.gsyvideoplayer.listener;

/**
 * Playback events of a player. Each gets the URL, then the title and the player that fired it
 * (objects[0] is the title, objects[1] the player).
 */
public interface VideoAllCallBack {

    /** The source is prepared and playback has started. */
    void onPrepared(String url, Object... objects);

    /** Playback reached the end by itself. */
    void onAutoComplete(String url, Object... objects);

    /** A fullscreen copy of the player was shown; objects[1] is that copy. */
    void onEnterFullscreen(String url, Object... objects);

    /** The fullscreen copy was closed; objects[1] is the normal player again. */
    void onQuitFullscreen(String url, Object... objects);
}
