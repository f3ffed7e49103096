// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer): the lock-button listener.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {

    /** The fullscreen lock button was tapped; lock is the new locked state. */
    void onClick(View view, boolean lock);
}
