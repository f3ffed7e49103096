package com.ralrelin.newsclient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ralrelin.newsclient.entity.LoginEntity;
import com.ralrelin.newsclient.entity.MemberEntity;
import com.ralrelin.newsclient.net.Network;
import com.ralrelin.newsclient.util.AccountHelperUtils;
import com.ralrelin.newsclient.util.SpUtils;

import newsapp.server.NewsApiServer;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The stand-in API server with its sample data, one for the whole test run, and the app pointed
 * at it through the newsclient.api setting; and the waits for the app and its server.
 */
public final class TestServer {
    private static NewsApiServer server;

    private TestServer() {
    }

    public static synchronized NewsApiServer start() {
        if (server == null) {
            server = NewsApiServer.start(0, null);
        }
        // Each Robolectric sandbox has its own server; the setting is the whole JVM's.
        System.setProperty("newsclient.api", server.baseUrl());
        return server;
    }

    /** The last log line of the server that starts with the prefix, or null. */
    public static String lastLog(String prefix) {
        List<String> log = start().log();
        for (int i = log.size() - 1; i >= 0; i--) {
            if (log.get(i).startsWith(prefix)) {
                return log.get(i);
            }
        }
        return null;
    }

    /** How many lines of the server's log start with the prefix. */
    public static int logCount(String prefix) {
        int n = 0;
        for (String line : start().log()) {
            if (line.startsWith(prefix)) {
                n++;
            }
        }
        return n;
    }

    /** The address of the server's sample web page of this name. */
    public static String page(String name) {
        return start().baseUrl() + "page/" + name;
    }

    /** Signs in with an SMS code through the app's API and stores the account as the login screen does. */
    public static MemberEntity login(String mobile) {
        start();
        Network.getNewsApi().getVerCode("1111", mobile).blockingFirst();
        String code = lastLog("SMS " + mobile + " ").split(" ")[2];
        LoginEntity entity = Network.getNewsApi().toLogin(mobile, code, "test", "mobile").blockingFirst();
        MemberEntity member = AccountHelperUtils.INSTANCE.decodeMemberEntity(entity.getData().getMember());
        SpUtils.INSTANCE.put("key_token", entity.getData().getToken());
        AccountHelperUtils.INSTANCE.setAccountEntity(member);
        return member;
    }

    /**
     * Runs the main looper, its clock moving 100 ms a turn, until the condition holds (network
     * answers arrive from other threads).
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("condition not met in time");
    }

    /** Runs the main looper for 600 ms of app time. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Waits until a text view under root shows the text. */
    public static void waitForText(View root, String text) {
        try {
            waitFor(() -> Screens.texts(root).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("\"" + text + "\" not in " + Screens.texts(root));
        }
    }

    /** Runs the main looper until the activity starts another one, and returns its intent. */
    public static Intent waitForStartedActivity(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
