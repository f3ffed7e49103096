/*
 * Stand-in for the Umeng feedback SDK (FeedbackPush): replies to feedback would come from the
 * feedback server by push; there is no such server, so no pushed message is a feedback reply:
 * dealFBMessage always answers false (the app then handles the message itself). init only keeps
 * the screen it is given.
 */
package com.umeng.fb.push;

import android.content.Context;

public class FeedbackPush {

    private static FeedbackPush instance;

    private Class<?> feedbackActivity;

    private FeedbackPush() {
    }

    public static FeedbackPush getInstance(Context context) {
        synchronized (FeedbackPush.class) {
            if (instance == null) {
                instance = new FeedbackPush();
            }
            return instance;
        }
    }

    public void init(Class<?> activityClass, boolean showNotification) {
        this.feedbackActivity = activityClass;
    }

    public boolean dealFBMessage(FBMessage message) {
        return false;
    }
}
