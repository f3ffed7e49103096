package com.ralrelin.newsclient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.IOException;
import java.net.ServerSocket;

/** Points the app's API at this machine and waits for the app's background answers. */
public final class TestServer {
    private static boolean pointed;

    private TestServer() {
    }

    /** Until a stand-in server runs, the API points at a closed local port: every call fails fast. */
    public static synchronized void start() {
        if (pointed) {
            return;
        }
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("newsclient.api", "http://127.0.0.1:" + socket.getLocalPort() + "/");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        pointed = true;
    }

    /** Runs the main looper until the activity starts another one (network answers arrive late). */
    public static Intent waitForStartedActivity(Activity activity) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("no activity started");
    }
}
