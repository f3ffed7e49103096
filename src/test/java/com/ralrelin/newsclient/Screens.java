package com.ralrelin.newsclient;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrelin.newsclient.util.Constants;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * What the tests do on the app's screens: start activities (and destroy them when the test ends),
 * find views by the texts they show, tap them as a user does, and call a page's JsBridge. As a
 * test's rule it starts the stand-in server before the test.
 */
public final class Screens extends ExternalResource {
    private final List<ActivityController<?>> started = new ArrayList<>();
    private final Runnable settle;

    /** Each start is followed by running what the main looper has due. */
    public Screens() {
        this(() -> shadowOf(Looper.getMainLooper()).idle());
    }

    /** Each start is followed by settle (for example TestServer::idle). */
    public Screens(Runnable settle) {
        this.settle = settle;
    }

    /** Starts the activity, with the intent if there is one, up to resumed and visible. */
    public <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = intent == null
                ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        started.add(controller);
        controller.setup();
        settle.run();
        return controller.get();
    }

    /** Recreates the activity that launch started, as a rotation does, and returns the new one. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T recreate(T activity) {
        for (ActivityController<?> controller : started) {
            if (controller.get() == activity) {
                controller.recreate();
                settle.run();
                return (T) controller.get();
            }
        }
        throw new IllegalArgumentException(activity + " was not started by launch");
    }

    @Override
    protected void before() {
        TestServer.start();
    }

    @Override
    protected void after() {
        destroyStarted();
    }

    /** Pauses, stops and destroys the activities launch started (after the test). */
    public void destroyStarted() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    /** The intent of the screen the activity opened, after 600 ms on the main looper. */
    public static Intent nextStarted(Activity activity) {
        TestServer.idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("a screen opens", next);
        return next;
    }

    /** The intent of the next activity of this type the app started. */
    public static Intent next(Class<?> type) {
        Intent intent;
        while ((intent = shadowOf(MyApplication.getInstance()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null
                    && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError("not started: " + type.getSimpleName());
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts of the shown text views under root. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The shown text view under view that shows the text, or null. */
    public static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view's nearest clickable view (the list row or card that holds it). */
    public static View clickable(View view) {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View
                && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The app drops taps that come within its click throttle (AppUtil.isFastClick) of the last one. */
    public static void waitOutClickThrottle() {
        try {
            Thread.sleep(Constants.DEFAULT_CLICK_THROTTLE_MS + 50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Taps a view once the app's click throttle has passed, then runs the main looper 600 ms. */
    public static void tap(View view) {
        waitOutClickThrottle();
        view.performClick();
        TestServer.idle();
    }

    /** Taps the text's nearest clickable view (the list row or card that holds it). */
    public static void clickText(View root, String text) {
        View view = findText(root, text);
        assertNotNull("shows " + text, view);
        tap(clickable(view));
    }

    /** The page calls a JsBridge handler with a callback. */
    public static void bridge(WebView web, String handler, String data) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface("BridgeWebViewNative");
        Method call = bridge.getClass().getMethod("callHandler", String.class, String.class,
                String.class);
        call.setAccessible(true);
        call.invoke(bridge, handler, data, "cb_page");
        shadowOf(Looper.getMainLooper()).idle();
    }
}
