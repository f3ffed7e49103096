/*
 * Plays the sound of a news item passed in the intent, using one MediaPlayer that the screen owns
 * from creation until onDestroy. The status line shows the item's summary, the first button
 * toggles between play and pause, and the second button is hidden. The player gets its source and
 * is prepared only on the first play; the prepared flag keeps later taps from setting the source
 * again.
 */
package com.drabetro.cloud.activities;

import android.media.MediaPlayer;
import android.view.View;

import com.drabetro.cloud.entities.NewItem;
import com.wondertek.cj_yun.R;

import java.io.IOException;

/**
 * A sound news item ("newsItem"): its title and its sound, played and paused with the button.
 */
public class DetailNewsAudioActivity extends MediaScreen {

    private final MediaPlayer player = new MediaPlayer();
    /**
     * Set only after both setDataSource and prepare succeed. After a failed load it stays false,
     * so the next tap goes through the load again.
     */
    private boolean prepared;

    /**
     * Reads the item from the intent on every call instead of keeping it. Returns null when the
     * extra is missing.
     */
    private NewItem item() {
        return (NewItem) getIntent().getSerializableExtra("newsItem");
    }

    @Override
    protected CharSequence title() {
        return item() == null ? "" : item().getTitle();
    }

    @Override
    protected void afterViewInit() {
        status.setText(item() == null ? "" : item().getSummary());
        action1.setText(R.string.play);
        action2.setVisibility(View.GONE);
    }

    @Override
    protected void onAction1() {
        // Only a prepared player that is playing is paused. Every other state falls through to
        // load and start.
        if (prepared && player.isPlaying()) {
            player.pause();
            action1.setText(R.string.play);
            return;
        }
        try {
            if (!prepared && item() != null && item().getAudio_url() != null) {
                player.setDataSource(item().getAudio_url());
                player.prepare();
                prepared = true;
            }
            if (prepared) {
                player.start();
                action1.setText(R.string.pause);
            }
        } catch (IOException | RuntimeException e) {
            // A load failure shows a message and leaves both prepared (false) and the button text
            // unchanged.
            showToast(R.string.load_fail);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player before the activity tears down; the player is not touched after
        // this.
        player.release();
        super.onDestroy();
    }
}
