/*
 * Stand-in for the Umeng feedback SDK: a pushed message offered to FeedbackPush, made from the
 * push message's custom payload.
 */
package com.umeng.fb.push;

public class FBMessage {

    private final String custom;

    public FBMessage(String custom) {
        this.custom = custom;
    }

    @Override
    public String toString() {
        return "FBMessage(" + custom + ")";
    }
}
