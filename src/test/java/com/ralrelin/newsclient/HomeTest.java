/*
 * Robolectric tests of the Home tab against TestServer: the channel pager and its feeds, the
 * headline channel, where each kind of feed item leads, the article screen, the channel manager
 * and search. Tests open HomeVpActivity, wait for server data to fill the pager or feed, act
 * through click or tap, and then check adapter data, the next started Intent from the activity's
 * shadow, or a request line from the server log through TestServer.lastLog. Feed items are found
 * by their metadataid with indexOf, and itemView lays the list out tall enough that any item has a
 * bound view. click and tap wait out the app's fast-click interval before each tap and idle the
 * main looper after it.
 */
package com.ralrelin.newsclient;

import static com.ralrelin.newsclient.Screens.waitOutClickThrottle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralrelin.newsclient.activity.AtlasActivity;
import com.ralrelin.newsclient.activity.SearchActivity;
import com.ralrelin.newsclient.activity.SpecialTopicActivity;
import com.ralrelin.newsclient.activity.channel.ChannelSelectActivity;
import com.ralrelin.newsclient.activity.platform.AccountDetailActivity;
import com.ralrelin.newsclient.activity.web.ArticleWebActivity;
import com.ralrelin.newsclient.activity.web.WebViewActivity;
import com.ralrelin.newsclient.base.adapter.MultipleItemAdapter;
import com.ralrelin.newsclient.entity.NewsListBean;
import com.ralrelin.newsclient.util.SpUtils;
import com.ralrelin.newsclient.video.VideoChannelActivity;
import com.ralrelin.newsclient.view.channel.ItemDragHelperCallback;
import com.ralrelin.newsclient.widget.flowlayout.TagFlowLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Channel feeds, the headline channel, the news-item router, reading an article, managing
 * channels and search, started from the Home tab.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Rule through which the tests launch every screen; here it is built without arguments.
     */
    @Rule
    public final Screens screens = new Screens();

    @Before
    public void setUp() {
        // Stored before each test so the flag is already true when the home screen starts.
        SpUtils.INSTANCE.put("key_read_notice_news_xmt", true);
    }

    @Test
    public void homeShowsTheServersChannelsAndTheirFeedsPageByPage() {
        HomeVpActivity home = openHome();
        ViewPager pager = home.findViewById(R.id.vp_pager);
        // Twelve channels come from the server: "头条" is page 0, "推荐" page 1 and "财经" the last,
        // page 11.
        assertEquals(12, pager.getAdapter().getCount());
        assertEquals("头条", pager.getAdapter().getPageTitle(0));
        assertEquals("推荐", pager.getAdapter().getPageTitle(1));
        assertEquals("财经", pager.getAdapter().getPageTitle(11));

        RecyclerView list = feed(home);
        MultipleItemAdapter adapter = (MultipleItemAdapter) list.getAdapter();
        // The first page holds 10 items; loading page 2 adds 7, making 17.
        assertEquals(10, adapter.getData().size());
        loadNextPage(home, adapter);
        // The trailing space in the prefix matches channel 1's requests only, not /list/10,
        // /list/11 or /list/12.
        assertTrue(TestServer.lastLog("REQ GET /list/1 ").contains("page=2"));
        assertEquals(17, adapter.getData().size());

        // Each item style is drawn with its own layout: the view holding its title.
        Map<Integer, Integer> titleViews = new LinkedHashMap<>();
        titleViews.put(1001, R.id.tv_item_title);
        titleViews.put(1006, R.id.tv_special_item_title);
        titleViews.put(1012, R.id.tv_video_item_title);
        titleViews.put(1015, R.id.tv_live_item_title);
        titleViews.put(1025, R.id.tv_normal_item_title);
        for (Map.Entry<Integer, Integer> entry : titleViews.entrySet()) {
            // Each listed item is located by id, and its style's own title view must show the
            // item's listtitle.
            View item = itemView(list, indexOf(adapter, entry.getKey()));
            TextView title = item.findViewById(entry.getValue());
            assertEquals(adapter.getData().get(indexOf(adapter, entry.getKey())).getListtitle(),
                    title.getText().toString());
        }
        // Items without a title view in the table are told apart by a view only their layout has.
        assertNotNull(itemView(list, indexOf(adapter, 1023)).findViewById(R.id.iv_ad));
        assertNotNull(itemView(list, indexOf(adapter, 1007)).findViewById(R.id.view_special_more));

        // Pull to refresh starts again at page 1.
        SmartRefreshLayout refresh = home.findViewById(R.id.refreshLayout);
        // autoRefresh returns whether a refresh started; waitFor retries it until one does.
        TestServer.waitFor(refresh::autoRefresh);
        // A refresh replaces both pages with page 1's 10 items.
        TestServer.waitFor(() -> adapter.getData().size() == 10);
        assertTrue(TestServer.lastLog("REQ GET /list/1 ").contains("page=1"));

        // Another tab lists its own channel.
        int logged = TestServer.start().log().size();
        pager.setCurrentItem(1);
        TestServer.waitFor(() -> {
            List<String> log = TestServer.start().log();
            // Trailing space again: channel 2's list, not /list/20 and so on.
            return log.subList(logged, log.size()).stream().anyMatch(line -> line.startsWith("REQ GET /list/2 "));
        });
        // Its banner header shows its own banner ad, beside the headline channel's.
        TestServer.waitFor(() -> shownBannerAds(pager) == 2);
    }

    @Test
    public void headlineChannelShowsHeadlinesAndTheFloatingAdAndStoresTheAiSwitch() {
        HomeVpActivity home = openHome();
        View fab = home.findViewById(R.id.fab);
        // The floating ad shows only once headline data has arrived.
        TestServer.waitFor(() -> fab.getVisibility() == View.VISIBLE);
        assertEquals("城区新建口袋公园向市民开放", ((TextView) home.findViewById(R.id.tv1)).getText().toString());
        // The headline data also stores the AI switch, which shows the AI icon in the top bar.
        assertTrue(SpUtils.INSTANCE.getBoolean("key_show_ai", false));
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_bar_ai).getVisibility());

        click(fab);
        // getNextStartedActivity hands out each started Intent once, so later checks see only
        // newer starts.
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(TestServer.start().baseUrl() + "page/ad-float", page.getStringExtra("key_url"));

        // The toggle hides the floating ad.
        click(home.findViewById(R.id.btn_toggle_fab));
        assertEquals(View.GONE, fab.getVisibility());
    }

    @Test
    public void eachItemTypeOpensItsOwnScreen() {
        HomeVpActivity home = openHome();
        RecyclerView list = feed(home);
        MultipleItemAdapter adapter = (MultipleItemAdapter) list.getAdapter();
        // Page 2 is loaded first so items of both pages can be looked up by id.
        loadNextPage(home, adapter);

        // Each row pairs an item id with the screen its tap must open; tap also asserts that a
        // screen opens at all.
        Object[][] routes = {
                {1001, ArticleWebActivity.class},
                {1005, AtlasActivity.class},
                {1010, SpecialTopicActivity.class},
                {1011, VideoChannelActivity.class},
                {1015, WebViewActivity.class},
                {1008, WebViewActivity.class},
                {1022, AccountDetailActivity.class},
                {1009, WebViewActivity.class},
        };
        for (Object[] route : routes) {
            Intent next = tap(home, list, indexOf(adapter, (Integer) route[0]));
            assertEquals("item " + route[0], ((Class<?>) route[1]).getName(), next.getComponent().getClassName());
        }
        // Beyond the screen class, three routes carry data: 1015 is flagged live, 1008 opens its
        // link page and 1022 passes account id 502.
        Intent live = tap(home, list, indexOf(adapter, 1015));
        assertTrue(live.getBooleanExtra("key_is_live", false));
        assertEquals(TestServer.start().baseUrl() + "page/link-1008",
                tap(home, list, indexOf(adapter, 1008)).getStringExtra("key_url"));
        assertEquals(502, tap(home, list, indexOf(adapter, 1022)).getIntExtra("key_id", 0));
    }

    @Test
    public void anArticleOpensWithItsTitleAndBodyAndItsBottomBar() throws Exception {
        HomeVpActivity home = openHome();
        RecyclerView list = feed(home);
        Intent open = tap(home, list, 0);
        ArticleWebActivity article = (ArticleWebActivity) screens.launch(ArticleWebActivity.class, open);
        // The article's detail request is awaited, so the screen has loaded its data before the
        // WebView is checked.
        TestServer.waitFor(() -> TestServer.lastLog("REQ GET /content/detail/1001") != null);

        // The shadow WebView only records the URL, so the page is then fetched from the server
        // directly to check its title and first paragraph.
        String url = shadowOf((WebView) article.findViewById(R.id.webView_container)).getLastLoadedUrl();
        assertEquals(TestServer.start().baseUrl() + "appcontent/1001", url);
        String page;
        try (InputStream in = new URL(url).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(page, page.contains("城区新建口袋公园向市民开放"));
        assertTrue(page, page.contains("这是示例正文的第一段"));

        // The collect button shows once the bottom bar is ready, and only then is the comment
        // button tapped.
        TestServer.waitFor(() -> article.findViewById(R.id.view_collect).getVisibility() == View.VISIBLE);
        click(article.findViewById(R.id.comment_list));
        // The comment screen is checked by its class name as a string.
        assertEquals("com.ralrelin.newsclient.activity.CommentListViewActivity",
                shadowOf(article).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addingAndMovingChannelsSyncsTheOrderAndRebuildsTheTabs() {
        HomeVpActivity home = openHome();
        click(home.findViewById(R.id.iv_menu_add));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(ChannelSelectActivity.class.getName(), open.getComponent().getClassName());
        Activity select = screens.launch(ChannelSelectActivity.class, open);

        RecyclerView mine = select.findViewById(R.id.ry_my_channel);
        RecyclerView other = select.findViewById(R.id.ry_other_channel);
        // "视频", the first of the more channels, joins my channels at the end.
        other.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_channel).performClick();
        idle();
        // The list has one row more than it has channels: the 12 channels, the added one and one
        // other row make 14.
        assertEquals(14, mine.getAdapter().getItemCount());
        // Dragging it onto the fifth channel moves it there.
        RecyclerView.ViewHolder dragged = mine.findViewHolderForAdapterPosition(13);
        RecyclerView.ViewHolder target = mine.findViewHolderForAdapterPosition(5);
        assertTrue(new ItemDragHelperCallback().onMove(mine, dragged, target));
        idle();

        click(select.findViewById(R.id.iv_channel_close));
        ViewPager pager = home.findViewById(R.id.vp_pager);
        // Closing the manager rebuilds the pager with 13 pages, and the moved channel is page 4,
        // one less than its list position.
        TestServer.waitFor(() -> pager.getAdapter().getCount() == 13);
        assertEquals("视频", pager.getAdapter().getPageTitle(4));
        TestServer.waitFor(() -> TestServer.lastLog("REQ POST /channels/move") != null);
        // The posted order lists all 13 channel ids in their new order.
        assertTrue(TestServer.lastLog("REQ POST /channels/move"),
                TestServer.lastLog("REQ POST /channels/move").contains("channelids=1,2,12,4,3,8,7,6,11,5,9,10,13"));
    }

    @Test
    public void theFirstFourChannelsCannotBeRemoved() {
        HomeVpActivity home = openHome();
        click(home.findViewById(R.id.iv_menu_add));
        Activity select = screens.launch(ChannelSelectActivity.class, shadowOf(home).getNextStartedActivity());
        RecyclerView mine = select.findViewById(R.id.ry_my_channel);
        // Position 0 holds the edit button, so positions 1–4 are the first four channels; editing
        // mode is switched on first.
        mine.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_btn_edit).performClick();
        idle();
        // The fourth channel, at position 4, is refused with this toast.
        mine.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.tv_channel).performClick();
        assertEquals("最少保留4个栏目", ShadowToast.getTextOfLatestToast());
        // The fifth can be removed: 13 rows drop to 12.
        mine.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.tv_channel).performClick();
        idle();
        assertEquals(12, mine.getAdapter().getItemCount());
    }

    @Test
    public void searchShowsHotWordsFindsNewsAndKeepsTheKeywordInHistory() {
        HomeVpActivity home = openHome();
        click(home.findViewById(R.id.tv_bar_search));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), open.getComponent().getClassName());
        SearchActivity search = (SearchActivity) screens.launch(SearchActivity.class, open);

        RecyclerView hot = search.findViewById(R.id.ry_hot_word);
        // Five hot words arrive; idling then lets their rows be bound before the first is read.
        TestServer.waitFor(() -> hot.getAdapter().getItemCount() == 5);
        idle();
        TextView first = hot.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_hot);
        assertTrue(first.getText().toString(), first.getText().toString().contains("城市"));
        // Tapping a hot word searches it at once.
        first.performClick();

        RecyclerView results = search.findViewById(R.id.my_recyclerView);
        TestServer.waitFor(() -> results.getAdapter().getItemCount() > 0);
        assertTrue(TestServer.lastLog("REQ POST /search").contains("keyword=城市"));
        idle();
        TextView title = results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_article_item_title);
        assertTrue(title.getText().toString().contains("城市"));
        // A result row opens a screen.
        results.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNotNull(shadowOf(search).getNextStartedActivity());
        // A search that finds nothing clears the last one's rows.
        ((EditText) search.findViewById(R.id.ed_bar_search)).setText("无此新闻");
        ((EditText) search.findViewById(R.id.ed_bar_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The empty view marks that the search came back with nothing.
        TestServer.waitFor(((SearchActivity.SearchAdapter) results.getAdapter())::hasEmptyView);

        // The keyword is kept on this device: the next search screen lists it.
        SearchActivity again = (SearchActivity) screens.launch(SearchActivity.class, open);
        TagFlowLayout history = again.findViewById(R.id.tag_history);
        TestServer.waitFor(() -> history.getChildCount() > 0);
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_history_content).getVisibility());
        assertTrue(tagTexts(history).contains("城市"));
    }

    @Test
    public void anEmptyKeywordIsNotKeptInHistoryAndFindsNothing() {
        // The search screen is launched on its own, without going through home.
        SearchActivity search = (SearchActivity) screens.launch(SearchActivity.class, null);
        EditText field = search.findViewById(R.id.ed_bar_search);
        // A blank keyword is still sent, spaces and all, finds nothing and leaves the history
        // section hidden.
        field.setText("  ");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView results = search.findViewById(R.id.my_recyclerView);
        TestServer.waitFor(((SearchActivity.SearchAdapter) results.getAdapter())::hasEmptyView);
        assertTrue(TestServer.lastLog("REQ POST /search").contains("keyword=  "));
        assertTrue(((SearchActivity.SearchAdapter) results.getAdapter()).getData().isEmpty());
        assertEquals(View.GONE, search.findViewById(R.id.ll_history_content).getVisibility());
    }

    // ---------------------------------------------------------------------------------------------

    private HomeVpActivity openHome() {
        HomeVpActivity home = (HomeVpActivity) screens.launch(HomeVpActivity.class, null);
        ViewPager pager = home.findViewById(R.id.vp_pager);
        // The pager's adapter is set only once channels arrive, so both its presence and a page
        // count are awaited.
        TestServer.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        return home;
    }

    /** The list of the shown channel, once its first page is in. */
    private static RecyclerView feed(Activity home) {
        // Waits until the shown channel's list exists and holds data, then idles so its rows are
        // bound before use.
        TestServer.waitFor(() -> {
            RecyclerView list = home.findViewById(R.id.my_recyclerView);
            return list != null && list.getAdapter() != null
                    && !((MultipleItemAdapter) list.getAdapter()).getData().isEmpty();
        });
        idle();
        return home.findViewById(R.id.my_recyclerView);
    }

    /** How many banner ads (R.id.banner_ad) show under the view. */
    private static int shownBannerAds(View view) {
        // A hidden view hides all it holds, so its whole subtree counts 0.
        if (view.getVisibility() != View.VISIBLE) {
            return 0;
        }
        // A view counts 1 if it is a banner ad, plus the counts of all its children.
        int shown = view.getId() == R.id.banner_ad ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown += shownBannerAds(((ViewGroup) view).getChildAt(i));
        }
        return shown;
    }

    private static void loadNextPage(Activity home, MultipleItemAdapter adapter) {
        // The size before loading is kept so growth can be awaited.
        int before = adapter.getData().size();
        SmartRefreshLayout refresh = home.findViewById(R.id.refreshLayout);
        // autoLoadMore returns whether loading started; waitFor retries it until it does.
        TestServer.waitFor(refresh::autoLoadMore);
        TestServer.waitFor(() -> adapter.getData().size() > before);
        idle();
    }

    /**
     * Returns the data index of the first item with this metadataid, or fails if none has it.
     */
    private static int indexOf(MultipleItemAdapter adapter, int id) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            NewsListBean bean = adapter.getData().get(i);
            if (bean.getMetadataid() == id) {
                return i;
            }
        }
        throw new AssertionError("no item " + id);
    }

    /** The view of the list's item at this data index, laid out with every item on the list. */
    private static View itemView(RecyclerView list, int index) {
        // A 100 000-pixel height makes the list bind a view for every item, not just those that
        // fit the screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100_000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, list.getWidth(), 100_000);
        // Header rows come before the data, so the data index is shifted: with one header, data
        // index 3 is adapter position 4.
        int headers = ((MultipleItemAdapter) list.getAdapter()).getHeaderLayoutCount();
        return list.findViewHolderForAdapterPosition(index + headers).itemView;
    }

    /** Taps the item (after the app's fast-click interval) and returns the screen it opens. */
    private static Intent tap(Activity host, RecyclerView list, int index) {
        click(itemView(list, index));
        // Fails if the tap opened nothing.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertNotNull("item " + index + " opens a screen", next);
        return next;
    }

    /**
     * Taps the view once the app's fast-click interval (AppUtil.isFastClick) has passed; unlike
     * Screens.tap, only what is due on the main looper runs after it.
     */
    private static void click(View view) {
        // Waiting first keeps the tap from falling inside the fast-click interval and being
        // dropped.
        waitOutClickThrottle();
        view.performClick();
        idle();
    }

    private static List<String> tagTexts(TagFlowLayout layout) {
        // Each tag is read as a TextView, so every child of the layout must be one.
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            texts.add(((TextView) layout.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    private static void idle() {
        // Runs all tasks now due on the main looper, not delayed ones.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
