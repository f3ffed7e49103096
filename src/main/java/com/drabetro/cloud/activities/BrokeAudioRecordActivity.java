/*
 * Records an AMR clip from the microphone with one toggle button and submits it with the other.
 * onAction1 alternates between starting a MediaRecorder and stopping it through stopRecording; a
 * non-null recorder marks a recording in progress. path, startedAt and seconds carry the result to
 * onAction2. Submit stays disabled until a recording stops without error, and onDestroy stops any
 * recording still running.
 */
package com.drabetro.cloud.activities;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.SystemClock;

import com.drabetro.cloud.base.AppConfig;
import com.wondertek.cj_yun.R;

import java.io.File;
import java.io.IOException;

/**
 * Records a sound for a news tip: the first button starts and stops, the second sends the
 * recording back ("path", "time" in seconds).
 */
public class BrokeAudioRecordActivity extends MediaScreen {

    /**
     * Non-null only while recording, which is how onAction1 chooses between start and stop.
     */
    private MediaRecorder recorder;
    private String path;
    private long startedAt;
    private int seconds;

    @Override
    protected CharSequence title() {
        return getString(R.string.record_audio);
    }

    @Override
    protected void afterViewInit() {
        action1.setText(R.string.record_start);
        action2.setText(R.string.submit);
        action2.setEnabled(false);
    }

    @Override
    protected void onAction1() {
        if (recorder == null) {
            action2.setEnabled(false);
            File dir = new File(AppConfig.IMAGE_FLODER_PATH);
            dir.mkdirs();
            // The millisecond timestamp in the name gives each recording its own file.
            path = new File(dir, "audio_" + System.currentTimeMillis() + ".amr").getPath();
            recorder = new MediaRecorder();
            // MediaRecorder needs this order: source, format, encoder, output file, then prepare
            // and start.
            try {
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                recorder.setOutputFile(path);
                recorder.prepare();
                recorder.start();
                startedAt = SystemClock.elapsedRealtime();
                action1.setText(R.string.record_stop);
                status.setText(R.string.recording);
            } catch (IOException | RuntimeException e) {
                // Released and cleared, so the next tap tries a fresh start rather than a stop.
                recorder.release();
                recorder = null;
                showToast(R.string.record_fail);
            }
        } else {
            stopRecording();
            // stopRecording clears path when stop fails, so the failure is reported and submit
            // stays disabled.
            if (path == null) {
                action1.setText(R.string.record_start);
                status.setText("");
                showToast(R.string.record_fail);
                return;
            }
            // Whole seconds, truncated: 2,900 ms gives 2.
            seconds = (int) ((SystemClock.elapsedRealtime() - startedAt) / 1000);
            status.setText(seconds + "\"");
            action1.setText(R.string.record_start);
            action2.setEnabled(true);
        }
    }

    @Override
    protected void onAction2() {
        setResult(RESULT_OK, new Intent().putExtra("path", path).putExtra("time", seconds));
        finish();
    }

    private void stopRecording() {
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            path = null;
        }
        recorder.release();
        recorder = null;
    }

    @Override
    protected void onDestroy() {
        // A recording still running when the screen closes is stopped, so the recorder is
        // released.
        if (recorder != null) {
            stopRecording();
        }
        super.onDestroy();
    }
}
