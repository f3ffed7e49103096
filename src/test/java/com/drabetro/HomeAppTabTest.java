package com.drabetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.ralrelin.newsclient.Screens.texts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cytero.librarys.views.refresh.PullToRefreshListView;
import com.drabetro.cloud.activities.HomeAppTabActivity;
import com.ralrelin.newsclient.Screens;
import com.ralrelin.newsclient.TestServer;
import com.wondertek.cj_yun.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** Part C's home container: started by explicit intent with the start entities its start step stores. */
@RunWith(RobolectricTestRunner.class)
public class HomeAppTabTest {
    private final Screens screens = new Screens();

    @Before
    public void setUp() {
        TestServer.start();
    }

    @After
    public void tearDown() {
        screens.destroyStarted();
    }

    @Test
    public void showsTheStoredMenusAsTabsAndTheFirstMenusFeed() {
        Context app = RuntimeEnvironment.getApplication();
        // What the start step stores and the home reads through XmlUtils and AppData.
        app.getSharedPreferences("cloud_config", Context.MODE_PRIVATE).edit()
                .putString("theme_color", "#1565C0")
                .putInt("templates", 1)
                .putString("splash_start", "{\"config\":{\"global\":{\"nav\":{\"title\":\"云上新闻\"}}}}")
                .putString("splash_menu", "{\"menu\":[{\"menuid\":101,\"name\":\"要闻\",\"type\":\"news\"},"
                        + "{\"menuid\":102,\"name\":\"本地\",\"type\":\"news\"},"
                        + "{\"menuid\":103,\"name\":\"视频\",\"type\":\"news\"}]}")
                .commit();
        HomeAppTabActivity home = screens.launch(HomeAppTabActivity.class,
                new Intent(app, HomeAppTabActivity.class));

        ViewGroup tabs = home.findViewById(R.id.hometab_itemgroup);
        assertEquals(Arrays.asList("要闻", "本地", "视频", "我的"), texts(tabs));
        assertEquals("云上新闻", ((TextView) home.findViewById(R.id.header_title)).getText().toString());
        assertEquals(Color.parseColor("#1565C0"),
                ((ColorDrawable) home.findViewById(R.id.hometab_header).getBackground()).getColor());

        // The first menu's news list loads its feed from the feed service.
        ListView list = ((PullToRefreshListView) home.findViewById(R.id.newslistview)).getRefreshableView();
        TestServer.waitFor(() -> texts(list).contains("社区食堂开进老街巷"));
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(
                "江畔步道迎来首批游客", "冬季供暖保障工作有序推进", "社区食堂开进老街巷")));
        assertTrue(TestServer.lastLog("REQ GET /youliao/news/list").contains("channelId=101"));
    }
}
