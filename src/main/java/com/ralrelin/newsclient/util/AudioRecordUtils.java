package com.ralrelin.newsclient.util;

import android.content.Context;
import android.media.MediaRecorder;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The voice recording of one web page's JS-SDK (start_voice / stop_voice). The recording is kept
 * as AppConfig.AUDIO_FLODER_PATH + "record.amr"; the page gets that path after stop_voice.
 */
public class AudioRecordUtils {

    private static final String FILE_NAME = "record.amr";

    private final File recordFile;

    /**
     * The recorder while a recording runs, else null.
     */
    private MediaRecorder recorder;

    public AudioRecordUtils(Context context) {
        recordFile = new File(AppConfig.AUDIO_FLODER_PATH, FILE_NAME);
    }

    /**
     * Records from the microphone into the file, in place of the last recording; a recording that
     * cannot start leaves no file.
     */
    public void start() {
        stop();
        recordFile.getParentFile().mkdirs();
        recorder = new MediaRecorder();
        try (FileOutputStream out = new FileOutputStream(recordFile)) {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(out.getFD());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            Logger.e("AudioRecordUtils: cannot record " + e);
            recorder.release();
            recorder = null;
            recordFile.delete();
        }
    }

    /**
     * Ends the running recording and keeps the file; does nothing when none runs.
     */
    public void stop() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was captured yet; such a file holds no audio.
            Logger.e("AudioRecordUtils: recording too short " + e);
            recordFile.delete();
        } finally {
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Ends the running recording and drops the last one, so that none is left until start().
     */
    public void delete() {
        stop();
        recordFile.delete();
    }

    /**
     * Absolute path of the recorded file, or "" when there is no recording.
     */
    public String getRecordPath() {
        return recordFile.isFile() ? recordFile.getAbsolutePath() : "";
    }
}
