/*
 * Plays a video from the intent's url in a VideoView that is created here, placed in the media
 * area and started at once. The first button toggles pause and play, the second is hidden, and
 * leaving the screen stops playback.
 */
package com.drabetro.cloud.activities;

import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

import com.wondertek.cj_yun.R;

/**
 * Plays a video ("url") under its title ("title"); the button pauses and resumes.
 */
public class LiveVideoPalyActivity extends MediaScreen {

    private VideoView videoView;

    @Override
    protected CharSequence title() {
        String title = getIntent().getStringExtra("title");
        return title == null ? "" : title;
    }

    @Override
    protected void afterViewInit() {
        videoView = new VideoView(this);
        media.addView(videoView);
        // Labelled pause because playback starts right away below.
        action1.setText(R.string.pause);
        action2.setVisibility(View.GONE);
        String url = getIntent().getStringExtra("url");
        // Without a url the view stays empty.
        if (url != null) {
            videoView.setVideoURI(Uri.parse(url));
            videoView.start();
        }
    }

    @Override
    protected void onAction1() {
        if (videoView.isPlaying()) {
            videoView.pause();
            action1.setText(R.string.play);
        } else {
            videoView.start();
            action1.setText(R.string.pause);
        }
    }

    @Override
    protected void onDestroy() {
        // videoView is null only if afterViewInit never ran.
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onDestroy();
    }
}
