package com.ralrelin.newsclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * Player view of the radio detail screen: a VideoView, which plays audio and video streams given
 * through setVideoPath/setVideoURI.
 */
public class MediaPlayView extends VideoView {

    public MediaPlayView(Context context) {
        this(context, null);
    }

    public MediaPlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MediaPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
