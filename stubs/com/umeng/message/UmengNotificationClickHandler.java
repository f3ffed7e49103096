/*
 * Stand-in for the Umeng push SDK: what happens when the user taps a push notification. The
 * stand-in delivers no notification by itself; the app subclasses this and PushAgent keeps it.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    /**
     * Called for a notification whose action is the app's own; does nothing unless overridden.
     */
    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
