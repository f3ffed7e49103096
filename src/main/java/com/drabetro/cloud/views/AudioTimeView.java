/*
 * Builds in code a horizontal row of a play icon and a length label for one audio clip, and drives
 * the MediaPlayer passed to setPlayer. The prepared flag records whether the player already holds
 * the current url. setPlayer and setMediaData clear that flag, so the next tap resets the player,
 * sets the source and prepares it before starting. Taps alternate start and pause, and the icon
 * switches between the play and pause images with them.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabetro.cloud.entities.BrokeItemMediaData;
import com.wondertek.cj_yun.R;

import java.io.IOException;

/**
 * A sound of a news tip: a play button and its length. A tap plays the sound with the player
 * given, a second tap pauses it.
 */
public class AudioTimeView extends LinearLayout implements View.OnClickListener {

    private final ImageView playButton;
    private final TextView timeView;
    private MediaPlayer player;
    private String url;
    private boolean prepared;

    public AudioTimeView(Context context) {
        this(context, 0);
    }

    /** index is the sound's number in its tip. */
    public AudioTimeView(Context context, int index) {
        super(context);
        // A generated id keeps several clips in one parent distinct, and the clip's index is kept
        // as the tag.
        setId(View.generateViewId());
        setTag(index);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 8 dp in pixels, e.g. 16 at density 2.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        playButton = new ImageView(context);
        playButton.setImageResource(R.drawable.video_paly);
        addView(playButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        timeView = new TextView(context);
        timeView.setPadding(pad, 0, 0, 0);
        addView(timeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(this);
    }

    /** Length in seconds. */
    public void setTime(String seconds) {
        // Appends a double quote as the seconds mark, so "12" shows as 12".
        timeView.setText(seconds + "\"");
    }

    public void setMediaData(BrokeItemMediaData data) {
        this.url = data == null ? null : data.getAudio();
        this.prepared = false;
    }

    public void setPlayer(MediaPlayer player, String url) {
        this.player = player;
        this.url = url;
        this.prepared = false;
        // A MediaPlayer holds one completion listener, so this replaces any earlier one; the icon
        // returns to play when the clip ends.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playButton.setImageResource(R.drawable.video_paly);
            }
        });
    }

    public void pausePlay() {
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
        }
        playButton.setImageResource(R.drawable.video_paly);
    }

    @Override
    public void onClick(View v) {
        if (player == null || url == null) {
            return;
        }
        if (prepared && player.isPlaying()) {
            pausePlay();
            return;
        }
        try {
            if (!prepared) {
                player.reset();
                player.setDataSource(url);
                // prepare() blocks until the player is ready, and it runs only on the first tap
                // after a new source.
                player.prepare();
                prepared = true;
            }
            player.start();
            playButton.setImageResource(R.drawable.video_pause);
        } catch (IOException | RuntimeException e) {
            // prepared stays false, so the next tap resets the player and tries the source again;
            // the icon stays on play.
            prepared = false;
        }
    }
}
