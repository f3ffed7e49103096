/*
 * Stand-in for the iFlytek speech SDK (SpeechUtility): the SDK's start with the app's settings.
 * Speech is handed on to the platform's own text-to-speech (see SpeechSynthesizer), which needs no
 * app id, so the settings are only kept.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility utility;

    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static SpeechUtility createUtility(Context context, String params) {
        synchronized (SpeechUtility.class) {
            utility = new SpeechUtility(params);
            return utility;
        }
    }
}
