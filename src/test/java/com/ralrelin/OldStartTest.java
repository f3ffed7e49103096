/*
 * Drives the app's launch screen and its four-tab main screen under Robolectric with native
 * graphics. The first test binds MyServices directly so the cover is cached, launches
 * LoadingActivity and follows it to the intent for MainActivity. The second seeds the channel
 * table before launching, to see how the channel sync merges the stored rows. The third starts
 * MainActivity with the default selected channels and walks all four tabs. FrameScroller is
 * registered as a shadow so scroll animations move the clock, and every test launches screens
 * through the Screens rule and waits through TestServer.
 */
package com.ralrelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import com.ralrelin.discovery.DiscoveryFragment;
import com.ralrelin.model.MyDBHelper;
import com.ralrelin.model.channel.ChannelItem;
import com.ralrelin.news.NewsFragment;
import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.Screens;
import com.ralrelin.newsclient.TestServer;
import com.ralrelin.subscribe.SubscribeFragment;
import com.ralrelin.usercenter.UserCenterFragment;
import com.ralrelin.utils.Util;

import net.tsz.afinal.FinalDb;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The old splash (channels, cached cover, countdown) and the old four-tab shell. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = OldStartTest.FrameScroller.class)
public class OldStartTest {

    /**
     * On a device the screen is redrawn between two looks at a running scroll; under Robolectric
     * the clock stands still while the main looper runs, so a scroll that re-posts itself until
     * it is over (part B's pull-to-refresh header) would never end. Here each look at a running
     * scroll comes one frame (16 ms) later.
     */
    @Implements(Scroller.class)
    public static class FrameScroller {
        /**
         * The Scroller being shadowed, injected by Robolectric so the shadow can read its state
         * and still reach its real code.
         */
        @RealObject
        private Scroller real;

        /**
         * Replaces computeScrollOffset for every Scroller created while the shadow is registered.
         */
        @Implementation
        protected boolean computeScrollOffset() {
            // Only a running scroll moves the clock. A finished one answers without time passing,
            // so code that keeps asking an idle scroller does not drift the clock.
            if (!real.isFinished()) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            }
            // Goes through the @Direct reflector because calling real.computeScrollOffset() would
            // land in this shadow again and recurse without end.
            return reflector(ScrollerReflector.class, real).computeScrollOffset();
        }

        @ForType(Scroller.class)
        interface ScrollerReflector {
            @Direct
            boolean computeScrollOffset();
        }
    }

    /**
     * Launches the activities of every test below.
     */
    @Rule
    public final Screens screens = new Screens();

    @Before
    public void setUp() {
        // The system binds the app's own services (MyServices) for real.
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @After
    public void tearDown() {
        // Clearing the property keeps it from reaching other test classes that run in the same
        // JVM.
        System.clearProperty("robolectric.bindRealServices");
    }

    @Test
    public void loadingSyncsTheChannelsShowsTheCachedCoverCountsDownAndOpensMain() {
        Context app = RuntimeEnvironment.getApplication();
        // Binding by hand gives the test the binder itself, so the cover download can run before
        // any screen exists.
        MyServices.MyBinder service = (MyServices.MyBinder) Robolectric.buildService(MyServices.class)
                .create().get().onBind(new Intent());
        service.downloadAD();
        // The test takes a non-empty "adtime" preference as the sign that the cover download has
        // finished.
        TestServer.waitFor(() -> !Util.readPreferences(app, "adtime", "").isEmpty());

        LoadingActivity loading = screens.launch(LoadingActivity.class, null);
        ImageView cover = loading.findViewById(R.id.iv_loading_ad);
        TextView time = loading.findViewById(R.id.iv_loading_time);
        // The cover is shown from what downloadAD cached, and the countdown is followed down to
        // its last tick, "1s".
        TestServer.waitFor(() -> cover.getDrawable() != null);
        TestServer.waitFor(() -> time.getText().toString().equals("1s"));
        assertNotNull(TestServer.lastLog("REQ GET /v2/home/daohang.html"));
        // After the sync the table holds the server's 10 channels.
        assertEquals(10, MyDBHelper.createDB().findAll(ChannelItem.class).size());

        Intent main = TestServer.waitForStartedActivity(loading);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Only the selected channels travel to MainActivity, in this order.
        assertEquals("[头条, 时政, 本地, 社会, 财经]", names(main));
        assertTrue(loading.isFinishing());
    }

    @Test
    public void theChannelSyncKeepsTheUsersChoiceAndDropsChannelsTheServerNoLongerHas() {
        FinalDb db = MyDBHelper.createDB();
        // Seeds a conflict: 62 is selected by the user, 0 is deselected, and 99 is selected but
        // absent from the server's list.
        db.save(channel(62, "科技", 1));
        db.save(channel(0, "头条", 0));
        db.save(channel(99, "旧频道", 1));

        LoadingActivity loading = screens.launch(LoadingActivity.class, null);
        Intent main = TestServer.waitForStartedActivity(loading);

        // Compared with the default list of the first test, 头条 is gone and 科技 is appended last, so
        // both user choices survive the sync.
        assertEquals("[时政, 本地, 社会, 财经, 科技]", names(main));
        List<ChannelItem> stored = db.findAll(ChannelItem.class);
        // Still 10 rows, because 99 is dropped rather than added.
        assertEquals(10, stored.size());
        for (ChannelItem item : stored) {
            // The item's name is the failure message, so a leftover row is named in the report.
            assertTrue(item.getName(), item.getChannelId() != 99);
        }
    }

    @Test
    public void mainShowsTheGuideOnceAndItsFourTabsSwitchTheirFragments() {
        Context app = RuntimeEnvironment.getApplication();
        ArrayList<ChannelItem> channels = new ArrayList<>();
        // Builds the same selected list that LoadingActivity would pass, from the bundled default
        // channels, keeping rows with selected == 1.
        for (ChannelItem item : Util.decodeJSONARRAY(Util.getFromRaw(app, R.raw.default_channel), ChannelItem.class)) {
            if (item.getSelected() == 1) {
                channels.add(item);
            }
        }
        Intent intent = new Intent(app, MainActivity.class).putParcelableArrayListExtra("channelSelectedList", channels);
        FragmentActivity main = screens.launch(MainActivity.class, intent);
        // On first use MainActivity starts GuideActivity.
        assertEquals(GuideActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        assertTrue(shown(main) instanceof NewsFragment);
        // The headline is searched across the whole window because the news tab fills in after its
        // request returns.
        TestServer.waitFor(() -> hasText(main.getWindow().getDecorView(), "城市绿道全线贯通"));

        main.findViewById(R.id.rb_tab_subscribe).performClick();
        assertTrue(shown(main) instanceof SubscribeFragment);
        TestServer.waitFor(() -> hasText(shown(main).getView(), "城市交通"));

        main.findViewById(R.id.rb_tab_discovery).performClick();
        assertTrue(shown(main) instanceof DiscoveryFragment);
        TestServer.waitFor(() -> hasText(shown(main).getView(), "数字报"));

        main.findViewById(R.id.rb_tab_i).performClick();
        assertTrue(shown(main) instanceof UserCenterFragment);
        assertTrue(hasText(shown(main).getView(), "点击登录"));

        main.findViewById(R.id.rb_tab_news).performClick();
        assertTrue(shown(main) instanceof NewsFragment);

        // A second launch with the same intent must start nothing.
        FragmentActivity again = screens.launch(MainActivity.class, intent);
        assertNull("the guide shows on first use only", shadowOf(again).getNextStartedActivity());
    }

    private static ChannelItem channel(int id, String name, int selected) {
        ChannelItem item = new ChannelItem();
        item.setChannelId(id);
        item.setName(name);
        item.setSelected(selected);
        return item;
    }

    private static String names(Intent main) {
        // The class loader must be set before reading the extra, otherwise the ChannelItem
        // parcelables cannot be unmarshalled.
        main.setExtrasClassLoader(ChannelItem.class.getClassLoader());
        List<String> names = new ArrayList<>();
        for (ChannelItem item : main.<ChannelItem>getParcelableArrayListExtra("channelSelectedList")) {
            names.add(item.getName());
        }
        // List.toString gives the "[a, b]" form that the assertions compare against.
        return names.toString();
    }

    /** The one fragment of the tab container that is not hidden. */
    private static Fragment shown(FragmentActivity main) {
        // Runs pending main-looper work so fragment transactions from the last tab click are
        // committed before fragments are read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fl_fragment_container && !fragment.isHidden()) {
                // Fails if a second fragment in the container is visible, so "shown" is exactly
                // one fragment or null.
                assertEquals(null, shown);
                shown = fragment;
            }
        }
        return shown;
    }

    /**
     * Depth-first search that matches the whole text of a TextView only, not a substring.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
