/*
 * Robolectric tests of the app's start. They cover the consent dialog on a first run, the splash
 * screen handing over to the five-tab home shell, and a tap on the splash advert that opens its
 * web page before the shell. They also check that the version dialog appears against the server's
 * 1.1.0 and not once the installed version is set to 1.1.0. The application is replaced by a
 * subclass that counts consent-driven initialisation, screens are launched through the Screens
 * rule, and TestServer's waits run the main looper until network answers arrive.
 */
package com.ralrelin.newsclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.ralrelin.newsclient.activity.SplashActivity;
import com.ralrelin.newsclient.activity.web.WebViewActivity;
import com.ralrelin.newsclient.util.SpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The start (consent, splash), the splash advert, the five-tab shell and the version check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartTest.CountingApplication.class)
public class StartTest {

    /** Counts the calls of initWhenAgree. */
    public static class CountingApplication extends MyApplication {
        /**
         * Number of initWhenAgree calls on this test's application; Robolectric builds a fresh
         * application for each test, so it starts at zero.
         */
        int agreed;

        @Override
        public void initWhenAgree() {
            agreed++;
            // Calls through so the real initialisation still runs; only the count is added.
            super.initWhenAgree();
        }
    }

    @Rule
    public final Screens screens = new Screens();

    @Test
    public void firstRunAsksConsentAndAgreeStartsTheServices() {
        // The cast holds only because the @Config above makes Robolectric build
        // CountingApplication as the app.
        CountingApplication app = (CountingApplication) MyApplication.getInstance();
        screens.launch(SplashActivity.class, null);

        Dialog notice = ShadowDialog.getLatestDialog();
        assertNotNull("the consent dialog shows", notice);
        assertTrue(notice.isShowing());
        notice.findViewById(R.id.btn_notice_agree).performClick();
        // Runs the work the agree tap left on the main looper before the stored flag and the count
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(SpUtils.INSTANCE.getBoolean("key_read_notice_news_xmt", false));
        // Exactly one call: agreeing once must initialise once, not twice.
        assertEquals(1, app.agreed);
    }

    @Test
    public void withConsentSplashOpensTheFiveTabShell() {
        // Consent given and not a first run, so the splash's next screen is expected to be the
        // shell.
        SpUtils.INSTANCE.put("key_read_notice_news_xmt", true);
        SpUtils.INSTANCE.put("key_is_first_in", false);
        SplashActivity splash = (SplashActivity) screens.launch(SplashActivity.class, null);

        Intent next = TestServer.waitForStartedActivity(splash);
        assertEquals(HomeVpActivity.class.getName(), next.getComponent().getClassName());

        // The shell is launched with the very intent the splash started, so whatever extras it
        // carries reach it.
        HomeVpActivity home = (HomeVpActivity) screens.launch(HomeVpActivity.class, next);
        String[] labels = {"首页", "视频", "圈子", "问政", "我的"};
        int[] tabs = {R.id.nb0, R.id.nb1, R.id.nb_center, R.id.nb3, R.id.nb4};
        int[] texts = {R.id.tv0, R.id.tv1, R.id.tv_center, R.id.tv3, R.id.tv4};
        ViewPager2 pager = home.findViewById(R.id.fragment_vp_content);
        android.view.View bar = home.findViewById(R.id.bottom_home_bar);
        assertEquals(5, pager.getAdapter().getItemCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(labels[i], ((TextView) bar.findViewById(texts[i])).getText().toString());
        }
        // Clicks run from the last tab back to the first: the pager starts on page 0, so each
        // click moves it and every assertion proves that tab's own effect.
        for (int i = 4; i >= 0; i--) {
            bar.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, pager.getCurrentItem());
        }
    }

    @Test
    public void tappingTheSplashAdvertOpensItsPageAndThenTheShell() {
        SpUtils.INSTANCE.put("key_read_notice_news_xmt", true);
        SpUtils.INSTANCE.put("key_is_first_in", false);
        SplashActivity splash = (SplashActivity) screens.launch(SplashActivity.class, null);
        View photo = splash.findViewById(R.id.iv_splash);
        // The splash image gets its click listener only after an asynchronous step, so the tap
        // waits until one exists instead of clicking a bare view.
        TestServer.waitFor(photo::hasOnClickListeners);
        photo.performClick();

        // The countdown may end first and open the shell; the page opens anyway.
        Intent[] found = new Intent[1];
        TestServer.waitFor(() -> {
            // Drains every intent the splash has started so far and keeps the WebViewActivity one,
            // since the shell's intent may sit ahead of it in the queue.
            for (Intent i; (i = shadowOf(splash).getNextStartedActivity()) != null; ) {
                if (WebViewActivity.class.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        Intent page = found[0];
        assertTrue(page.getBooleanExtra("key_is_ad", false));
        WebViewActivity web = (WebViewActivity) screens.launch(WebViewActivity.class, page);
        String url = shadowOf((WebView) web.findViewById(R.id.webView_container)).getLastLoadedUrl();
        // The advert page is the server's sample page named ad-start, reached through the same
        // base URL the app was pointed at.
        assertEquals(TestServer.start().baseUrl() + "page/ad-start", url);

        // Closing the advert page must both start the shell and finish itself.
        web.findViewById(R.id.tv_web_close).performClick();
        assertEquals(HomeVpActivity.class.getName(),
                shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        assertTrue(web.isFinishing());
    }

    @Test
    public void theShellOffersTheServersVersionOnlyWhenItIsNewer() {
        SpUtils.INSTANCE.put("key_read_notice_news_xmt", true);
        screens.launch(HomeVpActivity.class, null);
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        String text = ((TextView) update.findViewById(R.id.tv_update_title)).getText().toString();
        assertTrue(text, text.startsWith("1.1.0"));
        // Layout check: the title's bottom edge is no lower than the OK button's top, so the two
        // do not overlap.
        assertTrue(update.findViewById(R.id.tv_update_title).getBottom()
                <= update.findViewById(R.id.btn_update_ok).getTop());
        ImageView close = update.findViewById(R.id.ic_close);
        assertNotNull(close.getDrawable());
        close.performClick();
        assertFalse(update.isShowing());

        // Forgets the first dialog, so a null below means the second launch opened none.
        ShadowDialog.reset();
        MyApplication app = MyApplication.getInstance();
        // Makes the installed version equal to the server's 1.1.0, so the check should find
        // nothing newer.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1.0";
        screens.launch(HomeVpActivity.class, null);
        // the version request's answer is handled: the app found it has the latest version
        TestServer.waitFor(() -> ShadowLog.getLogs().stream()
                .anyMatch(log -> log.msg.contains("已经是最新版本1.1.0")));
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
