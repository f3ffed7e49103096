/*
 * Robolectric tests that drive HomeAppTabActivity's tabs against the test server and check what
 * each list shows. The local test fakes a last known GPS fix and checks the area name and rows. It
 * then follows a row into a LinkActivity, fetching and reading the URL it loaded, and picks
 * another city before resuming the home to reload. The other tests check the personal tab's
 * blocks, the personalised channel reached through the Find tab, and an article opened from the
 * main feed. The tab helper finds a tab's fragment by its menu id tag.
 */
package com.drabetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.drabetro.HomeAppTabTest.clickRow;
import static com.ralrelin.newsclient.Screens.clickText;
import static com.ralrelin.newsclient.Screens.tap;
import static com.ralrelin.newsclient.Screens.texts;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.cytero.librarys.views.refresh.PullToRefreshListView;
import com.drabetro.cloud.activities.ChangeLocalCityActivity;
import com.drabetro.cloud.activities.DetailNNFNewsItemActivity;
import com.drabetro.cloud.activities.FindNewsContainersActivity;
import com.drabetro.cloud.activities.HomeAppTabActivity;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.fragments.LinkFragment;
import com.ralrelin.newsclient.Screens;
import com.ralrelin.newsclient.TestServer;
import com.wondertek.cj_yun.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Part C's news feeds: the feed, local, personal and personalised lists, from the home's tabs. */
@RunWith(RobolectricTestRunner.class)
public class FeedsTest {
    @Rule
    public final Screens screens = new Screens();
    /**
     * Robolectric's application, used by every test for permissions, system services and intents.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theLocalFeedIsTheNearestAreasOrTheChosenCitysAndARowOpensItsPage() throws Exception {
        // The permission grant and a recent GPS fix at 30.6, 114.31 let the home resolve a nearby
        // area without a real provider.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.6);
        here.setLongitude(114.31);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // Built through a controller instead of screens.launch, so the test can pause and resume
        // this same activity later.
        ActivityController<HomeAppTabActivity> controller = Robolectric.buildActivity(HomeAppTabActivity.class,
                new Intent(app, HomeAppTabActivity.class)).setup();
        HomeAppTabActivity home = controller.get();
        clickText(home.findViewById(R.id.hometab_itemgroup), "本地");
        // The fragment of the tab just clicked is looked up under the tag "102".
        View local = tab(home, "102");
        // PullToRefreshListView wraps the real ListView, so the rows are read from
        // getRefreshableView.
        ListView list = ((PullToRefreshListView) local.findViewById(R.id.newslistview)).getRefreshableView();
        TestServer.waitForText(list, "滨江公园改造完成开放");
        assertEquals("江城区", ((TextView) local.findViewById(R.id.areaname)).getText().toString());

        clickRow(list, "滨江公园改造完成开放");
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), open.getComponent().getClassName());
        LinkActivity page = screens.launch(LinkActivity.class, open);
        LinkFragment web = (LinkFragment) page.getSupportFragmentManager().findFragmentById(R.id.c_content);
        // Robolectric's WebView loads nothing, so the test opens the last loaded URL itself and
        // checks the page body.
        try (InputStream in = new URL(shadowOf(web.getWebView()).getLastLoadedUrl()).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("新增步道"));
        }

        tap(local.findViewById(R.id.bton_change));
        ChangeLocalCityActivity city = screens.launch(ChangeLocalCityActivity.class, shadowOf(home).getNextStartedActivity());
        // After a city name is submitted, the pause and resume let the home pick up the chosen
        // city; the list and area name must then switch to it.
        LoginTest.submit(city, "临江", null);
        controller.pause().resume();
        TestServer.waitForText(list, "临江古镇灯会开幕");
        assertEquals("临江县", ((TextView) local.findViewById(R.id.areaname)).getText().toString());
        // Ends the lifecycle that the controller began.
        controller.pause().stop().destroy();
    }

    @Test
    public void thePersonalPageAndThePersonalisedChannelShowTheirBlocks() {
        HomeAppTabActivity home = screens.launch(HomeAppTabActivity.class, new Intent(app, HomeAppTabActivity.class));
        clickText(home.findViewById(R.id.hometab_itemgroup), "专区");
        View personal = tab(home, "103");
        TestServer.waitForText(personal, "市民服务中心延长办理时间");
        assertTrue(texts(personal).containsAll(Arrays.asList("便民服务", "电视直播", "积分商城")));

        // The personalised channel is the fourth menu: the Find tab opens it.
        clickText(home.findViewById(R.id.hometab_itemgroup), "发现");
        // "-1" is the tag passed to HomeAppTabTest.list to find the Find tab's list.
        clickRow(HomeAppTabTest.list(home, "-1"), "推荐");
        FindNewsContainersActivity find = screens.launch(FindNewsContainersActivity.class,
                shadowOf(home).getNextStartedActivity());
        View root = find.getWindow().getDecorView();
        TestServer.waitForText(root, "推荐：周末文化活动一览");
        // Besides the item waited for, three more texts must be on the screen.
        assertTrue(texts(root).containsAll(Arrays.asList("滨江公园改造完成开放", "江城发布", "江城交通")));
    }

    @Test
    public void aRowOfTheNewsFeedOpensItsArticle() {
        HomeAppTabActivity home = screens.launch(HomeAppTabActivity.class, new Intent(app, HomeAppTabActivity.class));
        ListView feed = ((PullToRefreshListView) home.findViewById(R.id.newslistview)).getRefreshableView();
        TestServer.waitForText(feed, "社区食堂开进老街巷");
        clickRow(feed, "社区食堂开进老街巷");
        DetailNNFNewsItemActivity article = screens.launch(DetailNNFNewsItemActivity.class,
                shadowOf(home).getNextStartedActivity());
        // The article's WebView is taken as the first child of the media container.
        WebView web = (WebView) ((ViewGroup) article.findViewById(R.id.c_media)).getChildAt(0);
        // The article's content is loaded only after its data arrives, so the test waits for the
        // shadow to record a loadDataWithBaseURL call before reading its data.
        TestServer.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("社区食堂今天开张"));
    }

    /** The content of the home tab of the menu id. */
    static View tab(HomeAppTabActivity home, String menuId) {
        // findFragmentByTag returns null for an unknown tag, and getView then throws a
        // NullPointerException here.
        return home.getSupportFragmentManager().findFragmentByTag(menuId).getView();
    }
}
