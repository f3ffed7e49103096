/*
 * Stand-in for the iFlytek speech SDK: the progress of one startSpeaking call. The stand-in
 * reports onSpeakBegin, onSpeakPaused, onSpeakResumed and onCompleted (error null on success);
 * it reports no buffer or speaking progress and no events.
 */
package com.iflytek.cloud;

import android.os.Bundle;

public interface SynthesizerListener {

    void onSpeakBegin();

    void onSpeakPaused();

    void onSpeakResumed();

    void onBufferProgress(int percent, int beginPos, int endPos, String info);

    void onSpeakProgress(int percent, int beginPos, int endPos);

    void onCompleted(SpeechError error);

    void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
