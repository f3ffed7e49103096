/*
 * Stand-in for the Umeng push SDK (PushAgent): there is no push server, so nothing is ever
 * delivered by the stand-in itself. It keeps what it is told:
 * - enable()/disable() switch a flag kept in the app's SharedPreferences file "umeng.standin"
 *   (key "push_enabled"), read back by isEnabled(); before the first call it is false.
 * - the notification click handler and the message handler set on it are kept and can be read
 *   back (getNotificationClickHandler(), getMessageHandler()), e.g. for a test that delivers a
 *   message by hand.
 * getRegistrationId() is the stand-in device token (see UmengRegistrar). onAppStart does nothing.
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

public class PushAgent {

    private static final String PREFS_NAME = "umeng.standin";
    private static final String KEY_ENABLED = "push_enabled";

    private static PushAgent instance;

    private final Context context;
    private UmengNotificationClickHandler notificationClickHandler;
    private UmengMessageHandler messageHandler;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static PushAgent getInstance(Context context) {
        synchronized (PushAgent.class) {
            Context app = context.getApplicationContext();
            if (app == null) {
                app = context;
            }
            if (instance == null || instance.context != app) {
                instance = new PushAgent(app);
            }
            return instance;
        }
    }

    public void enable() {
        prefs().edit().putBoolean(KEY_ENABLED, true).apply();
    }

    public void disable() {
        prefs().edit().putBoolean(KEY_ENABLED, false).apply();
    }

    public boolean isEnabled() {
        return prefs().getBoolean(KEY_ENABLED, false);
    }

    public void onAppStart() {
    }

    public String getRegistrationId() {
        return UmengRegistrar.getRegistrationId(context);
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.notificationClickHandler = handler;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
