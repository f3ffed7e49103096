package com.ralrelin.newsclient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrelin.GuideActivity;
import com.ralrelin.LoadingActivity;
import com.ralrelin.MainActivity;
import com.ralrelin.OldStartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

/**
 * Starts the older generation of the app (README: "Start the older generation") at
 * com.ralrelin.LoadingActivity and acts as a first-time user: waits out the countdown, leaves
 * the guide, taps each of MainActivity's four tabs; then starts it once more, when it shows the
 * cover the first run downloaded. Prints what each screen shows and saves a PNG of it under
 * target/screens-old/. Not part of the test run: it is started by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = OldStartTest.FrameScroller.class)
public class OldAppRun {
    private static final File DIR = new File("target/screens-old");
    private int count;

    @Test
    public void run() throws IOException {
        TestServer.start();
        // The system binds the app's own services (MyServices) for real.
        System.setProperty("robolectric.bindRealServices", "true");
        try {
            start();
        } finally {
            System.clearProperty("robolectric.bindRealServices");
        }
    }

    private void start() throws IOException {
        DIR.mkdirs();
        for (File old : DIR.listFiles()) {
            old.delete();
        }
        Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        TextView time = loading.findViewById(R.id.iv_loading_time);
        TestServer.waitFor(() -> time.getText().toString().equals("2s"));
        show("LoadingActivity - countdown", loading.getWindow().getDecorView());
        Intent next = TestServer.waitForStartedActivity(loading);
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class, next).setup();
        Activity main = mainController.get();
        settle();
        Intent guideIntent = shadowOf(main).getNextStartedActivity();
        if (guideIntent != null && GuideActivity.class.getName().equals(guideIntent.getComponent().getClassName())) {
            Activity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
            AppRun.idle();
            show("GuideActivity - first-run guide", guide.getWindow().getDecorView());
            ViewPager pager = guide.findViewById(R.id.b_guide_pager);
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            AppRun.idle();
            show("GuideActivity - last page", guide.getWindow().getDecorView());
            guide.findViewById(R.id.b_guide_enter).performClick();
        }
        int[] tabs = {R.id.rb_tab_news, R.id.rb_tab_subscribe, R.id.rb_tab_discovery, R.id.rb_tab_i};
        String[] names = {"news", "subscribe", "discovery", "me"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            settle();
            show("MainActivity - " + names[i] + " tab", main.getWindow().getDecorView());
        }
        mainController.pause().stop().destroy();

        // The next start shows the cover MainActivity's service downloaded.
        loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        ImageView cover = loading.findViewById(R.id.iv_loading_ad);
        TestServer.waitFor(() -> cover.getDrawable() != null);
        settle();
        show("LoadingActivity - next start, with the cover", loading.getWindow().getDecorView());
    }

    /** Runs the main looper for 1.5 s of app time while network answers arrive. */
    private static void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void show(String title, View root) throws IOException {
        AppRun.show(DIR, ++count, title, root);
    }
}
