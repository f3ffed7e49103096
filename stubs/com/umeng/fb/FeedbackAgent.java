/*
 * Stand-in for the Umeng feedback SDK (FeedbackAgent): there is no feedback server. The default
 * conversation is one id made here once (a random UUID) and kept in the app's SharedPreferences
 * file "umeng.fb.standin" (key "default_conversation"); the user's messages in it are kept on the
 * device by FeedbackFragment. sync() has nothing to fetch and openFeedbackPush() nothing to open:
 * both do nothing.
 */
package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.fb.model.Conversation;

import java.util.UUID;

public class FeedbackAgent {

    private static final String PREFS_NAME = "umeng.fb.standin";
    private static final String KEY_DEFAULT_CONVERSATION = "default_conversation";

    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public void sync() {
    }

    public void openFeedbackPush() {
    }

    public Conversation getDefaultConversation() {
        synchronized (FeedbackAgent.class) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String id = prefs.getString(KEY_DEFAULT_CONVERSATION, null);
            if (id == null) {
                id = UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString(KEY_DEFAULT_CONVERSATION, id).apply();
            }
            return new Conversation(id);
        }
    }
}
