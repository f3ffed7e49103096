// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): the rotation helper. It reads no
// sensor; it only turns its activity back to portrait when asked.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {

    private final Activity mActivity;

    private boolean mEnable = true;

    public OrientationUtils(Activity activity, GSYBaseVideoPlayer player) {
        mActivity = activity;
    }

    /** Whether rotating the device may change the player; kept only, as no sensor is read. */
    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    /**
     * Turns an activity that was set to landscape back to portrait.
     *
     * @return the delay in ms to wait before restoring the normal player: always 0, as nothing is
     * animated
     */
    public int backToProtVideo() {
        int requested = mActivity.getRequestedOrientation();
        if (requested == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || requested == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                || requested == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        return 0;
    }

    /** Stops listening to rotation; there is no listener here, so it only disables. */
    public void releaseListener() {
        mEnable = false;
    }
}
