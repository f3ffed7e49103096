/*
 * Robolectric tests that drive the Home screen's special channels and its two top-bar icons
 * against TestServer. Most tests launch HomeVpActivity through the Screens rule and open a channel
 * with openChannel, which clicks the tab whose texts hold the channel name and returns the resumed
 * child page of HomeFragment. They then tap rows, cards or icons and check the Intent of the next
 * started screen; some also launch that screen to check what it loads or what request the server
 * logged. Every tap goes through tap or clickText, which first wait out the app's click throttle,
 * because a tap that comes too soon after the last one is dropped. A TestServer.login call partway
 * through a test changes what later taps open, so the steps within each test must stay in order.
 */
package com.ralrelin.newsclient;

import static com.ralrelin.newsclient.Screens.clickable;
import static com.ralrelin.newsclient.Screens.findText;
import static com.ralrelin.newsclient.Screens.nextStarted;
import static com.ralrelin.newsclient.Screens.text;
import static com.ralrelin.newsclient.Screens.texts;
import static com.ralrelin.newsclient.Screens.waitOutClickThrottle;
import static com.ralrelin.newsclient.TestServer.idle;
import static com.ralrelin.newsclient.TestServer.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralrelin.newsclient.activity.platform.AccountDetailActivity;
import com.ralrelin.newsclient.activity.platform.MCNSearchActivity;
import com.ralrelin.newsclient.activity.platform.PlatformMySubListActivity;
import com.ralrelin.newsclient.activity.platform.SubScribeMoreActivity;
import com.ralrelin.newsclient.activity.user.LoginDialogActivity;
import com.ralrelin.newsclient.activity.web.WebViewActivity;
import com.ralrelin.newsclient.activity.web.YueDuWebFragment;
import com.ralrelin.newsclient.entity.NewsListBean;
import com.ralrelin.newsclient.fragment.AhPlatformFragment;
import com.ralrelin.newsclient.fragment.FbhFragment;
import com.ralrelin.newsclient.fragment.HomeFragment;
import com.ralrelin.newsclient.fragment.LiveFragment;
import com.ralrelin.newsclient.fragment.WebFragment;
import com.ralrelin.newsclient.fragment.YouAhFragment;
import com.ralrelin.newsclient.fragment.ZbFragment;
import com.ralrelin.newsclient.util.Constants;
import com.ralrelin.newsclient.util.SpUtils;
import com.ralrelin.newsclient.video.VideoChannelActivity;
import com.ralrelin.newsclient.video.episode.DetailListPlayer;
import com.ralrelin.newsclient.video.episode.EpisodeGSYVideoPlayer;
import com.ralrelin.newsclient.video.episode.EpisodeListFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The special channels of the Home tab and the two top-bar pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class ChannelsTest {

    /**
     * Rule through which every screen in these tests is launched (screens.launch); it is handed
     * TestServer::idle, the same idle step the tests import and call themselves.
     */
    @Rule
    public final Screens screens = new Screens(TestServer::idle);

    @Before
    public void setUp() {
        // Stored before each test so the flag is already true when any screen of the test starts.
        SpUtils.INSTANCE.put("key_read_notice_news_xmt", true);
    }

    // ------------------------------------------------------------ 25, 26: top bar

    @Test
    public void aiAssistantAsksForLoginFirstThenOpensItsPage() {
        HomeVpActivity home = openHome();
        View ai = home.findViewById(R.id.iv_bar_ai);
        // The AI icon's visibility is checked only after the stored key_show_ai flag turns true,
        // because the flag is written once server data has arrived, not at launch.
        TestServer.waitFor(() -> SpUtils.INSTANCE.getBoolean("key_show_ai", false));
        assertEquals(View.VISIBLE, ai.getVisibility());

        // While logged out, the tap must open the login dialog rather than the AI page.
        tap(ai);
        assertEquals(LoginDialogActivity.class.getName(), nextStarted(home).getComponent().getClassName());

        // After logging in, the same icon opens the web page; tap again waits out the throttle, so
        // this second tap is not dropped.
        TestServer.login("13000002501");
        tap(ai);
        Intent page = nextStarted(home);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(Constants.AI, page.getStringExtra("key_url"));
        // The page's own Intent is launched, so the check covers the URL the WebView actually
        // loaded, not only the extra it was given.
        WebViewActivity web = (WebViewActivity) screens.launch(WebViewActivity.class, page);
        assertEquals(Constants.AI, shadowOf((WebView) web.findViewById(R.id.webView_container)).getLastLoadedUrl());
    }

    @Test
    public void convenienceServicesIconOpensItsPage() {
        HomeVpActivity home = openHome();
        // The services icon is tapped with no login, and its page opens at once.
        tap(home.findViewById(R.id.iv_bar_serve));
        Intent page = nextStarted(home);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(Constants.SERVE, page.getStringExtra("key_url"));
        assertEquals("便民服务平台", page.getStringExtra("key_title"));
    }

    // ------------------------------------------------------------ 27: platform accounts

    @Test
    public void platformChannelListsAccountsAndOpensAnAccount() {
        HomeVpActivity home = openHome();
        AhPlatformFragment platform = openChannel(home, "平台号", AhPlatformFragment.class);
        View root = platform.requireView();
        // The accounts list fills asynchronously, so the test waits for one of its item titles
        // before checking the static labels and account names.
        waitForText(root, "城市观察：早高峰变化");
        assertTrue(texts(root).containsAll(List.of("城市观察", "科技前沿", "健康生活", "我的订阅", "订阅更多")));

        // The search is limited to view_recommend, the recommended-account cards, so a matching
        // text elsewhere on the page is not clicked; 502 is the id that card carries.
        clickText(root.findViewById(R.id.view_recommend), "科技前沿");
        Intent detail = nextStarted(home);
        assertEquals(AccountDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(502, detail.getIntExtra("key_id", 0));

        Activity account = screens.launch(AccountDetailActivity.class, detail);
        View page = account.getWindow().getDecorView();
        waitForText(page, "科技前沿：家用机器人走进社区");
        assertEquals("科技前沿", text(account, R.id.tv_sub_account_name));
        assertEquals("简介：关注身边的科技。", text(account, R.id.tv_account_content));
        // The logged request line is cut at " token", so only the method and path, with account id
        // 502, are compared and whatever follows is ignored.
        assertEquals("REQ GET /mcn/account/502", TestServer.lastLog("REQ GET /mcn/account/").split(" token")[0]);
    }

    @Test
    public void followAsksForLoginThenFollowsAndUnfollows() {
        // The account screen is opened straight from an Intent with key_id 504, without going
        // through the home screen.
        Intent intent = new Intent(MyApplication.getInstance(), AccountDetailActivity.class).putExtra("key_id", 504);
        Activity account = screens.launch(AccountDetailActivity.class, intent);
        TextView follow = account.findViewById(R.id.button_sub);
        TestServer.waitFor(() -> "文旅指南".equals(text(account, R.id.tv_sub_account_name)));
        assertEquals("+ 订阅", follow.getText().toString());
        follow.performClick();
        // The login screen starts after the click is handled, so the test waits for it instead of
        // reading it at once.
        Intent login = TestServer.waitForStartedActivity(account);
        assertEquals(LoginDialogActivity.class.getName(), login.getComponent().getClassName());
        // While logged out, the follow fails: the button must return to "+ 订阅" and be enabled
        // again.
        TestServer.waitFor(() -> "+ 订阅".equals(follow.getText().toString()) && follow.isEnabled());

        TestServer.login("13000002702");
        // After logging in, a fresh screen is launched from the same Intent and its button is
        // used, not the one from before login.
        Activity again = screens.launch(AccountDetailActivity.class, intent);
        TextView button = again.findViewById(R.id.button_sub);
        TestServer.waitFor(() -> "文旅指南".equals(text(again, R.id.tv_sub_account_name)));
        button.performClick();
        TestServer.waitFor(() -> "已订阅".equals(button.getText().toString()));
        // Following sends follow=1; the second click on the same button unfollows and sends
        // follow=-1.
        assertTrue(TestServer.lastLog("REQ POST /mcn/account/follow").contains("follow=1"));
        button.performClick();
        TestServer.waitFor(() -> "+ 订阅".equals(button.getText().toString()));
        assertTrue(TestServer.lastLog("REQ POST /mcn/account/follow").contains("follow=-1"));
    }

    @Test
    public void mySubscriptionsAskForLoginThenListTheFollowedAccounts() {
        HomeVpActivity home = openHome();
        AhPlatformFragment platform = openChannel(home, "平台号", AhPlatformFragment.class);
        View root = platform.requireView();
        waitForText(root, "健康生活");
        // Logged out, "my subscriptions" opens the login dialog.
        root.findViewById(R.id.tv_my_sub).performClick();
        assertEquals(LoginDialogActivity.class.getName(), nextStarted(home).getComponent().getClassName());

        TestServer.login("13000002703");
        // clickable climbs from the account name to its card, and the card's own btn_sub follows
        // the account without opening its detail screen.
        View card = clickable(findText(root.findViewById(R.id.view_recommend), "健康生活"));
        TextView button = card.findViewById(R.id.btn_sub);
        button.performClick();
        TestServer.waitFor(() -> "已订阅".equals(button.getText().toString()));

        // The same link, now tapped while logged in, opens the subscriptions list, which must show
        // the account just followed.
        root.findViewById(R.id.tv_my_sub).performClick();
        Intent mine = nextStarted(home);
        assertEquals(PlatformMySubListActivity.class.getName(), mine.getComponent().getClassName());
        Activity list = screens.launch(PlatformMySubListActivity.class, mine);
        View page = list.getWindow().getDecorView();
        waitForText(page, "健康生活");
        assertTrue(texts(page).contains("我的订阅"));
        clickText(page, "健康生活");
        // 503 is the id carried by "健康生活", the same id the search below finds.
        assertEquals(503, nextStarted(list).getIntExtra("key_id", 0));
    }

    @Test
    public void moreListsAccountsByTypeAndSearchFindsThem() {
        HomeVpActivity home = openHome();
        AhPlatformFragment platform = openChannel(home, "平台号", AhPlatformFragment.class);
        // The link is clicked directly, without waiting out the throttle.
        platform.requireView().findViewById(R.id.tv_sub_more).performClick();
        Intent more = nextStarted(home);
        assertEquals(SubScribeMoreActivity.class.getName(), more.getComponent().getClassName());

        Activity moreScreen = screens.launch(SubScribeMoreActivity.class, more);
        View page = moreScreen.getWindow().getDecorView();
        waitForText(page, "文旅指南");
        // The type tabs and the account names come from one page, so all are checked after its
        // first account is shown.
        assertTrue(texts(page).containsAll(List.of("政务", "媒体", "文旅", "城市观察", "订阅更多公众号")));
        clickText(page, "文旅指南");
        assertEquals(504, nextStarted(moreScreen).getIntExtra("key_id", 0));

        moreScreen.findViewById(R.id.tv_bar_search).performClick();
        Intent search = nextStarted(moreScreen);
        assertEquals(MCNSearchActivity.class.getName(), search.getComponent().getClassName());
        Activity searchScreen = screens.launch(MCNSearchActivity.class, search);
        EditText field = searchScreen.findViewById(R.id.tv_bar_search);
        // Text is set first, and then the keyboard's search action starts the search, as the
        // search key would.
        field.setText("健康");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View results = searchScreen.getWindow().getDecorView();
        waitForText(results, "健康生活");
        // The keyword the user typed is sent with the search request.
        assertTrue(TestServer.lastLog("REQ POST /mcn/search").contains("keyword=健康"));
        clickText(results, "健康生活");
        assertEquals(503, nextStarted(searchScreen).getIntExtra("key_id", 0));
    }

    // ------------------------------------------------------------ 28-31: list channels

    @Test
    public void liveChannelShowsTheComingLivesAndTheListAndOpensThem() {
        HomeVpActivity home = openHome();
        LiveFragment live = openChannel(home, "直播", LiveFragment.class);
        View root = live.requireView();
        waitForText(root, "直播中：龙舟赛现场");
        // The live list is asked for with status=0.
        assertTrue(TestServer.lastLog("REQ GET /list/live").contains("status=0"));
        // The banner shows the coming lives, apart from the list in my_recyclerView.
        View banner = root.findViewById(R.id.live_banner);
        assertTrue(texts(banner).contains("直播预告：城市发展论坛"));

        clickText(root.findViewById(R.id.my_recyclerView), "直播中：龙舟赛现场");
        Intent page = nextStarted(home);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // Page URLs are built on the running server's base URL: live item 1016 opens
        // page/live-1016 and is flagged as live.
        assertEquals(TestServer.start().baseUrl() + "page/live-1016", page.getStringExtra("key_url"));
        assertTrue(page.getBooleanExtra("key_is_live", false));

        clickText(banner, "直播预告：城市发展论坛");
        // The banner item opens its own page, live-1015.
        assertEquals(TestServer.start().baseUrl() + "page/live-1015", nextStarted(home).getStringExtra("key_url"));
    }

    @Test
    public void presentersChannelOpensVideosInTheVideoPlayer() {
        HomeVpActivity home = openHome();
        ZbFragment zb = openChannel(home, "主播", ZbFragment.class);
        View root = zb.requireView();
        waitForText(root, "主播说：美食探店");
        clickText(root, "主播说：美食探店");
        Intent video = nextStarted(home);
        assertEquals(VideoChannelActivity.class.getName(), video.getComponent().getClassName());
        // The video screen gets the whole item, a serialized NewsListBean with metadataid 1027,
        // and the channel id as the string "7".
        assertEquals(1027, ((NewsListBean) video.getSerializableExtra("news_data")).getMetadataid());
        assertEquals("7", video.getStringExtra("key_channel_id"));
    }

    @Test
    public void youAhChannelListsItemsAndItsFourShortcutsOpenTheirPages() {
        HomeVpActivity home = openHome();
        YouAhFragment youAh = openChannel(home, "悠享", YouAhFragment.class);
        View root = youAh.requireView();
        waitForText(root, "悠享：周末市集");
        // The four shortcut views, in order; shortcut i opens page yah-(i+1) titled 悠享(i+1), e.g.
        // i = 0 gives page/yah-1 and 悠享1.
        int[] shortcuts = {R.id.yh_iv_1, R.id.yh_iv_2, R.id.yh_iv_3, R.id.yh_iv_4};
        for (int i = 0; i < 4; i++) {
            root.findViewById(shortcuts[i]).performClick();
            Intent page = nextStarted(home);
            assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(TestServer.start().baseUrl() + "page/yah-" + (i + 1), page.getStringExtra("key_url"));
            assertEquals("悠享" + (i + 1), page.getStringExtra("key_title"));
        }
    }

    @Test
    public void fbhChannelListsItsItems() {
        HomeVpActivity home = openHome();
        FbhFragment fbh = openChannel(home, "发布", FbhFragment.class);
        View root = fbh.requireView();
        waitForText(root, "直播回看：新闻发布会");
        // The latest list request must be the fbh one, so this channel loads from its own path and
        // not a numbered channel list.
        assertTrue(TestServer.lastLog("REQ GET /list/").startsWith("REQ GET /list/fbh"));
        assertTrue(texts(root).contains("发布：一季度经济运行情况"));
    }

    // ------------------------------------------------------------ 32: web channels

    @Test
    public void readingAndRadioChannelsLoadTheirPages() {
        HomeVpActivity home = openHome();
        YueDuWebFragment reading = openChannel(home, "阅读", YueDuWebFragment.class);
        // The shadow WebView records the last URL loaded into it; both web channels are opened one
        // after the other on the same home screen.
        assertEquals(Constants.YueDuURL, shadowOf((WebView) reading.requireView().findViewById(R.id.webView_container)).getLastLoadedUrl());
        WebFragment radio = openChannel(home, "广播", WebFragment.class);
        assertEquals(Constants.KEY_RADIO_CHANNEL, shadowOf((WebView) radio.requireView().findViewById(R.id.webView_container)).getLastLoadedUrl());
    }

    // ------------------------------------------------------------ 33: short drama

    @Test
    public void shortDramaOpensThePlayerWhosePickerAndNextSwitchEpisode() {
        HomeVpActivity home = openHome();
        EpisodeListFragment episodes = openChannel(home, "短剧", EpisodeListFragment.class);
        View root = episodes.requireView();
        waitForText(root, "短剧：小城故事");
        clickText(root, "短剧：小城故事");
        Intent play = nextStarted(home);
        assertEquals(DetailListPlayer.class.getName(), play.getComponent().getClassName());

        DetailListPlayer player = (DetailListPlayer) screens.launch(DetailListPlayer.class, play);
        EpisodeGSYVideoPlayer video = player.findViewById(R.id.detail_player);
        // The picker label counts three episodes, and the player starts on the first, with the
        // series title in the title bar and the episode name in the player's title.
        assertEquals("选集·共3集", text(player, R.id.tv_select_video));
        assertEquals("短剧：小城故事·第1集", video.getTitle().getText().toString());
        assertEquals("小城故事 第1集", video.getTitleTextView().getText().toString());

        // Idling after the tap lets the bottom sheet's fragment commit, so it can be found by its
        // tag "episode_list".
        tap(player.findViewById(R.id.tv_select_video));
        idle();
        Fragment sheet = player.getSupportFragmentManager().findFragmentByTag("episode_list");
        assertNotNull(sheet);
        // Picking episode 2 sets the zero-based position 1 and both titles follow it.
        clickText(sheet.requireView(), "第2集: 小城故事 第2集");
        idle();
        assertEquals(1, video.getCurrentPosition());
        assertEquals("短剧：小城故事·第2集", video.getTitle().getText().toString());
        assertEquals("小城故事 第2集", video.getTitleTextView().getText().toString());

        // next moves to position 2, episode 3; the checks follow the click with no idle in
        // between.
        player.findViewById(R.id.next).performClick();
        assertEquals(2, video.getCurrentPosition());
        assertEquals("短剧：小城故事·第3集", video.getTitle().getText().toString());
        assertEquals("小城故事 第3集", video.getTitleTextView().getText().toString());
    }

    // ------------------------------------------------------------ helpers

    private HomeVpActivity openHome() {
        // Launched with no Intent of its own.
        HomeVpActivity home = (HomeVpActivity) screens.launch(HomeVpActivity.class, null);
        // The tab strip is empty until the channels arrive, so the test waits for its first tab.
        TestServer.waitFor(() -> strip(home).getChildCount() > 0);
        return home;
    }

    private static ViewGroup strip(Activity home) {
        // The first child of tab_title is taken as the row that holds one view per tab.
        return (ViewGroup) ((ViewGroup) home.findViewById(R.id.tab_title)).getChildAt(0);
    }

    /** Taps the channel's tab and returns its page once shown. */
    private <T extends Fragment> T openChannel(HomeVpActivity home, String name, Class<T> type) {
        // Every tab whose texts include the name is clicked, not just the first; contains asks for
        // a text exactly equal to the name.
        ViewGroup strip = strip(home);
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (texts(strip.getChildAt(i)).contains(name)) {
                strip.getChildAt(i).performClick();
            }
        }
        // Idling lets the pager switch and the new page resume before it is looked for.
        idle();
        HomeFragment homeFragment = fragment(home, HomeFragment.class);
        for (Fragment f : homeFragment.getChildFragmentManager().getFragments()) {
            // The class must match exactly, so a subclass of type does not count, and a page that
            // exists but is not resumed is skipped.
            if (f.getClass() == type && f.isResumed()) {
                return type.cast(f);
            }
        }
        // Fails naming both the page class and the tab asked for.
        throw new AssertionError("no page " + type.getSimpleName() + " for " + name);
    }

    /**
     * Returns the first fragment of the activity's own manager that is an instance of type; unlike
     * openChannel, subclasses match here.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Taps a view whose handler drops taps that come too soon after the last one; unlike
     * Screens.tap, the main looper does not run after it.
     */
    private static void tap(View view) {
        // Waiting first keeps the click from landing inside the throttle interval and being
        // dropped.
        waitOutClickThrottle();
        view.performClick();
    }

    /** Clicks the text's nearest clickable view (the list row or card that holds it), as tap does. */
    private static void clickText(View root, String text) {
        // A missing text fails here with its name rather than with a null view later.
        View view = findText(root, text);
        assertNotNull("shows " + text, view);
        tap(clickable(view));
    }
}
