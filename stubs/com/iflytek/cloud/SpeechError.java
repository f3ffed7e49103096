/*
 * Stand-in for the iFlytek speech SDK: why speaking failed, with the platform text-to-speech's
 * error code.
 */
package com.iflytek.cloud;

public class SpeechError {

    private final int errorCode;
    private final String description;

    SpeechError(int errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? description + " (" + errorCode + ")" : description;
    }

    @Override
    public String toString() {
        return getPlainDescription(true);
    }
}
