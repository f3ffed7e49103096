/*
 * Stand-in for exoplayer-textureview's player under its obfuscated name in the app's build
 * (jp.satorufujiwara.player.h), bound to a VideoTextureView. It decodes nothing and shows nothing:
 * it holds the source and the play state and reports state changes as the real one does.
 * Members: a(h.a) sets the state listener, a(h.b) the error listener; a(g) takes the source;
 * c() prepares (first time after a source) and plays; d() pauses; a(long) seeks; b() releases
 * (drops the source; nothing more is reported); e() the duration, f() the position (ms), g() the
 * buffered part (%), h() whether it is playing.
 * Playback states, as in ExoPlayer 1: 1 idle, 2 preparing, 3 buffering, 4 ready, 5 ended.
 * c() reports (true, 2) and then (true, 4) when it prepares, else (true, 4); d() reports
 * (false, 4); each on the main thread. Nothing is decoded, so the duration is unknown: e() is 0,
 * the position stays within 0..duration (so 0), g() is 0, and the end (5) is never reached. No
 * error is reported, and c() without a source does nothing.
 */
package jp.satorufujiwara.player;

import android.os.Handler;
import android.os.Looper;

public class h {

    private static final int STATE_IDLE = 1;
    private static final int STATE_PREPARING = 2;
    private static final int STATE_READY = 4;

    /** Playback state changes: a(playWhenReady, playbackState). */
    public interface a {
        void a(boolean playWhenReady, int playbackState);
    }

    /** Playback errors. */
    public interface b {
        void a(Exception e);
    }

    /** Video size changes: a(width, height, pixelWidthHeightRatio). */
    public interface c {
        void a(int width, int height, float pixelWidthHeightRatio);
    }

    private final VideoTextureView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private a stateListener;
    private b errorListener;
    private g source;
    private int state = STATE_IDLE;
    private boolean playing;
    private long positionMs;
    private final long durationMs = 0;

    public h(VideoTextureView view) {
        this.view = view;
    }

    public void a(a listener) {
        this.stateListener = listener;
    }

    public void a(b listener) {
        this.errorListener = listener;
    }

    public void a(g source) {
        mainHandler.removeCallbacksAndMessages(null);
        this.source = source;
        this.state = STATE_IDLE;
        this.playing = false;
        this.positionMs = 0;
    }

    public void a(long positionMs) {
        this.positionMs = Math.max(0, Math.min(positionMs, durationMs));
    }

    public void b() {
        mainHandler.removeCallbacksAndMessages(null);
        source = null;
        state = STATE_IDLE;
        playing = false;
        positionMs = 0;
    }

    public void c() {
        if (source == null) {
            return;
        }
        playing = true;
        if (state == STATE_IDLE) {
            state = STATE_PREPARING;
            report(true, STATE_PREPARING);
        }
        state = STATE_READY;
        report(true, STATE_READY);
    }

    public void d() {
        if (source == null || !playing) {
            return;
        }
        playing = false;
        report(false, state);
    }

    public long e() {
        return durationMs;
    }

    public long f() {
        return positionMs;
    }

    public int g() {
        return 0;
    }

    public boolean h() {
        return playing;
    }

    private void report(final boolean playWhenReady, final int playbackState) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (stateListener != null) {
                    stateListener.a(playWhenReady, playbackState);
                }
            }
        });
    }
}
