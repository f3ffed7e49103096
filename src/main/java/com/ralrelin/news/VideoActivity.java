/*
 * Plays the video whose URI is the launch intent's data, with a media controller attached. A
 * progress dialog stays up until the player reports that it is prepared. The screen closes on
 * completion, on back, or when a dialog using this cancel listener is cancelled, and finish stops
 * playback first.
 */
package com.ralrelin.news;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.MediaController;
import android.widget.VideoView;

import com.ralrelin.BaseActivity;
import com.ralrelin.newsclient.R;

public class VideoActivity extends BaseActivity implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, DialogInterface.OnCancelListener {

    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        Intent intent = getIntent();
        Uri uri = intent.getData();
        videoView = (VideoView) findViewById(R.id.vv_video);
        videoView.setMediaController(new MyMediaController(VideoActivity.this));
        videoView.setVideoURI(uri);
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        // The dialog opens before start and is closed in onPrepared, so it covers the time before
        // playback can begin.
        showProgressDialog(0);
        videoView.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes directly, going through the overridden finish so that playback stops.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // Stopping before super.finish releases the player when the screen closes mid-playback; a
        // paused video is not stopped here.
        if (videoView != null && videoView.isPlaying()) {
            videoView.stopPlayback();
        }
        super.finish();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        dismissProgressDialog();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        finish();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        finish();
    }

    private class MyMediaController extends MediaController {

        public MyMediaController(Context context) {
            super(context);
        }

    }
}
