/*
 * Stand-in for the Umeng analytics SDK (MobclickAgent): reports nothing anywhere. It keeps the
 * last calls in memory (newest last, at most 100), readable through getRecentCalls(), e.g.
 * "onPageStart Home", "onProfileSignIn 12", "onResume NewsDetailActivity" (the simple class name
 * of the context), "onEvent some_event_id {key=value}" or "onSocialEvent WEIXIN_CIRCLE".
 */
package com.umeng.analytics;

import android.content.Context;

import com.umeng.analytics.social.UMPlatformData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    private static final int MAX_CALLS = 100;
    private static final List<String> recentCalls = new ArrayList<>();

    private MobclickAgent() {
    }

    public static void onPageStart(String pageName) {
        record("onPageStart " + pageName);
    }

    public static void onPageEnd(String pageName) {
        record("onPageEnd " + pageName);
    }

    public static void onProfileSignIn(String id) {
        record("onProfileSignIn " + id);
    }

    public static void onProfileSignOff() {
        record("onProfileSignOff");
    }

    public static void onResume(Context context) {
        record("onResume " + nameOf(context));
    }

    public static void onPause(Context context) {
        record("onPause " + nameOf(context));
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        record("onEvent " + eventId + " " + attributes);
    }

    public static void onSocialEvent(Context context, UMPlatformData data) {
        record("onSocialEvent " + (data == null ? null : data.getMedia()));
    }

    /**
     * A copy of the calls kept, oldest first.
     */
    public static List<String> getRecentCalls() {
        synchronized (recentCalls) {
            return new ArrayList<>(recentCalls);
        }
    }

    private static String nameOf(Context context) {
        return context == null ? "null" : context.getClass().getSimpleName();
    }

    private static void record(String call) {
        synchronized (recentCalls) {
            recentCalls.add(call);
            if (recentCalls.size() > MAX_CALLS) {
                recentCalls.remove(0);
            }
        }
    }
}
