/*
 * Stand-in for the Umeng analytics SDK (MobclickAgent): reports nothing anywhere. It keeps the
 * last calls in memory (newest last, at most 100), readable through getRecentCalls(), e.g.
 * "onPageStart Home" or "onProfileSignIn 12".
 */
package com.umeng.analytics;

import java.util.ArrayList;
import java.util.List;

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

    /**
     * A copy of the calls kept, oldest first.
     */
    public static List<String> getRecentCalls() {
        synchronized (recentCalls) {
            return new ArrayList<>(recentCalls);
        }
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
