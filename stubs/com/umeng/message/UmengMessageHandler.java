/*
 * Stand-in for the Umeng push SDK: what happens to a pushed message. The stand-in delivers no
 * message by itself; the app subclasses this and PushAgent keeps it.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    /**
     * Called for a custom (non-notification) message; does nothing unless overridden.
     */
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }
}
