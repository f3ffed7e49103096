/*
 * Plays one recorded audio clip from a local path and lets the user delete it. initData reads the
 * path, the duration in seconds and the list position from the intent, and creates the player and
 * handler. The play button toggles playback while a handler ticks once per second to count the
 * shown seconds down, and restores the idle icon and full duration once the player stops. Delete
 * returns RESULT_OK with the same position. The back key, the title button and delete all stop the
 * player, drop pending ticks and finish.
 */
package com.drabetro.cloud.activities.broken;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.BaseActivity;
import com.cytero.librarys.utils.BgTool;
import com.wondertek.cj_yun.R;

import java.io.IOException;

public class NewsBrokeAudioActivity extends BaseActivity {

    private RelativeLayout titleLayout;
    private TextView backButton;
    private TextView titleText;

    private MediaPlayer player;
    /**
     * Index received from the caller and sent back unchanged in the delete result.
     */
    private int position;
    /**
     * Length in seconds from the time extra, 0 if absent; it is shown with a trailing double
     * quote, as in 5".
     */
    private int duration;
    /**
     * Seconds left in the countdown, refilled from duration on each start.
     */
    private int remainingSeconds;
    private String path;
    private ImageView icon;
    private TextView timeText;
    private Handler handler;
    private AnimationDrawable animation;

    /**
     * Stops the player if it is playing, releases it, then clears pending countdown ticks so none
     * of them touches the views after the activity goes.
     */
    private void stopAndFinish(){
        if(player.isPlaying()){
            player.stop();
        }
        player.release();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        finishActi(this, 1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed so the player is released before finishing, instead of leaving
        // it to the default back handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            stopAndFinish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.newsbrokeaudio_delete) {
            Intent intent = new Intent();
            intent.putExtra("position", position);
            setResult(RESULT_OK, intent);
            stopAndFinish();
        } else if (id == R.id.newsbrokeaudio_play) {
            // Stopping by hand removes pending ticks at once and resets the icon and label, rather
            // than waiting for the next tick to notice.
            if (player.isPlaying()) {
                player.stop();
                handler.removeCallbacksAndMessages(null);
                icon.setImageResource(R.drawable.icon_sound_0);
                timeText.setText(duration + "\"");
            } else {
                startPlayback();
            }
        }else if (id == R.id.tx_indicatorright) {
            stopAndFinish();
        }

    }

    private void startPlayback() {
        try {
            // A stopped MediaPlayer cannot be started again directly, so each play goes through
            // reset, setDataSource and prepare from the idle state; prepare is synchronous and
            // blocks until the file is ready.
            player.reset();
            player.setDataSource(path);

            // 准备并播放
            player.prepare();
            player.start();

            // The view updates are wrapped in runOnUiThread, so they are applied on the UI thread
            // whichever thread delivers the completion.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
                @Override
                public void onCompletion(MediaPlayer mp) {
                    player.stop();

                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            icon.setImageResource(R.drawable.icon_sound_0);
                            timeText.setText(duration+"\"");
                        }
                    });
                }
            });

            // The animated icon and the countdown start only after start succeeded; any exception
            // above is printed and leaves the idle icon and label unchanged.
            icon.setImageResource(R.drawable.newsbroke_audio_anim);
            animation = (AnimationDrawable) icon.getDrawable();
            animation.start();

            remainingSeconds = duration;
            scheduleCountdown();

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Each tick runs after 1000 ms, decrements first, and reschedules itself only while the player
     * is playing. For a 3-second clip the label starts at 3", then shows 2", 1" and possibly 0".
     * Once playing is false, the next tick restores the idle icon and shows 3" again.
     */
    private void scheduleCountdown() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                remainingSeconds--;

                if(player.isPlaying()) {
                    timeText.setText(remainingSeconds + "\"");
                    scheduleCountdown();
                } else {
                    icon.setImageResource(R.drawable.icon_sound_0);
                    timeText.setText(duration+"\"");
                }
            }
        }, 1000);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        path = getIntent().getStringExtra("path");
        duration = getIntent().getIntExtra("time", 0);
        position = getIntent().getIntExtra("position", 0);
        player = new MediaPlayer();
        handler = new Handler();
    }

    @Override
    protected void initView() {
        titleLayout = (RelativeLayout) findView(R.id.title_layout);
        titleLayout.setBackgroundColor(ActivityUtils.getThemeColor(this));
        backButton = (TextView) findView(R.id.tx_indicatorright);
        backButton.setOnClickListener(this);
        BgTool.setTextBgIcon(this, backButton, R.string.txicon_top_back_48);
        titleText = (TextView) findView(R.id.tx_indicatorcentra);
        titleText.setVisibility(View.INVISIBLE);

        findView(R.id.newsbrokeaudio_delete).setOnClickListener(this);
        icon = (ImageView) findView(R.id.newsbrokeaudio_icon);
        timeText = (TextView) findView(R.id.newsbrokeaudio_time);
        findView(R.id.newsbrokeaudio_play).setOnClickListener(this);
    }

    @Override
    protected void afterViewInit() {
        timeText.setText(duration + "\"");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aty_newsbrokeaudio;
    }

    @Override
    protected void onDestroy() {
        // The null checks cover an activity destroyed before initData ran.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }
}
