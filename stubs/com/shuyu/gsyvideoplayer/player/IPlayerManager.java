// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): the shared media player, as far as the
// app reads it.
package com.shuyu.gsyvideoplayer.player;

/**
 * The media player behind GSYVideoManager. The stand-in decodes nothing, so it knows no picture
 * size: both answers are 0.
 */
public interface IPlayerManager {

    int getVideoWidth();

    int getVideoHeight();
}
