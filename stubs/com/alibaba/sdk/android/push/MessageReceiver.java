/*
 * Stand-in for Alibaba Cloud Push: the base of the app's push receiver. No push arrives by
 * itself; whatever sends one of the broadcasts below (a test, or adb) plays the push channel.
 *
 * Actions and what onReceive calls:
 *   com.alibaba.sdk.android.push.RECEIVE
 *       push_type "message"        -> onMessage(context, CPushMessage(push_message_id, push_title, push_summary))
 *       otherwise, push_in_app true -> onNotificationReceivedInApp(context, push_title, push_summary, extras map,
 *                                         push_open_type, push_open_activity, push_open_url)
 *       otherwise                   -> onNotification(context, push_title, push_summary, extras map)
 *   com.alibaba.push2.action.NOTIFICATION_OPENED
 *       push_no_action true -> onNotificationClickedWithNoAction(context, push_title, push_summary, push_extras)
 *       otherwise           -> onNotificationOpened(context, push_title, push_summary, push_extras)
 *   com.alibaba.push2.action.NOTIFICATION_REMOVED
 *       -> onNotificationRemoved(context, push_message_id)
 *
 * Intent extras (all optional; the same names are read by AndroidPopupActivity):
 *   push_title         String   notification or message title
 *   push_summary       String   notification summary, or the content of a message
 *   push_extras        String   the extra map as a JSON object, e.g. {"url":"...","doctypeid":"1"};
 *                               passed as this text where a method takes a String, otherwise as a
 *                               Map<String,String> (values as text; empty when absent or not a JSON object)
 *   push_message_id    String   message or notification id
 *   push_type          String   "message" for a message, anything else (or absent) for a notification
 *   push_in_app        boolean  the notification arrived while the app was in front
 *   push_open_type     int      how the notification opens (0 when absent)
 *   push_open_activity String
 *   push_open_url      String
 *   push_no_action     boolean  the opened notification carries no action
 */
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
    public static final String ACTION_NOTIFICATION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_REMOVED = "com.alibaba.push2.action.NOTIFICATION_REMOVED";

    public static final String EXTRA_TITLE = "push_title";
    public static final String EXTRA_SUMMARY = "push_summary";
    public static final String EXTRA_EXTRAS = "push_extras";
    public static final String EXTRA_MESSAGE_ID = "push_message_id";
    public static final String EXTRA_TYPE = "push_type";
    public static final String EXTRA_IN_APP = "push_in_app";
    public static final String EXTRA_OPEN_TYPE = "push_open_type";
    public static final String EXTRA_OPEN_ACTIVITY = "push_open_activity";
    public static final String EXTRA_OPEN_URL = "push_open_url";
    public static final String EXTRA_NO_ACTION = "push_no_action";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String title = intent.getStringExtra(EXTRA_TITLE);
        String summary = intent.getStringExtra(EXTRA_SUMMARY);
        String extras = intent.getStringExtra(EXTRA_EXTRAS);
        if (ACTION_RECEIVE.equals(action)) {
            if ("message".equals(intent.getStringExtra(EXTRA_TYPE))) {
                onMessage(context, new CPushMessage(intent.getStringExtra(EXTRA_MESSAGE_ID), title, summary));
            } else if (intent.getBooleanExtra(EXTRA_IN_APP, false)) {
                onNotificationReceivedInApp(context, title, summary, parseExtras(extras),
                        intent.getIntExtra(EXTRA_OPEN_TYPE, 0),
                        intent.getStringExtra(EXTRA_OPEN_ACTIVITY),
                        intent.getStringExtra(EXTRA_OPEN_URL));
            } else {
                onNotification(context, title, summary, parseExtras(extras));
            }
        } else if (ACTION_NOTIFICATION_OPENED.equals(action)) {
            if (intent.getBooleanExtra(EXTRA_NO_ACTION, false)) {
                onNotificationClickedWithNoAction(context, title, summary, extras);
            } else {
                onNotificationOpened(context, title, summary, extras);
            }
        } else if (ACTION_NOTIFICATION_REMOVED.equals(action)) {
            onNotificationRemoved(context, intent.getStringExtra(EXTRA_MESSAGE_ID));
        }
    }

    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    protected void onNotificationReceivedInApp(Context context, String title, String summary,
            Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
    }

    protected void onNotificationRemoved(Context context, String messageId) {
    }

    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    protected void onMessage(Context context, CPushMessage message) {
    }

    /**
     * The push_extras text as a map; empty when absent or not a JSON object.
     */
    static Map<String, String> parseExtras(String json) {
        Map<String, String> map = new HashMap<>();
        if (json == null) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            map.clear();
        }
        return map;
    }
}
