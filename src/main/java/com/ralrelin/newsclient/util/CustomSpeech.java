package com.ralrelin.newsclient.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.orhanobut.logger.Logger;
import com.ralrelin.newsclient.entity.evenbus.voice.EBAudioVoiceStatusEntity;
import com.ralrelin.newsclient.service.VoiceReadService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reads a text aloud sentence by sentence with the system text-to-speech engine, so reading can
 * pause and resume at a sentence. VoiceReadService drives it from a background thread; the
 * engine reports progress on its own thread, so the state is guarded by this object's lock.
 */
public class CustomSpeech {

    /**
     * A sentence ends after one of these marks (Chinese and Western) or a line break.
     */
    private static final String SENTENCE_ENDS = "。！？；!?;\n";

    private final TextToSpeech tts;
    private final List<String> sentences = new ArrayList<>();

    /** The engine finished starting and accepted the language. */
    private boolean engineReady;
    /** startSpeaking was asked before the engine was ready; it starts once ready. */
    private boolean startWhenReady;
    private boolean speaking;
    private boolean ended;
    private int currentIndex;

    public CustomSpeech(Context context) {
        tts = new TextToSpeech(context.getApplicationContext(), this::onEngineInit);
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                onSentenceDone(utteranceId);
            }

            @Override
            public void onError(String utteranceId) {
                // A sentence the engine cannot say is skipped.
                Logger.e("CustomSpeech cannot say sentence " + utteranceId);
                onSentenceDone(utteranceId);
            }
        });
    }

    private synchronized void onEngineInit(int status) {
        if (status != TextToSpeech.SUCCESS) {
            Logger.e("CustomSpeech: text-to-speech engine failed to start (" + status + ")");
            return;
        }
        int result = tts.setLanguage(Locale.CHINESE);
        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
            Logger.e("CustomSpeech: Chinese voice not available, using the engine's default");
        }
        engineReady = true;
        if (startWhenReady) {
            startWhenReady = false;
            speakCurrent();
        }
    }

    /**
     * Splits the text into sentences, replacing any earlier text, e.g. "今天晴。明天雨！" gives
     * "今天晴。" and "明天雨！". Empty pieces are dropped; null gives no sentences.
     */
    public synchronized void setSpeechContentList(String content) {
        sentences.clear();
        ended = false;
        if (content == null) {
            return;
        }
        int maxLength = TextToSpeech.getMaxSpeechInputLength();
        StringBuilder sentence = new StringBuilder();
        for (int i = 0; i < content.length(); i++) {
            char c = content.charAt(i);
            sentence.append(c);
            if (SENTENCE_ENDS.indexOf(c) >= 0 || sentence.length() >= maxLength) {
                addSentence(sentence);
            }
        }
        addSentence(sentence);
    }

    private void addSentence(StringBuilder sentence) {
        String text = sentence.toString().trim();
        if (!text.isEmpty()) {
            sentences.add(text);
        }
        sentence.setLength(0);
    }

    /**
     * Starts reading at the current sentence (the first after resetCurrentIndex). Before the
     * engine is ready, reading starts as soon as it is.
     */
    public synchronized void startSpeaking() {
        if (sentences.isEmpty()) {
            return;
        }
        speaking = true;
        ended = false;
        if (engineReady) {
            speakCurrent();
        } else {
            startWhenReady = true;
        }
    }

    /**
     * Stops at once; resumeSpeaking says the interrupted sentence again from its start.
     */
    public synchronized void pauseSpeaking() {
        speaking = false;
        startWhenReady = false;
        if (engineReady) {
            tts.stop();
        }
    }

    public synchronized void resumeSpeaking() {
        startSpeaking();
    }

    public synchronized boolean isSpeaking() {
        return speaking;
    }

    /**
     * True when there is text to read and the engine can read it.
     */
    public synchronized boolean isPrepared() {
        return engineReady && !sentences.isEmpty();
    }

    /**
     * True after the last sentence was read, until new text or a new start.
     */
    public synchronized boolean isEnded() {
        return ended;
    }

    public synchronized void resetCurrentIndex() {
        currentIndex = 0;
        ended = false;
    }

    /**
     * Stops reading and releases the engine; this object cannot read again afterwards.
     */
    public synchronized void onDestory() {
        speaking = false;
        startWhenReady = false;
        engineReady = false;
        tts.stop();
        tts.shutdown();
    }

    private void speakCurrent() {
        if (currentIndex >= sentences.size()) {
            finish();
            return;
        }
        tts.speak(sentences.get(currentIndex), TextToSpeech.QUEUE_FLUSH, null,
                String.valueOf(currentIndex));
    }

    private synchronized void onSentenceDone(String utteranceId) {
        // A sentence cut short by pause or a restart must not move reading on.
        if (!speaking || !String.valueOf(currentIndex).equals(utteranceId)) {
            return;
        }
        currentIndex++;
        speakCurrent();
    }

    private void finish() {
        speaking = false;
        ended = true;
        currentIndex = 0;
        VoiceReadService.isSpeaking = false;
        EventUtil.post(new EBAudioVoiceStatusEntity(EBAudioVoiceStatusEntity.ENDED, VoiceReadService.type));
    }
}
