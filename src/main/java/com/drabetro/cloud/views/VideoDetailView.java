package com.drabetro.cloud.views;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.wondertek.cj_yun.R;

/**
 * Plays one video of a news tip: a tap on the picture goes to the view listener, the play button
 * starts and pauses, the zoom button turns the screen to full screen and back.
 */
public class VideoDetailView extends FrameLayout implements View.OnClickListener {

    private final VideoView videoView;
    private final ImageView playButton;
    private final ImageView zoomButton;
    private View.OnClickListener viewListener;
    private Activity activity;
    private int normalHeight;

    public VideoDetailView(Context context) {
        this(context, null);
    }

    public VideoDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        playButton = new ImageView(context);
        playButton.setImageResource(R.drawable.video_paly);
        playButton.setOnClickListener(this);
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        zoomButton = new ImageView(context);
        zoomButton.setImageResource(R.drawable.video_zoom);
        zoomButton.setOnClickListener(this);
        addView(zoomButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        videoView.setOnClickListener(this);
        videoView.setOnCompletionListener(mp -> playButton.setVisibility(VISIBLE));
    }

    public void setOnViewListenter(View.OnClickListener listener) {
        this.viewListener = listener;
    }

    /** Loads the video at path (a file or an address); the title is not shown. */
    public void setVideo(String path, String title, Activity activity) {
        this.activity = activity;
        if (path != null) {
            videoView.setVideoURI(Uri.parse(path));
        }
        setContentDescription(title);
    }

    public void playVideo() {
        videoView.start();
        playButton.setVisibility(GONE);
    }

    public void pauseVideo() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        playButton.setVisibility(VISIBLE);
    }

    public void stopVideo() {
        videoView.stopPlayback();
        playButton.setVisibility(VISIBLE);
    }

    public void showFullScreen() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            normalHeight = lp.height;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(lp);
        }
    }

    public void showNormalScreen() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null && normalHeight != 0) {
            lp.height = normalHeight;
            setLayoutParams(lp);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == playButton) {
            if (videoView.isPlaying()) {
                pauseVideo();
            } else {
                playVideo();
            }
        } else if (v == zoomButton) {
            if (activity != null) {
                boolean landscape = activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                activity.setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else if (viewListener != null) {
            viewListener.onClick(this);
        }
    }
}
