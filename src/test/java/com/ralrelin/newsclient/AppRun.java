/*
 * Drives the app on Robolectric as a first-time user, from a launcher intent through the splash
 * screen, an optional consent dialog and the first-run guide, into the home screen and across its
 * five bottom tabs. The run method holds the whole flow. It calls the instance show at each stop,
 * which numbers screens through the shared count field and hands off to the static show. The
 * static show prints the texts that collect gathers and renders the window's decor view into a
 * PNG. TestServer.start runs before any activity is built, and idle and the static show are not
 * private.
 */
package com.ralrelin.newsclient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrelin.newsclient.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the program as the launcher does (README: "Start the program"), acts as a first-time user
 * (agrees to the notice, leaves the guide, taps each tab), prints what each screen shows and saves
 * a PNG of it under target/screens/. Not part of the test run: it is started by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRun {
    /**
     * Relative path, so it resolves against the working directory of the run.
     */
    private static final File DIR = new File("target/screens");
    /**
     * Pre-incremented before each use, so the first screen is number 1 and the numbers follow the
     * order of the calls.
     */
    private int count;

    @Test
    public void run() throws IOException {
        TestServer.start();
        // Old PNGs are deleted first, so a shorter run leaves no stale screens with higher numbers
        // behind.
        DIR.mkdirs();
        for (File old : DIR.listFiles()) {
            old.delete();
        }
        // Action MAIN with category LAUNCHER matches what a launcher sends; the class name is set
        // explicitly so the intent resolves to SplashActivity.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.ralrelin.newsclient", SplashActivity.class.getName());
        // setup() takes the activity through create, start, resume and visible, so its window
        // exists before the first screenshot.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        idle();
        // The consent step only runs when a dialog was shown and is still showing; otherwise it is
        // skipped and the flow goes straight to the guide check.
        Dialog notice = ShadowDialog.getLatestDialog();
        if (notice != null && notice.isShowing()) {
            show("consent dialog", notice.getWindow().getDecorView());
            notice.findViewById(R.id.btn_notice_agree).performClick();
            idle();
        }
        // The enter button doubles as a signal: while it is hidden, the guide is still on a page
        // before its last.
        View enter = splash.findViewById(R.id.btn_enterapp);
        if (enter.getVisibility() != View.VISIBLE) {
            show("first-run guide", splash.getWindow().getDecorView());
            com.youth.banner.Banner<?, ?> banner = splash.findViewById(R.id.banner_ad);
            // Visits pages 1 up to getRealCount()-1, idling one second of looper time after each
            // so the page switch settles; with 3 pages it visits pages 1 and 2.
            for (int page = 1; page < banner.getRealCount(); page++) {
                banner.setCurrentItem(page, true);
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            }
        }
        // Checked again after paging, because reaching the last page is what makes the button
        // visible.
        if (enter.getVisibility() == View.VISIBLE) {
            show("first-run guide, last page", splash.getWindow().getDecorView());
            enter.performClick();
        }
        View countdown = splash.findViewById(R.id.roundProgressBar);
        // Also ends when the splash is finishing, so a splash that leaves before its countdown
        // shows does not block the run.
        TestServer.waitFor(() -> countdown.getVisibility() == View.VISIBLE || splash.isFinishing());
        show("SplashActivity - start page", splash.getWindow().getDecorView());
        Intent next = TestServer.waitForStartedActivity(splash);
        // The home screen is built from the intent the splash actually started, so any extras it
        // set reach HomeVpActivity.
        Activity home = Robolectric.buildActivity(HomeVpActivity.class, next).setup().get();
        idle();
        // tabs and names are parallel arrays: index i pairs a bottom-bar id with the label used in
        // the screen title.
        int[] tabs = {R.id.nb0, R.id.nb1, R.id.nb_center, R.id.nb3, R.id.nb4};
        String[] names = {"Home", "Video", "Circle", "Service", "Me"};
        View bar = home.findViewById(R.id.bottom_home_bar);
        for (int i = 0; i < tabs.length; i++) {
            bar.findViewById(tabs[i]).performClick();
            idle();
            show(home.getClass().getSimpleName() + " - " + names[i] + " tab", home.getWindow().getDecorView());
        }
    }

    /** Runs what the main looper has due, 50 times, letting other threads work 20 ms between. */
    static void idle() {
        // About one second of wall time in all: each idle only runs tasks already due, and the 20
        // ms sleeps let background threads finish and post results back for the next round.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void show(String title, View root) throws IOException {
        show(DIR, ++count, title, root);
    }

    /** Prints the texts a user sees on the screen and saves it in dir as a PNG with this number. */
    static void show(File dir, int number, String title, View root) throws IOException {
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("=== Screen " + number + ": " + title + "\n" + texts);
        // Clamped to at least 1 because Bitmap.createBitmap rejects a zero size, which a view that
        // was never laid out reports.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Filled white first so transparent areas of the window come out white in the PNG.
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        // Runs of non-alphanumerics become one dash and the result is lowercased; for example,
        // number 3 with "SplashActivity - start page" gives "03-splashactivity-start-page.png".
        String name = String.format("%02d-%s.png", number, title.replaceAll("[^A-Za-z0-9]+", "-").toLowerCase());
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Only views on the screen: a pager's other pages are laid out beside it, out of sight. */
    private static void collect(View view, StringBuilder out) {
        // getGlobalVisibleRect returns false for a view clipped entirely off screen, and returning
        // here also skips its whole subtree.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty texts are skipped, and line breaks become spaces so each text prints on one line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText().toString().replace('\n', ' ')).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
