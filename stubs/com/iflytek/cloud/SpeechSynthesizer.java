/*
 * Stand-in for the iFlytek speech SDK (SpeechSynthesizer): speech is handed on to the platform's
 * own text-to-speech (android.speech.tts.TextToSpeech). All callbacks come on the main thread.
 * - createSynthesizer starts the platform engine; the InitListener gets its status (0 = ready).
 * - startSpeaking(text, listener) speaks the text (replacing any speech going on) and reports
 *   onSpeakBegin when the engine starts and onCompleted(null) when it has spoken all of it, or
 *   onCompleted(error) if the engine fails. Asked before the engine is ready, it speaks once the
 *   engine is ready (or reports the error if the engine cannot start).
 * - The platform engine cannot pause: pauseSpeaking stops it and remembers where it was (from the
 *   engine's range reports where it gives them, else the start of the text); resumeSpeaking goes
 *   on from there. They report onSpeakPaused / onSpeakResumed.
 * - isSpeaking is true from startSpeaking until the text is done, fails or stopSpeaking is called,
 *   paused or not. stopSpeaking stops silently; destroy stops and releases the engine.
 * - setParameter keeps the value (a null value removes it; "params" with null clears them all).
 *   "speed" and "pitch" (0-100, 50 = normal), "volume" (0-100) and "stream_type" (an
 *   AudioManager stream) are applied when speaking starts; the others (engine, voice) are only
 *   kept.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {

    private static final String KEY_CLEAR_ALL = "params";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    private final TextToSpeech tts;

    /** null until the engine has answered, then whether it is usable. */
    private Boolean engineReady;
    private int engineStatus;

    private SynthesizerListener listener;
    private String text;
    private boolean speaking;
    private boolean paused;
    private boolean begun;
    /** Where in the text the current utterance starts, and how far into it the engine is. */
    private int utteranceOffset;
    private int rangeStart;
    private String utteranceId;
    private int utteranceCount;

    private SpeechSynthesizer(Context context, final InitListener initListener) {
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(final int status) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onEngineInit(status, initListener);
                    }
                });
            }
        });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(final String id) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isCurrent(id) && !begun) {
                            begun = true;
                            if (listener != null) {
                                listener.onSpeakBegin();
                            }
                        }
                    }
                });
            }

            @Override
            public void onDone(final String id) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isCurrent(id)) {
                            finish(null);
                        }
                    }
                });
            }

            @Override
            @SuppressWarnings("deprecation")
            public void onError(String id) {
                onError(id, TextToSpeech.ERROR);
            }

            @Override
            public void onError(final String id, final int errorCode) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isCurrent(id)) {
                            finish(new SpeechError(errorCode, "语音合成失败"));
                        }
                    }
                });
            }

            @Override
            public void onRangeStart(final String id, final int start, int end, int frame) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isCurrent(id)) {
                            rangeStart = start;
                        }
                    }
                });
            }
        });
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        Context app = context.getApplicationContext();
        return new SpeechSynthesizer(app != null ? app : context, listener);
    }

    public void setParameter(String key, String value) {
        if (KEY_CLEAR_ALL.equals(key) && value == null) {
            parameters.clear();
        } else if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
    }

    public void startSpeaking(String text, SynthesizerListener listener) {
        if (speaking) {
            utteranceId = null;
            tts.stop();
        }
        this.text = text == null ? "" : text;
        this.listener = listener;
        speaking = true;
        paused = false;
        begun = false;
        utteranceOffset = 0;
        rangeStart = 0;
        if (engineReady == null) {
            return;
        }
        if (engineReady) {
            speakFrom(0);
        } else {
            postFinish(new SpeechError(engineStatus, "语音引擎不可用"));
        }
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public void pauseSpeaking() {
        if (!speaking || paused) {
            return;
        }
        paused = true;
        int resumeAt = Math.min(utteranceOffset + rangeStart, text.length());
        utteranceOffset = resumeAt;
        rangeStart = 0;
        utteranceId = null;
        tts.stop();
        final SynthesizerListener current = listener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (current != null) {
                    current.onSpeakPaused();
                }
            }
        });
    }

    public void resumeSpeaking() {
        if (!speaking || !paused) {
            return;
        }
        paused = false;
        if (Boolean.TRUE.equals(engineReady)) {
            speakFrom(utteranceOffset);
        }
        final SynthesizerListener current = listener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (current != null) {
                    current.onSpeakResumed();
                }
            }
        });
    }

    public void stopSpeaking() {
        speaking = false;
        paused = false;
        utteranceId = null;
        tts.stop();
    }

    public void destroy() {
        stopSpeaking();
        tts.shutdown();
    }

    private void onEngineInit(int status, InitListener initListener) {
        engineStatus = status;
        engineReady = status == TextToSpeech.SUCCESS;
        if (initListener != null) {
            initListener.onInit(status);
        }
        if (speaking && !paused && utteranceId == null) {
            if (engineReady) {
                speakFrom(utteranceOffset);
            } else {
                finish(new SpeechError(status, "语音引擎不可用"));
            }
        }
    }

    private void speakFrom(int offset) {
        utteranceOffset = offset;
        rangeStart = 0;
        utteranceId = "speech-" + (++utteranceCount);
        Bundle params = new Bundle();
        Integer volume = intParameter("volume");
        if (volume != null) {
            params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, Math.max(0, Math.min(100, volume)) / 100f);
        }
        Integer stream = intParameter("stream_type");
        if (stream != null) {
            params.putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, stream);
        }
        Integer speed = intParameter("speed");
        tts.setSpeechRate(speed == null ? 1f : Math.max(1, speed) / 50f);
        Integer pitch = intParameter("pitch");
        tts.setPitch(pitch == null ? 1f : Math.max(1, pitch) / 50f);
        int result = tts.speak(text.substring(offset), TextToSpeech.QUEUE_FLUSH, params, utteranceId);
        if (result != TextToSpeech.SUCCESS) {
            utteranceId = null;
            postFinish(new SpeechError(result, "语音合成失败"));
        }
    }

    private Integer intParameter(String key) {
        String value = parameters.get(key);
        if (value == null) {
            return null;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private boolean isCurrent(String id) {
        return speaking && !paused && id != null && id.equals(utteranceId);
    }

    private void postFinish(final SpeechError error) {
        final SynthesizerListener current = listener;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == current && speaking) {
                    finish(error);
                }
            }
        });
    }

    /** Ends the speech going on and tells its listener. */
    private void finish(SpeechError error) {
        speaking = false;
        paused = false;
        utteranceId = null;
        SynthesizerListener current = listener;
        if (current != null) {
            current.onCompleted(error);
        }
    }
}
