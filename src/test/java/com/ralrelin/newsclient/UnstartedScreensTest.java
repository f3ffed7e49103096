/*
 * Robolectric tests for screens, fragments and helpers reached outside the normal start path, each
 * launched with a hand-built intent or hosted in a plain AppCompatActivity and run against the
 * shared TestServer. Most tests wait with TestServer.waitFor or waitForText while server answers
 * arrive on other threads. They then check both what the screen shows and the request lines the
 * server logged, such as the page number or channel id sent. Tests that need an account first sign
 * in through TestServer.login, which stores the token the screens read. All run on a tall 360 by
 * 1280 dp configuration; the default time zone is saved and restored around each test, and a
 * list-backed calendar provider takes the system calendar's place.
 */
package com.ralrelin.newsclient;

import static com.ralrelin.newsclient.Screens.bridge;
import static com.ralrelin.newsclient.Screens.clickText;
import static com.ralrelin.newsclient.Screens.findText;
import static com.ralrelin.newsclient.Screens.nextStarted;
import static com.ralrelin.newsclient.Screens.text;
import static com.ralrelin.newsclient.Screens.texts;
import static com.ralrelin.newsclient.TestServer.idle;
import static com.ralrelin.newsclient.TestServer.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.ralrelin.newsclient.activity.CityActivity;
import com.ralrelin.newsclient.activity.FragmentContentActivity;
import com.ralrelin.newsclient.activity.HotNewsListActivity;
import com.ralrelin.newsclient.activity.PosterShareActivity;
import com.ralrelin.newsclient.activity.SpecialCityActivity;
import com.ralrelin.newsclient.activity.SpecialTopic2Activity;
import com.ralrelin.newsclient.activity.SpecialTopicActivity;
import com.ralrelin.newsclient.activity.TargetActivity;
import com.ralrelin.newsclient.activity.UserCollectActivity;
import com.ralrelin.newsclient.activity.channel.ChannelActivity;
import com.ralrelin.newsclient.activity.channel.ChannelSelectActivity;
import com.ralrelin.newsclient.activity.channel.CitySelectActivity;
import com.ralrelin.newsclient.activity.channel.CitySubscribeActivity;
import com.ralrelin.newsclient.activity.user.InvitationActivity;
import com.ralrelin.newsclient.activity.user.MessageActivity;
import com.ralrelin.newsclient.activity.user.MyCollectListActivity;
import com.ralrelin.newsclient.activity.user.MyCommentListActivity;
import com.ralrelin.newsclient.activity.user.MyFriendActivity;
import com.ralrelin.newsclient.activity.user.broke.BrokeNewsActivity;
import com.ralrelin.newsclient.activity.web.HdWebActivity;
import com.ralrelin.newsclient.adapter.ComVpAdapter;
import com.ralrelin.newsclient.adapter.HomeViewAdapter;
import com.ralrelin.newsclient.adapter.HotWordAdapter;
import com.ralrelin.newsclient.adapter.SpecialCityAdapter;
import com.ralrelin.newsclient.base.BaseOriginWebViewActivity;
import com.ralrelin.newsclient.entity.MenuEntity;
import com.ralrelin.newsclient.entity.MySection;
import com.ralrelin.newsclient.entity.NewsListBean;
import com.ralrelin.newsclient.entity.ServiceEntity;
import com.ralrelin.newsclient.entity.TabItem;
import com.ralrelin.newsclient.event.ChannelEvent;
import com.ralrelin.newsclient.fragment.ActivityFragment;
import com.ralrelin.newsclient.fragment.BriefingFragment;
import com.ralrelin.newsclient.fragment.ChannelSubFragment;
import com.ralrelin.newsclient.fragment.ChannelSubVideoFragment;
import com.ralrelin.newsclient.fragment.HomeServiceFragment;
import com.ralrelin.newsclient.fragment.vp2.ChannelViewSubVideoFragment;
import com.ralrelin.newsclient.fragment.vp2.HomeViewFragment;
import com.ralrelin.newsclient.fragment.vp2.LbsViewFragment;
import com.ralrelin.newsclient.js.JXRBWebObject;
import com.ralrelin.newsclient.net.Network;
import com.ralrelin.newsclient.quanzi.checkInDay.CheckInActivity;
import com.ralrelin.newsclient.quanzi.checkInDay.CheckInView;
import com.ralrelin.newsclient.service.ChannelServices;
import com.ralrelin.newsclient.util.CalendarReminderUtils;
import com.ralrelin.newsclient.util.EventUtil;
import com.ralrelin.newsclient.util.SpUtils;
import com.ralrelin.newsclient.util.UpdateApkManager;
import com.ralrelin.newsclient.widget.NoticeLayout;
import com.ralrelin.newsclient.widget.SearchViewLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

/**
 * Screens and helpers of the program that nothing starts, each started by its own
 * intent (or called as its code expects) against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class UnstartedScreensTest {

    @Rule
    public final Screens screens = new Screens(TestServer::idle);
    /**
     * Captured when the test instance is built, before any test body can change the default zone,
     * so tearDown can put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() {
        // Every test begins with the consent flag set, the same flag the consent dialog's agree
        // button stores.
        SpUtils.INSTANCE.put("key_read_notice_news_xmt", true);
    }

    @After
    public void tearDown() {
        // The default time zone is global to the JVM, so without this a zone switched by the
        // check-in test would carry into later tests.
        TimeZone.setDefault(zone);
    }

    // ------------------------------------------------------------ 60: daily check-in

    @Test
    public void checkInMarksTodayOnceAndCountsBackFromToday() {
        // On a Saturday (day 7) counting back from today and from day 7 agree: be a day off then.
        for (String other : new String[]{"Etc/GMT+12", "Pacific/Kiritimati"}) {
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. The second zone is tried only
            // if the first still gives a Saturday, and since UTC-12 and UTC+14 are 26 hours apart,
            // at least one of them lands on another day.
            if (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == 7) {
                TimeZone.setDefault(TimeZone.getTimeZone(other));
            }
        }
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // On a Sunday this writes day 0, which the streak expectation below treats as no earlier
        // day.
        SpUtils.INSTANCE.put("check_in_day_" + (today - 1), true); // checked in yesterday
        Activity screen = screens.launch(CheckInActivity.class, null);
        LinearLayout days = screen.findViewById(R.id.checkInContainer);
        assertEquals(7, days.getChildCount());
        // Cells are in week order with Sunday at index 0, so today's cell sits at today - 1.
        CheckInView cell = (CheckInView) days.getChildAt(today - 1);
        assertTrue(cell.isToday());
        assertFalse(cell.isChecked());

        screen.findViewById(R.id.checkInButton).performClick();
        assertEquals("签到成功！", text(screen, R.id.statusTextView));
        assertTrue(cell.isChecked());
        // The check-in is stored under today's day number, together with a positive last-check-in
        // time.
        assertTrue(SpUtils.INSTANCE.getBoolean("check_in_day_" + today, false));
        assertTrue(SpUtils.INSTANCE.getLong("last_check_in_date", 0L) > 0);
        // Example: on a Tuesday (3) the stored day 2 plus today make 2 days; on a Sunday (1) the
        // run is just today, 1 day.
        assertEquals("当前连续签到: " + (today == 1 ? 1 : 2) + " 天", text(screen, R.id.continuousDaysTextView));

        screen.findViewById(R.id.checkInButton).performClick();
        // A second tap on the same day only reports that today is already done.
        assertEquals("今天已经签到过了哦~", text(screen, R.id.statusTextView));
    }

    // ------------------------------------------------------------ 61: poster share

    @Test
    public void posterIsSharedAsAPictureToTheTappedPlatform() {
        Intent intent = new Intent(MyApplication.getInstance(), PosterShareActivity.class)
                .putExtra("title", "海报标题").putExtra("summary", "海报摘要");
        Activity screen = screens.launch(PosterShareActivity.class, intent);
        // Only the growth of the record list is checked, so records left by earlier shares in the
        // run do not matter.
        int before = ShareAction.getRecords().size();
        screen.findViewById(R.id.iv_wechatmoments).performClick();
        // Runs the main looper so the share that follows the tap gets recorded.
        idle();
        List<ShareAction.Record> records = ShareAction.getRecords();
        assertEquals(before + 1, records.size());
        ShareAction.Record share = records.get(records.size() - 1);
        // The moments icon maps to WEIXIN_CIRCLE, and the poster goes out as an image with no
        // link.
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, share.platform);
        assertNotNull(share.image);
        assertNull(share.url);

        screen.findViewById(R.id.tv_cancel).performClick();
        assertTrue(screen.isFinishing());
    }

    // ------------------------------------------------------------ 62: 24-hour hot news

    @Test
    public void hotNewsShowsTheServersHotListInItsOrder() {
        // Fetches the same hot list straight from the API, so the expected titles and their order
        // come from the server instead of being written here.
        List<NewsListBean> hot = Network.getNewsApi().getHot(1).blockingFirst().getData();
        Activity screen = screens.launch(HotNewsListActivity.class, null);
        View page = screen.getWindow().getDecorView();
        // Waiting for the second title means at least two rows have loaded before the order is
        // compared.
        waitForText(page, hot.get(1).getListtitle());
        assertEquals("REQ GET /24hours page=1", TestServer.lastLog("REQ GET /24hours"));
        assertTrue(texts(page).contains("24H热闻"));
        List<String> shown = texts(screen.findViewById(R.id.my_recyclerView));
        int first = shown.indexOf(hot.get(0).getListtitle());
        // Passes only if the first title is shown and comes before the second; a missing second
        // title gives -1, which makes the test fail.
        assertTrue(shown.toString(), first >= 0 && first < shown.indexOf(hot.get(1).getListtitle()));
    }

    // ------------------------------------------------------------ 63: local news and cities

    @Test
    public void localNewsShowsTheStoredCityAndSwitchesToThePickedOne() {
        // The stored city decides both the title and the cityname sent in the list request.
        SpUtils.INSTANCE.put("key_location_city", "东湖");
        Activity content = screens.launch(FragmentContentActivity.class, null);
        View page = content.getWindow().getDecorView();
        waitForText(page, "东湖新区");
        assertEquals("东湖", text(content, R.id.tv_lbs_title));
        assertTrue(texts(page).containsAll(List.of("城市", "东湖老城")));
        assertTrue(TestServer.lastLog("REQ GET /list/city").contains("cityname=东湖"));

        content.findViewById(R.id.tv_lbs_title).performClick();
        // Tapping the city title starts the picker, which is then launched with that same intent
        // so its extras arrive.
        Intent select = nextStarted(content);
        assertEquals(CitySelectActivity.class.getName(), select.getComponent().getClassName());
        Activity cities = screens.launch(CitySelectActivity.class, select);
        View list = cities.findViewById(R.id.my_recyclerView);
        waitForText(list, "西岭");
        assertEquals("REQ GET /channels/sub/9928", TestServer.lastLog("REQ GET /channels/sub/"));
        clickText(list, "西岭");
        // Picking a city closes the picker. The first screen, still open, must then change its
        // title, its stored city and its list request.
        assertTrue(cities.isFinishing());

        TestServer.waitFor(() -> "西岭".equals(text(content, R.id.tv_lbs_title)));
        assertEquals("西岭", SpUtils.INSTANCE.getString("key_location_city", ""));
        // The new list request may come after the title change, so the test waits for it instead
        // of asserting at once.
        TestServer.waitFor(() -> TestServer.lastLog("REQ GET /list/city").contains("cityname=西岭"));
    }

    @Test
    public void citySubscribePicksACityForTheLocalNews() {
        SpUtils.INSTANCE.put("key_location_city", "西岭");
        Activity content = screens.launch(FragmentContentActivity.class, null);
        // Confirms the local screen shows the starting city before the subscription screen changes
        // it.
        TestServer.waitFor(() -> "西岭".equals(text(content, R.id.tv_lbs_title)));

        Activity mine = screens.launch(CitySubscribeActivity.class, null);
        View list = mine.findViewById(R.id.my_recyclerView);
        waitForText(list, "东湖");
        assertTrue(texts(mine.getWindow().getDecorView()).contains("我的订阅"));
        clickText(list, "东湖");
        assertTrue(mine.isFinishing());
        TestServer.waitFor(() -> "东湖".equals(text(content, R.id.tv_lbs_title)));
        waitForText(content.getWindow().getDecorView(), "东湖新区");

        // A second visit lists each city once, and so does a pull to refresh.
        CitySubscribeActivity second = screens.launch(CitySubscribeActivity.class, null);
        View again = second.findViewById(R.id.my_recyclerView);
        waitForText(again, "东湖");
        // Counts occurrences instead of checking presence: a city repeated by the second visit or
        // by a refresh would count two.
        assertEquals(1, Collections.frequency(texts(again), "东湖"));
        // autoRefresh returns whether the refresh started, so the call repeats until the layout
        // accepts it. The two state waits then cover one whole refresh cycle before the count is
        // taken again.
        TestServer.waitFor(second.refreshLayout::autoRefresh);
        TestServer.waitFor(() -> second.refreshLayout.getState() == RefreshState.Refreshing);
        TestServer.waitFor(() -> second.refreshLayout.getState() == RefreshState.None);
        assertEquals(1, Collections.frequency(texts(again), "东湖"));
    }

    @Test
    public void cityListShowsEachCitysCountiesAndOpensOne() {
        Activity screen = screens.launch(CityActivity.class, null);
        View cities = screen.findViewById(R.id.ry_city);
        View counties = screen.findViewById(R.id.fragment_county);
        waitForText(cities, "西岭");
        waitForText(counties, "东湖新区");
        assertTrue(texts(counties).contains("东湖老城"));
        // The county request's id changes from 201 to 202 when another city is tapped, which shows
        // the second load happened.
        assertEquals("REQ GET /channels/sub/201", TestServer.lastLog("REQ GET /channels/sub/"));

        clickText(counties, "东湖老城");
        Intent channel = nextStarted(screen);
        assertEquals(ChannelActivity.class.getName(), channel.getComponent().getClassName());
        // The county's channel id and name travel to ChannelActivity as key_channel_id and
        // key_title.
        assertEquals(2012, channel.getIntExtra("key_channel_id", 0));
        assertEquals("东湖老城", channel.getStringExtra("key_title"));

        clickText(cities, "西岭");
        // The old city's counties must disappear, not just the new request appear.
        TestServer.waitFor(() -> !texts(counties).contains("东湖新区"));
        TestServer.waitFor(() -> "REQ GET /channels/sub/202".equals(TestServer.lastLog("REQ GET /channels/sub/")));
    }

    @Test
    public void specialCityListShowsItsSectionsInTwoColumns() {
        SpecialCityActivity screen = (SpecialCityActivity) screens.launch(SpecialCityActivity.class, null);
        RecyclerView list = screen.findViewById(R.id.my_recyclerView);
        assertTrue(list.getAdapter() instanceof SpecialCityAdapter);
        // Checked before any data exists: the adapter type and the two columns come from the
        // screen's own setup.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());

        ServiceEntity.DataBean.ServicesBean.ListBean city = new ServiceEntity.DataBean.ServicesBean.ListBean();
        city.setName("东湖");
        // Data is fed straight into the screen, one header section and one city item, instead of
        // being fetched from the server.
        screen.setBodyData(List.of(new MySection(true, "华东"), new MySection(false, city)), true);
        screen.onLoadResult(true, true);
        idle();
        assertTrue(texts(list).containsAll(List.of("华东", "东湖")));
    }

    @Test
    public void cityDialogPinsAShortcutThatPostsTheCityChange() {
        SpUtils.INSTANCE.put("key_location_city", "东湖");
        Activity content = screens.launch(FragmentContentActivity.class, null);
        content.findViewById(R.id.iv_lbs_add).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View sheet = dialog.getWindow().getDecorView();
        assertTrue(texts(sheet).containsAll(List.of("合肥", "黄山")));

        dialog.findViewById(R.id.btn_ok).performClick();
        // OK with nothing picked only shows a toast; the single pinned shortcut asserted below
        // relies on it pinning nothing.
        assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());

        content.findViewById(R.id.iv_lbs_add).performClick();
        idle();
        dialog = ShadowDialog.getLatestDialog();
        // The city is picked by its visible name in the fresh dialog before OK is tapped.
        clickText(dialog.getWindow().getDecorView(), "芜湖");
        dialog.findViewById(R.id.btn_ok).performClick();
        idle();
        ShortcutManager shortcuts = content.getSystemService(ShortcutManager.class);
        List<ShortcutInfo> pinned = shortcuts.getPinnedShortcuts();
        assertEquals(1, pinned.size());
        // The shortcut's own intent is what a launcher would fire. Launching TargetActivity with
        // it must finish at once and switch the still-open local screen to the picked city.
        Intent shortcut = pinned.get(0).getIntent();
        assertEquals(TargetActivity.class.getName(), shortcut.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, shortcut.getAction());

        Activity target = screens.launch(TargetActivity.class, shortcut);
        assertTrue(target.isFinishing());
        TestServer.waitFor(() -> "芜湖".equals(text(content, R.id.tv_lbs_title)));
        assertEquals("芜湖", SpUtils.INSTANCE.getString("key_location_city", ""));
    }

    @Test
    public void olderCityTabShowsTheStoredCitysChannels() {
        SpUtils.INSTANCE.put("key_location_city", "东湖");
        // The older city tab is hosted as the whole content of a plain activity, outside any home
        // pager.
        FragmentActivity host = host(LbsViewFragment.getInstance(false));
        View page = host.getWindow().getDecorView();
        waitForText(page, "东湖新区");
        assertEquals("东湖", text(host, R.id.tv_lbs_title));
        assertTrue(texts(page).contains("东湖老城"));

        host.findViewById(R.id.tv_lbs_title).performClick();
        Intent select = nextStarted(host);
        assertEquals(CitySelectActivity.class.getName(), select.getComponent().getClassName());
        Activity cities = screens.launch(CitySelectActivity.class, select);
        View list = cities.findViewById(R.id.my_recyclerView);
        waitForText(list, "西岭");
        clickText(list, "西岭");
        TestServer.waitFor(() -> "西岭".equals(text(host, R.id.tv_lbs_title)));
        assertEquals("西岭", SpUtils.INSTANCE.getString("key_location_city", ""));
    }

    // ------------------------------------------------------------ 64: older home and video tabs

    @Test
    public void olderHomeTabShowsTheChannelsAndOpensHotNewsAndTheChannelPicker() {
        FragmentActivity host = host(HomeViewFragment.getInstance());
        View page = host.getWindow().getDecorView();
        // Waiting for the first channel name means the menu has answered before the other names
        // are checked.
        waitForText(page, "推荐");
        assertTrue(texts(page).containsAll(List.of("头条", "本地", "财经")));

        host.findViewById(R.id.iv_bar_serve).performClick();
        assertEquals(HotNewsListActivity.class.getName(), nextStarted(host).getComponent().getClassName());
        sleep(1100); // the tab drops taps within a second of the last one
        host.findViewById(R.id.iv_menu_add).performClick();
        Intent picker = nextStarted(host);
        assertEquals(ChannelSelectActivity.class.getName(), picker.getComponent().getClassName());
        // The picker receives the channel data as a serializable list of three entries.
        assertEquals(3, ((List<?>) picker.getSerializableExtra("key_channel_data")).size());
    }

    @Test
    public void homePagerShowsAChannelWithSubChannelsAsItsTabs() {
        FragmentActivity host = launchHost();
        ViewPager2 pager = new ViewPager2(host);
        // Built in code, the pager has no id from a layout, so it gets a generated one before it
        // becomes the content and receives a fragment adapter.
        pager.setId(View.generateViewId());
        host.setContentView(pager);
        HomeViewAdapter adapter = new HomeViewAdapter(host.getSupportFragmentManager(), host.getLifecycle());
        MenuEntity menu = Network.getNewsApi().getMenu("").blockingFirst();
        MenuEntity.DataBean local = null;
        // Searches the first menu group for channel 12; if it were absent, local would stay null
        // and List.of would throw NullPointerException.
        for (MenuEntity.DataBean channel : menu.getData().get(0)) {
            if (channel.getChannelid() == 12) {
                local = channel;
            }
        }
        adapter.setData(List.of(local));
        pager.setAdapter(adapter);
        idle();
        // The adapter's single page is the first fragment the host holds; a channel with
        // sub-channels is expected to become a ChannelSubFragment.
        Fragment sub = host.getSupportFragmentManager().getFragments().get(0);
        assertTrue(sub instanceof ChannelSubFragment);
        waitForText(sub.requireView(), "县域");
        assertTrue(texts(sub.requireView()).contains("城区"));
        assertEquals("REQ GET /channels/sub/12", TestServer.lastLog("REQ GET /channels/sub/"));
        // The first article of the sub-channel page is waited for separately, after the tab names
        // have appeared.
        waitForText(sub.requireView(), "城区：老街改造完成");
    }

    @Test
    public void olderVideoTabsShowTheVideoSubChannels() {
        FragmentActivity host = host(ChannelViewSubVideoFragment.getInstance());
        waitForText(host.getWindow().getDecorView(), "短剧");
        assertTrue(texts(host.getWindow().getDecorView()).containsAll(List.of("短视频", "直播", "主播说")));
        // The first video page requested is page 1.
        assertTrue(TestServer.lastLog("REQ GET /list/video").contains("page=1"));

        FragmentActivity pagerHost = launchHost();
        ViewPager pager = new ViewPager(pagerHost);
        pager.setId(View.generateViewId());
        pagerHost.setContentView(pager);
        ComVpAdapter adapter = new ComVpAdapter(pagerHost.getSupportFragmentManager(), 1);
        TabItem video = new TabItem();
        video.setId(3);
        // A tab with id 3 and children is expected to yield ChannelSubVideoFragment, which then
        // shows the video sub-channels and a first video.
        video.setHasChild(true);
        adapter.setData(List.of(video));
        pager.setAdapter(adapter);
        idle();
        Fragment tabs = pagerHost.getSupportFragmentManager().getFragments().get(0);
        assertTrue(tabs instanceof ChannelSubVideoFragment);
        waitForText(tabs.requireView(), "主播说");
        waitForText(tabs.requireView(), "视频：清晨的城市");
    }

    // ------------------------------------------------------------ 65-67: messages, comments, friends

    @Test
    public void messageCentreListsTheNotices() {
        Activity screen = screens.launch(MessageActivity.class, null);
        View page = screen.getWindow().getDecorView();
        waitForText(page, "系统维护通知");
        assertTrue(texts(page).containsAll(List.of("通知", "欢迎使用", "感谢你使用示例新闻客户端。")));
        assertTrue(TestServer.lastLog("REQ GET /message").contains("page=1"));
    }

    @Test
    public void myCommentsListsWhatIWroteUnderItsArticle() {
        TestServer.login("13000006601");
        String token = SpUtils.INSTANCE.getString("key_token", "");
        // Writes a comment on article 1003 through the API with the stored token, so the list has
        // an entry of this account's to show.
        Network.getNewsApi().sendComment(token, 1003, "第六十六号评论", "").blockingFirst();
        Activity screen = screens.launch(MyCommentListActivity.class, null);
        View page = screen.getWindow().getDecorView();
        waitForText(page, "第六十六号评论");
        assertTrue(texts(page).containsAll(List.of("我的评论", "新学期校园安全提示发布")));
        assertTrue(TestServer.lastLog("REQ POST /comment/my").contains("page=1"));
    }

    @Test
    public void myCollectionsListTheCollectedItems() {
        TestServer.login("13000006701");
        String token = SpUtils.INSTANCE.getString("key_token", "");
        // Collects article 1002 the same way before the list is opened.
        Network.getNewsApi().setCollect(token, 1002).blockingFirst();
        Activity screen = screens.launch(MyCollectListActivity.class, null);
        View page = screen.getWindow().getDecorView();
        waitForText(page, "三张图看懂今年的民生实事");
        assertTrue(texts(page).containsAll(List.of("我的收藏", "编辑")));
        assertTrue(TestServer.lastLog("REQ POST /member/collect/my").contains("page=1"));
    }

    @Test
    public void invitationShowsMyCodeAndAFriendWhoEntersItIsListed() throws Exception {
        // Signs in as the inviting account; its code is read from the screen once the text is
        // filled.
        TestServer.login("13000006702");
        Activity invitation = screens.launch(InvitationActivity.class, null);
        TestServer.waitFor(() -> !text(invitation, R.id.tv_invitation).isEmpty());
        String code = text(invitation, R.id.tv_invitation);
        invitation.findViewById(R.id.btn_invitation).performClick();
        idle();
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.iv_wechat).performClick();
        idle();
        List<ShareAction.Record> records = ShareAction.getRecords();
        // The shared link ends with the server's invite page carrying this code, the same code the
        // screen displayed.
        assertTrue(records.get(records.size() - 1).url.endsWith("page/invite?code=" + code));

        // Switches to a second account, which enters the first account's code.
        TestServer.login("13000006703");
        Activity friend = screens.launch(MyFriendActivity.class, null);
        waitForText(friend.getWindow().getDecorView(), "填写邀请码");
        clickText(friend.getWindow().getDecorView(), "填写邀请码");
        idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.alertdialog_message)).setText(code);
        ask.findViewById(R.id.alertdialog_certain).performClick();
        TestServer.waitFor(() -> !ask.isShowing());
        assertEquals("邀请码填写成功", ShadowToast.getTextOfLatestToast());

        // The server's INVITE log line records that code being used.
        assertTrue(TestServer.lastLog("INVITE ").contains(" code " + code + " of "));
        // Back as the inviting account, its friend list shows the code, and its adapter is waited
        // on until it holds two items.
        TestServer.login("13000006702");
        Activity mine = screens.launch(MyFriendActivity.class, null);
        View page = mine.getWindow().getDecorView();
        waitForText(page, code);
        TestServer.waitFor(() -> ((RecyclerView) mine.findViewById(R.id.my_recyclerView)).getAdapter().getItemCount() == 2);
    }

    // ------------------------------------------------------------ 68: special topics

    @Test
    public void specialTopicPagesShowTheGroupsAsTabs() {
        Intent intent = new Intent(MyApplication.getInstance(), SpecialTopicActivity.class)
                .putExtra("key_article_id", 1006);
        // The article id chooses the group: 1006 and 1007 each lead to their own groupnews
        // request.
        Activity topic = screens.launch(SpecialTopicActivity.class, intent);
        View page = topic.getWindow().getDecorView();
        waitForText(page, "深度解读");
        assertTrue(texts(page).containsAll(List.of("专题", "最新进展", "城区新建口袋公园向市民开放")));
        assertEquals("REQ GET /content/groupnews/1006", TestServer.lastLog("REQ GET /content/groupnews/"));

        Intent second = new Intent(MyApplication.getInstance(), SpecialTopic2Activity.class)
                .putExtra("key_article_id", 1007);
        Activity topic2 = screens.launch(SpecialTopic2Activity.class, second);
        View page2 = topic2.getWindow().getDecorView();
        waitForText(page2, "评论");
        assertTrue(texts(page2).containsAll(List.of("现场", "视频：清晨的城市")));
        assertEquals("REQ GET /content/groupnews/1007", TestServer.lastLog("REQ GET /content/groupnews/"));
    }

    // ------------------------------------------------------------ 70: policy channel and broke news

    @Test
    public void policyChannelListsItsNewsAndItsReporterButtonSendsATip() {
        TestServer.login("13000007001");
        // Signed in first; the same number is typed later as the tip's contact.
        FragmentActivity host = host(HomeServiceFragment.getInstance());
        View page = host.getWindow().getDecorView();
        waitForText(page, "政策：新版住房公积金办法解读");
        waitForText(page, "找记者");
        assertTrue(texts(page).containsAll(List.of("服务", "政策发布", "心灵驿站")));
        assertTrue(TestServer.lastLog("REQ GET /policyData").contains("page=1"));
        // Besides the policy list, the tab posts to /serv, logged with no parameters.
        assertEquals("REQ POST /serv", TestServer.lastLog("REQ POST /serv"));

        clickText(page, "找记者");
        Intent broke = nextStarted(host);
        assertEquals(BrokeNewsActivity.class.getName(), broke.getComponent().getClassName());
        Activity tip = screens.launch(BrokeNewsActivity.class, broke);
        assertTrue(texts(tip.getWindow().getDecorView()).contains("找记者"));
        View submit = findText(tip.getWindow().getDecorView(), "提交");
        assertEquals(((View) submit.getParent()).getWidth(), submit.getRight()); // clear of the back arrow
        ((EditText) tip.findViewById(R.id.ed_title)).setText("路灯不亮");
        ((EditText) tip.findViewById(R.id.ed_broke_content)).setText("东湖路的路灯坏了三天。");
        clickText(tip.getWindow().getDecorView(), "提交");
        // With title and content filled but no contact, the submit is refused with a phone-number
        // toast.
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) tip.findViewById(R.id.ed_contact)).setText("13000007001");
        clickText(tip.getWindow().getDecorView(), "提交");
        // The tip is sent asynchronously, so the test waits for a UGC log line naming its title;
        // the line carries files=0 because no file was attached.
        TestServer.waitFor(() -> TestServer.lastLog("UGC ") != null && TestServer.lastLog("UGC ").contains("路灯不亮"));
        assertTrue(TestServer.lastLog("UGC ").contains(" 找记者 路灯不亮 files=0"));
    }

    // ------------------------------------------------------------ 71: activity and briefing lists

    @Test
    public void activityAndBriefingFragmentsListTheirItems() {
        FragmentActivity activities = host(ActivityFragment.getInstance());
        waitForText(activities.getWindow().getDecorView(), "活动：周末亲子阅读会报名中");
        assertTrue(TestServer.lastLog("REQ GET /list/activity").contains("page=1"));

        FragmentActivity briefing = host(BriefingFragment.getInstance());
        waitForText(briefing.getWindow().getDecorView(), "发布：一季度经济运行情况");
        assertTrue(texts(briefing.getWindow().getDecorView()).contains("直播回看：新闻发布会"));
        assertTrue(TestServer.lastLog("REQ GET /list/fbh").contains("page=1"));
        // The briefing layout carries a banner view.
        assertNotNull(briefing.findViewById(R.id.banner_view));
    }

    // ------------------------------------------------------------ 72: bridge test page, native web base

    @Test
    public void bridgeTestPageLoadsItsUrlAndAnswersItsHandlers() throws Exception {
        String url = TestServer.start().baseUrl() + "page/testbridge";
        Activity screen = screens.launch(HdWebActivity.class,
                new Intent(MyApplication.getInstance(), HdWebActivity.class).putExtra("key_url", url));
        WebView web = screen.findViewById(R.id.webView_js_container);
        // HdWebActivity loads exactly the key_url it was given.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        bridge(web, "getIsClientState", "");
        // The Java literal holds {\"state\":1}, the JSON answer escaped inside the JavaScript the
        // handler evaluates. The client-state handler answers 1, and getUserInfo answers 0 since
        // this test signs nobody in.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript(), shadowOf(web).getLastEvaluatedJavascript().contains("{\\\"state\\\":1}"));
        bridge(web, "getUserInfo", "");
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("{\\\"state\\\":0}"));

        String origin = TestServer.start().baseUrl() + "page/origin";
        Activity base = screens.launch(BaseOriginWebViewActivity.class,
                new Intent(MyApplication.getInstance(), BaseOriginWebViewActivity.class).putExtra("key_url", origin));
        ViewGroup container = base.findViewById(R.id.webView_container);
        // The native base adds its WebView into the container in code, so the test reaches it as
        // the first child.
        WebView page = (WebView) container.getChildAt(0);
        assertEquals(origin, shadowOf(page).getLastLoadedUrl());
        // The page's bridge object is registered under the name appJSBridge.
        assertTrue(shadowOf(page).getJavascriptInterface("appJSBridge") instanceof JXRBWebObject);
    }

    // ------------------------------------------------------------ 73: personal information list

    @Test
    public void personalInformationListShowsTheAccount() {
        TestServer.login("13000007301");
        Activity screen = screens.launch(UserCollectActivity.class, null);
        // The screen shows the signed-in number and some non-empty name.
        assertEquals("13000007301", text(screen, R.id.tv_login_phone));
        assertFalse(text(screen, R.id.tv_login_name).isEmpty());
        assertTrue(texts(screen.getWindow().getDecorView()).contains("个人信息收集清单"));
    }

    // ------------------------------------------------------------ 74: calendar reminder

    @Test
    public void liveShowReminderIsWrittenToTheCalendarWithItsAlert() {
        // Registers the list-backed provider under the calendar authority, so the helper's
        // content-resolver calls land in it.
        FakeCalendar calendar = Robolectric.setupContentProvider(FakeCalendar.class, "com.android.calendar");
        NewsListBean live = new NewsListBean();
        live.setMetadataid(1015);
        live.setListtitle("直播预告：城市发展论坛");
        NewsListBean.ExtraBean extra = new NewsListBean.ExtraBean();
        // Start and end are given as strings of seconds; the event stores them in milliseconds, so
        // 2145830400 becomes 2145830400000.
        extra.setTopic_starttime("2145830400");
        extra.setTopic_endtime("2145916800");
        live.setExtra(extra);
        boolean[] done = new boolean[1];
        CalendarReminderUtils.addCalendarEvent(MyApplication.getInstance(), live,
                new CalendarReminderUtils.CalendarOperationCallback() {
                    @Override
                    public void onSuccess() {
                        done[0] = true;
                    }

                    @Override
                    public void onFailure(String error) {
                        throw new AssertionError(error);
                    }
                });
        // Checked right after the call with no wait, so the success callback must run before
        // addCalendarEvent returns.
        assertTrue(done[0]);
        // The provider starts empty, so this one calendar row must have been inserted during the
        // call.
        assertEquals(1, calendar.calendars.size());
        ContentValues event = calendar.events.get(0);
        assertEquals("直播预告：城市发展论坛", event.getAsString(CalendarContract.Events.TITLE));
        assertEquals(2145830400000L, (long) event.getAsLong(CalendarContract.Events.DTSTART));
        assertEquals(2145916800000L, (long) event.getAsLong(CalendarContract.Events.DTEND));
        assertEquals("932857121015", event.getAsString(CalendarContract.Events.ORIGINAL_ID));
        assertEquals(10, (int) calendar.reminders.get(0).getAsInteger(CalendarContract.Reminders.MINUTES));
        // The reminder points at event id 1, the id the provider returns for the first inserted
        // event, and alerts 10 minutes ahead.
        assertEquals(1L, (long) calendar.reminders.get(0).getAsLong(CalendarContract.Reminders.EVENT_ID));
    }

    /** A calendar provider keeping its calendars, events and reminders in lists. */
    public static class FakeCalendar extends ContentProvider {
        /**
         * Rows are kept in insertion order, and a row's id is its 1-based position.
         */
        final List<ContentValues> calendars = new ArrayList<>();
        final List<ContentValues> events = new ArrayList<>();
        final List<ContentValues> reminders = new ArrayList<>();

        /**
         * Chooses the list by the URI's first path segment; any segment other than calendars or
         * events, reminders included, falls to the reminders list.
         */
        private List<ContentValues> table(Uri uri) {
            String name = uri.getPathSegments().get(0);
            return name.equals("calendars") ? calendars : name.equals("events") ? events : reminders;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Returns only an _ID column with ids 1..n for the table's n rows; projection,
            // selection and order are ignored.
            MatrixCursor cursor = new MatrixCursor(new String[]{CalendarContract.Calendars._ID});
            for (int i = 0; i < table(uri).size(); i++) {
                cursor.addRow(new Object[]{i + 1});
            }
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            List<ContentValues> table = table(uri);
            table.add(values);
            // Drops any query part before appending the new row's id, its 1-based position, so the
            // first insert into a table returns id 1.
            return Uri.withAppendedPath(uri.buildUpon().clearQuery().build(), String.valueOf(table.size()));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes and updates change nothing and report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    // ------------------------------------------------------------ 75: download and install

    @Test
    public void updateDownloadsTheApkAndAsksToInstallIt() {
        MyApplication app = MyApplication.getInstance();
        // Reports that the app may request package installs.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        // As on a device, the public folders lie in the external storage the file provider shares.
        File folder = Environment.getExternalStoragePublicDirectory(UpdateApkManager.DOWNLOAD_FOLDER_NAME);
        ShadowEnvironment.setExternalStorageDirectory(folder.getParentFile().getParentFile().toPath());
        FragmentActivity activity = launchHost();
        String apk = TestServer.start().baseUrl() + "video/newsclient.apk";
        // The download runs off the main thread; waiting for a started activity covers both the
        // download and the install request.
        new UpdateApkManager(activity, apk).startUpDateApk();
        Intent install = TestServer.waitForStartedActivity(activity);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content", install.getData().getScheme());
        // The APK is handed over as a content URI from the app's file provider.
        assertEquals("com.ralrelin.newsclient.fileprovider", install.getData().getAuthority());
        assertEquals("REQ GET /video/newsclient.apk", TestServer.lastLog("REQ GET /video/newsclient"));
        File saved = new File(folder, UpdateApkManager.DOWNLOAD_FILE_NAME);
        // The saved file under the download folder must be non-empty.
        assertTrue(saved.length() > 0);
    }

    // ------------------------------------------------------------ 76: channel order sync

    @Test
    public void channelServiceSendsTheOrderOfTheChannelEvent() {
        TestServer.login("13000007601");
        ServiceController<ChannelServices> service = Robolectric.buildService(ChannelServices.class,
                new Intent(MyApplication.getInstance(), ChannelServices.class)).create().startCommand(0, 1);
        try {
            List<MenuEntity.DataBean> mine = new ArrayList<>();
            for (int id : new int[]{12, 1, 2}) {
                MenuEntity.DataBean channel = new MenuEntity.DataBean();
                channel.setChannelid(id);
                mine.add(channel);
            }
            // Posts the account's channel order 12, 1, 2, with an empty list as the event's second
            // group.
            EventUtil.post(new ChannelEvent(List.of(mine, new ArrayList<>()), 0));
            String token = SpUtils.INSTANCE.getString("key_token", "");
            // Polls this account's menu on the server until channel 12 comes first, which shows
            // the new order was stored.
            TestServer.waitFor(() -> Network.getNewsApi().getMenu(token).blockingFirst()
                    .getData().get(0).get(0).getChannelid() == 12);
        } finally {
            // The service is destroyed even if the wait fails, so it never outlives this test.
            service.destroy();
        }
        // The move request sends the ids comma-joined in the posted order.
        assertTrue(TestServer.lastLog("REQ POST /channels/move").contains("channelids=12,1,2"));
    }

    // ------------------------------------------------------------ 77: notice dialog, search bar

    @Test
    public void noticeDialogStoresTheConsentAndCloses() {
        // Consent starts unset, so a stored flag can only come from the agree tap.
        SpUtils.INSTANCE.put("key_read_notice_news_xmt", false);
        FragmentActivity host = launchHost();
        NoticeLayout notice = NoticeLayout.getInstance();
        notice.showDialog(host.getSupportFragmentManager(), "notice");
        idle();
        Dialog dialog = notice.getDialog();
        assertTrue(dialog.isShowing());
        // The dialog's body shows the agreement string resource.
        assertEquals(host.getString(R.string.agreement), text(dialog.getWindow().getDecorView(), R.id.tv_my_notice));
        dialog.findViewById(R.id.btn_notice_agree).performClick();
        idle();
        assertTrue(SpUtils.INSTANCE.getBoolean("key_read_notice_news_xmt", false));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void searchBarCopiesTheTappedHotWord() {
        FragmentActivity host = launchHost();
        // The search bar is built in code and made the whole content of a plain host.
        SearchViewLayout search = new SearchViewLayout(host);
        host.setContentView(search);
        RecyclerView hot = search.findViewById(R.id.ry_hot_word);
        HotWordAdapter adapter = (HotWordAdapter) hot.getAdapter();
        // Hot words come from the API and are set straight on the bar's own adapter.
        adapter.setList(Network.getNewsApi().getHotWord().blockingFirst().getData().getList());
        idle();
        // Each row shows a rank and the word separated by two tabs; tapping the row copies only
        // the word into the search field.
        assertTrue(texts(hot).contains("2\t\t视频"));
        findText(hot, "2\t\t视频").performClick();
        assertEquals("视频", ((EditText) search.findViewById(R.id.ed_bar_search)).getText().toString());
    }

    // ------------------------------------------------------------ helpers

    /** A plain screen to hold views and fragments. */
    private FragmentActivity launchHost() {
        // AppCompatActivity is a FragmentActivity, so the cast holds; the screen has no content
        // until a test sets one.
        return (FragmentActivity) screens.launch(AppCompatActivity.class, null);
    }

    /** A plain screen showing the fragment as its whole content. */
    private FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = launchHost();
        // commitNow attaches the fragment synchronously, and the looper run that follows lets its
        // first loads start before the caller waits on them.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        idle();
        return activity;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
