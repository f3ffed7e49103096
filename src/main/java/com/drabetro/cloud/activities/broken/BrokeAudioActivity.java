/*
 * Plays one audio file named by the intent's "path" extra through a single MediaPlayer, and shows
 * the "time" extra with a trailing quote as its length. The first play tap sets the source and
 * prepares the player; later taps switch between pause and start and swap the button label to
 * match. Delete hands the caller back the "position" extra and finishes. The player is released
 * when the screen is destroyed.
 */
package com.drabetro.cloud.activities.broken;

import android.content.Intent;
import android.media.MediaPlayer;

import com.drabetro.cloud.activities.MediaScreen;
import com.wondertek.cj_yun.R;

import java.io.IOException;

/**
 * Plays a recorded sound of a news tip ("path", "time"); delete sends its place back
 * ("position") for removal.
 */
public class BrokeAudioActivity extends MediaScreen {

    private final MediaPlayer player = new MediaPlayer();
    /**
     * True once the source is set and prepared, so later taps only pause or start instead of
     * loading the file again.
     */
    private boolean prepared;

    @Override
    protected CharSequence title() {
        return getString(R.string.record_audio);
    }

    @Override
    protected void afterViewInit() {
        status.setText(getIntent().getIntExtra("time", 0) + "\"");
        action1.setText(R.string.play);
        action2.setText(R.string.delete);
    }

    @Override
    protected void onAction1() {
        try {
            if (!prepared) {
                player.setDataSource(getIntent().getStringExtra("path"));
                player.prepare();
                prepared = true;
            }
            if (player.isPlaying()) {
                player.pause();
                action1.setText(R.string.play);
            } else {
                player.start();
                action1.setText(R.string.pause);
            }
        } catch (IOException | RuntimeException e) {
            showToast(R.string.load_fail);
        }
    }

    @Override
    protected void onAction2() {
        // Echoes the caller's position, 0 when missing, so the caller knows which tip to drop; no
        // file is removed here.
        setResult(RESULT_OK, new Intent().putExtra("position", getIntent().getIntExtra("position", 0)));
        finish();
    }

    @Override
    protected void onDestroy() {
        player.release();
        super.onDestroy();
    }
}
