// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): the empty callback the app subclasses.
package com.shuyu.gsyvideoplayer.listener;

/**
 * Does nothing on every event, so subclasses override only the events they need.
 */
public class GSYSampleCallBack implements VideoAllCallBack {

    @Override
    public void onPrepared(String url, Object... objects) {
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
    }
}
