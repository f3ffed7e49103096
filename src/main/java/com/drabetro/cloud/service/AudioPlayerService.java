/*
 * Plays one audio stream at a time in the background. Commands arrive over EventBus as
 * EBAudioServiceEntity and go to onAudioCommand, and report posts states back as EBAudioUIEntity.
 * play builds a fresh MediaPlayer and prepares it asynchronously, after which onPrepared,
 * onCompletion and onError carry the stream on. The prepared and playWhenPrepared flags let a
 * pause or resume that comes during preparation take effect once the stream is ready.
 */
package com.drabetro.cloud.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.drabetro.cloud.entities.EBAudioItemEntity;
import com.drabetro.cloud.entities.EBAudioServiceEntity;
import com.drabetro.cloud.entities.EBAudioUIEntity;
import com.drabetro.cloud.listener.AudioPlayerType;

import java.io.IOException;

import de.greenrobot.event.EventBus;

/**
 * 音频播放服务: plays the radio and TV audio streams in the background. It takes its commands
 * (EBAudioServiceEntity) from the event bus and reports each state (EBAudioUIEntity) there.
 */
public class AudioPlayerService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private MediaPlayer player;
    private EBAudioItemEntity currentItem;
    /**
     * True only after onPrepared; start is only valid on a prepared player.
     */
    private boolean prepared;
    /**
     * Whether sound is wanted, read by onPrepared to decide whether to start.
     */
    private boolean playWhenPrepared;

    @Override
    public void onCreate() {
        super.onCreate();
        // Subscribes onAudioCommand by name for command events; onDestroy unregisters it.
        EventBus.getDefault().register(this, "onAudioCommand", EBAudioServiceEntity.class);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the process is killed, the system does not recreate the service.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Carries out one command from the screens.
     */
    public void onAudioCommand(EBAudioServiceEntity command) {
        switch (command.cmdType) {
            case SERVICE_PLAY_NEXT:
                play(command.item);
                break;
            case SERVICE_RESUME_PLAYING:
                // The current player is reused only when the requested URL equals the playing one.
                // String.valueOf keeps a null URL from throwing. Any other case plays the item
                // afresh.
                if (player != null && command.item != null && currentItem != null
                        && String.valueOf(command.item.url).equals(currentItem.url)) {
                    playWhenPrepared = true;
                    // During preparation only the flag is set, and onPrepared starts playback.
                    if (prepared) {
                        player.start();
                    }
                    report(AudioPlayerType.SERVICE_RESUME_PLAYING, true, false);
                } else {
                    play(command.item);
                }
                break;
            case SERVICE_PAUSE:
            case SERVICE_NOTI_PAUSE:
                // Clearing the flag also keeps a stream that is still preparing from starting in
                // onPrepared.
                playWhenPrepared = false;
                if (player != null && player.isPlaying()) {
                    player.pause();
                }
                report(AudioPlayerType.SERVICE_PAUSE, false, false);
                break;
            case SERVICE_RELEASE:
                releasePlayer();
                stopSelf();
                break;
            default:
                break;
        }
    }

    private void play(EBAudioItemEntity item) {
        if (item == null || item.url == null) {
            report(AudioPlayerType.SERVICE_UNAVAILABLE, false, false);
            return;
        }
        // The old player is released first, so two streams never overlap.
        releasePlayer();
        currentItem = item;
        prepared = false;
        playWhenPrepared = true;
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA).build());
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        try {
            player.setDataSource(item.url);
        } catch (IOException | RuntimeException e) {
            // A bad source releases the new player and reports the stream as unavailable.
            releasePlayer();
            report(AudioPlayerType.SERVICE_UNAVAILABLE, false, false);
            return;
        }
        // The new name, then the loading state, reach the screens before preparation begins.
        report(AudioPlayerType.SERVICE_UPDATE_NAME, false, false);
        report(AudioPlayerType.SERVICE_PREPARING, false, false);
        player.prepareAsync();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        // After a pause during preparation the player stays prepared but silent; a resume with the
        // same URL then starts it directly.
        if (!playWhenPrepared) {
            return;
        }
        mp.start();
        report(AudioPlayerType.SERVICE_PREPARED, true, false);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The player is kept on completion; isOver tells the screens the item ended.
        report(AudioPlayerType.SERVICE_AUDIO_OVER, false, true);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        releasePlayer();
        report(AudioPlayerType.SERVICE_UNAVAILABLE, false, false);
        // Returning true marks the error handled, so MediaPlayer does not also call onCompletion.
        return true;
    }

    private void report(AudioPlayerType type, boolean playing, boolean over) {
        EBAudioUIEntity state = new EBAudioUIEntity();
        state.cmdType = type;
        state.isPlaying = playing;
        state.isOver = over;
        EventBus.getDefault().post(state);
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        // Clearing currentItem makes a later resume fall back to play.
        currentItem = null;
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        EventBus.getDefault().unregister(this);
        report(AudioPlayerType.SERVICE_NOTI_ONDESTORY, false, false);
        super.onDestroy();
    }
}
