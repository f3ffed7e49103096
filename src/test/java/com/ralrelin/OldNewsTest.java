/*
 * Robolectric tests that start the app as a user would and walk its news screens, checking what
 * each screen shows and which screen it asks for next. Most tests begin with main(), which
 * launches LoadingActivity, then the MainActivity it started, and waits for a known headline. Taps
 * on list rows go through tapRow, which finds a visible TextView by its exact text and clicks the
 * AdapterView row holding it. open() then launches the next screen of the wanted type that the app
 * requested through Screens. The bindRealServices system property is set before each test and
 * cleared after it, so it holds only within one test.
 */
package com.ralrelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrelin.digitalnewspaper.DigitalNewspaperActivity;
import com.ralrelin.digitalnewspaper.DigitalNewspaperListActivity;
import com.ralrelin.discovery.ExplodeActivity;
import com.ralrelin.model.MyDBHelper;
import com.ralrelin.model.channel.ChannelItem;
import com.ralrelin.model.news.MessageItem;
import com.ralrelin.model.news.NewsItem;
import com.ralrelin.model.news.NewsLocalItem;
import com.ralrelin.model.subscribe.SubscribeInfo;
import com.ralrelin.news.HotNewsAvtivity;
import com.ralrelin.news.ImagesViewPagerActivity3;
import com.ralrelin.news.LiveDetailActivity;
import com.ralrelin.news.NewsCommentActivity;
import com.ralrelin.news.NewsDetailActivity;
import com.ralrelin.news.NewsExternalLinkActivity;
import com.ralrelin.news.NewsPoliticsDetailActivity;
import com.ralrelin.news.NewsSearchActivity;
import com.ralrelin.news.NewsTopicActivity;
import com.ralrelin.news.NewsTopicMoreActivity;
import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.Screens;
import com.ralrelin.newsclient.TestServer;
import com.ralrelin.subscribe.CustomSubscribeActivity;
import com.ralrelin.subscribe.NewsSubscribeActivity;
import com.ralrelin.usercenter.LiveMainActivity;
import com.ralrelin.utils.Util;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Part B's news jobs from its start (LoadingActivity, then MainActivity's tabs): channel news
 * (80), city channel (81), article and its actions (82), comments (83), topic, gallery, live,
 * politics files and links (84), 24-hour hot news (85), search (86), subscriptions (87),
 * discovery (88), digital newspaper (90) and push (98). The screen is tall, so that a list shows
 * all its rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OldStartTest.FrameScroller.class, qualifiers = "h3000dp")
public class OldNewsTest {

    /**
     * Screens is a JUnit rule, so it wraps every test; all screens here are launched through it,
     * and the intents the app starts are read back from it.
     */
    @Rule
    public final Screens screens = new Screens();
    /**
     * The application context, used to write preferences before a screen starts and to read
     * strings and arrays that the assertions compare against.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Set per test and cleared in tearDown, so the property does not carry over to other test
        // classes run in the same JVM.
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @After
    public void tearDown() {
        // Cleared even when the test fails, since JUnit runs @After methods either way.
        System.clearProperty("robolectric.bindRealServices");
    }

    /** The old start: LoadingActivity syncs the channels, then the MainActivity it opens. */
    private FragmentActivity main() {
        // Loading starts with no intent; the intent it starts is then handed to the MainActivity
        // launch, as the platform would hand it over.
        LoadingActivity loading = screens.launch(LoadingActivity.class, null);
        FragmentActivity main = screens.launch(MainActivity.class, TestServer.waitForStartedActivity(loading));
        // Waiting for a known headline means the channel list has loaded before any test taps a
        // row in it.
        TestServer.waitForText(main.getWindow().getDecorView(), "城市绿道全线贯通");
        return main;
    }

    /** Taps the first list row (not a list's header) that shows the text: a list item click. */
    private static void tapRow(View root, String text) {
        // waitFor retries clickedRow until it returns true; its timeout error is replaced by one
        // that names the missing text.
        try {
            TestServer.waitFor(() -> clickedRow(root, text));
        } catch (AssertionError e) {
            throw new AssertionError("no row shows " + text);
        }
        // Runs the work the click queued, so the next screen's intent is recorded before the
        // caller reads it.
        TestServer.idle();
    }

    private static boolean clickedRow(View root, String text) {
        // Matches are tried in tree order; each is walked up to the child of its AdapterView, the
        // view that getPositionForView takes.
        for (View view : shown(root, text, new ArrayList<>())) {
            while (view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
                view = (View) view.getParent();
            }
            // A view whose chain of parents ends without an AdapterView gives a null parent here,
            // and the null check then skips it.
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list == null ? -1 : list.getPositionForView(view);
            // A ListView counts its header views as positions 0 to headerCount-1, so text inside a
            // header is passed over; with one header, the first item is at position 1. Other
            // AdapterViews, such as a GridView, have no headers and any position counts.
            if (list != null && (!(list instanceof ListView) || position >= ((ListView) list).getHeaderViewsCount())) {
                // performItemClick calls the list's item listener as a real tap would; only the
                // first acceptable match is clicked.
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return true;
            }
        }
        return false;
    }

    /**
     * A depth-first search that compares the whole text, not a part of it. A child is entered only
     * if its own visibility is VISIBLE, so nothing under a GONE or INVISIBLE view is found, and
     * hidden rows never match.
     */
    private static List<View> shown(View view, String text, List<View> found) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView
                && ((TextView) view).getText().toString().equals(text)) {
            found.add(view);
        }
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup
                && i < ((ViewGroup) view).getChildCount(); i++) {
            shown(((ViewGroup) view).getChildAt(i), text, found);
        }
        return found;
    }

    /** The list's own items, less its header and footer views. */
    private static ListAdapter items(View list) {
        // A ListView with headers or footers wraps its adapter in a HeaderViewListAdapter;
        // unwrapping it means the count is just the items, e.g. three messages under one header
        // count as 3, not 4.
        ListAdapter adapter = ((ListView) list).getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** Starts the next screen of this type that the app asked for. */
    private <T extends Activity> T open(Class<T> type) {
        // Screens.next(type) gives the intent the app started for that type; launching with it
        // passes the same extras the screen would get.
        return screens.launch(type, Screens.next(type));
    }

    private static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The article of that list row of MainActivity, loaded and its page shown. */
    private NewsDetailActivity article(FragmentActivity main, String title) {
        // The row's click only records the intent; open() is what actually starts the article
        // screen.
        tapRow(root(main), title);
        NewsDetailActivity article = open(NewsDetailActivity.class);
        WebView page = article.findViewById(R.id.wv_news_detail_content);
        // The article HTML is loaded with loadDataWithBaseURL, so its arrival shows the content
        // request has been answered.
        TestServer.waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        // The web engine has shown the page.
        shadowOf(page).getWebViewClient().onPageFinished(page, "file:///android_asset/");
        return article;
    }

    /** The comments screen of the article (2006), its comments shown. */
    private NewsCommentActivity comments(NewsDetailActivity article) {
        article.findViewById(R.id.btn_comment).performClick();
        NewsCommentActivity comments = open(NewsCommentActivity.class);
        // A comment known to belong to that article; seeing it means the list has been fetched and
        // shown.
        TestServer.waitForText(root(comments), "家里暖气很足。");
        return comments;
    }

    /** The intent of the screen of this type the activity started for a result. */
    private static Intent askedFor(Activity activity, Class<?> type) {
        ShadowActivity.IntentForResult asked;
        do {
            // Each call takes the next entry off the shadow's queue, so requests for other types
            // are dropped on the way and cannot be read again.
            asked = shadowOf(activity).getNextStartedActivityForResult();
        } while (!asked.intent.getComponent().getClassName().equals(type.getName()));
        return asked.intent;
    }

    private static String page(NewsDetailActivity article) {
        // The HTML string last handed to loadDataWithBaseURL, which the tests search for the body
        // text and the font size.
        return shadowOf((WebView) article.findViewById(R.id.wv_news_detail_content)).getLastLoadDataWithBaseURL().data;
    }

    /** A channel lists its news; a row opens the item's screen for its type. */
    @Test
    public void aChannelListsItsNewsAndARowOpensTheScreenOfItsType() {
        View root = root(main());
        // Three rows of different item types open three different screens. The article and the
        // topic receive their id as a String extra named url, while the gallery receives it as a
        // long.
        tapRow(root, "地铁新线开通试运营");
        assertEquals("2004", Screens.next(NewsDetailActivity.class).getStringExtra("url"));
        tapRow(root, "专题：新春走基层");
        assertEquals("2002", Screens.next(NewsTopicActivity.class).getStringExtra("url"));
        tapRow(root, "图集：雪后古镇");
        // With a default of 0, a missing or differently typed extra fails the assertion instead of
        // passing quietly.
        assertEquals(2003L, Screens.next(ImagesViewPagerActivity3.class).getLongExtra("url", 0));
    }

    /** The city channel's button lists the cities; the one picked replaces it, with its news. */
    @Test
    public void thePickedCityReplacesTheCityChannelAndShowsItsNews() {
        FragmentActivity main = main();
        Screens.clickText(root(main), "本地");
        TestServer.waitForText(root(main), "本地：社区食堂开到家门口");
        main.findViewById(R.id.btn_location_change_city).performClick();
        // The change-city button starts its screen for a result; keeping that intent keeps its
        // request code for receiveResult below.
        Intent asked = askedFor(main, ChangeCityActivity.class);
        ChangeCityActivity cities = screens.launch(ChangeCityActivity.class, asked);
        tapRow(root(cities), "江城");
        // The city screen ends with result code 21, and the same code is handed back to
        // MainActivity.
        assertEquals(21, shadowOf(cities).getResultCode());

        shadowOf(main).receiveResult(asked, 21, shadowOf(cities).getResultIntent());
        TestServer.waitForText(root(main), "江城：滨江公园扩建开工");
        // The channel row marked lanmu_custom=1 is the one the city replaces; it must now carry
        // the picked city's name and id.
        List<ChannelItem> city = MyDBHelper.createDB().findAllByWhere(ChannelItem.class, "lanmu_custom=1");
        assertEquals("江城", city.get(0).getName());
        assertEquals(32, city.get(0).getChannelId());
    }

    /** An article loads; praise, favourite, font size, speech and share act on it. */
    @Test
    public void anArticleLoadsAndItsPraiseFavouriteFontSizeSpeechAndShareWork() throws Exception {
        // Written before the article opens, so the page is built with index 2 of the font size
        // array, the value checked two lines later.
        Util.writePreferences(app, "newsContentFontSizeIndex", 2);
        NewsDetailActivity article = article(main(), "城市绿道全线贯通");
        int[] sizes = app.getResources().getIntArray(R.array.news_content_font_size_array);
        assertTrue(page(article).contains("城市绿道全线贯通，全长六十公里。"));
        assertTrue(page(article).contains("font-size: " + sizes[2] + "px"));
        // The comment count shown on the title bar comes from the article's data, not from the
        // loaded comment list.
        assertEquals("12", Screens.text(article, R.id.comment_text));
        TestServer.waitForText(root(article), "周末去绿道走走。");
        TestServer.waitForText(root(article), "地铁新线开通试运营");

        WebView page = article.findViewById(R.id.wv_news_detail_content);
        ((NewsDetailActivity.MyJavascriptInterface) shadowOf(page).getJavascriptInterface("nativeListener")).like();
        TestServer.waitFor(() -> MyDBHelper.createDB().findAllByWhere(NewsLocalItem.class, "news_id=2001").get(0).isLiked());
        // After the like is stored, the last URL loaded into the page contains ahn_unlike_news.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("ahn_unlike_news"));

        // The favourite checkbox saves a NewsItem row for news 2001, found by its id and checked
        // by its title.
        article.findViewById(R.id.cb_title_bar_favorite).performClick();
        assertEquals("城市绿道全线贯通",
                MyDBHelper.createDB().findAllByWhere(NewsItem.class, "news_id=2001").get(0).getTitle());

        View voice = article.findViewById(R.id.btn_title_bar_voice);
        voice.performClick();
        TestServer.idle();
        assertTrue(voice.isSelected());
        TextToSpeech speech = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The shadow never calls onInit itself; the screen speaks only after being told the engine
        // is ready.
        shadowOf(speech).getOnInitListener().onInit(TextToSpeech.SUCCESS); // the platform engine is ready
        TestServer.idle();
        assertTrue(shadowOf(speech).getLastSpokenText().contains("城市绿道全线贯通，全长六十公里。"));

        GridView share = article.findViewById(R.id.news_detail_share_gridview);
        // The first cell of the share grid; the last share record, the one this tap made, must
        // name WeChat and the article title.
        share.performItemClick(share.getChildAt(0), 0, 0);
        TestServer.idle();
        List<UMSocialService.Record> shared = UMSocialService.getRecords();
        assertEquals(SHARE_MEDIA.WEIXIN, shared.get(shared.size() - 1).platform);
        assertEquals("城市绿道全线贯通", shared.get(shared.size() - 1).title);
    }

    /** The comments screen lists an article's comments; one posted there is listed. */
    @Test
    public void theCommentsAreListedAndAPostedOneIsListedToo() {
        NewsDetailActivity article = article(main(), "冬季供暖保障工作启动");
        NewsCommentActivity comments = comments(article);

        comments.findViewById(R.id.btn_write_comment).performClick();
        // Each tap opens a new dialog, so the latest one is fetched again before the second
        // comment.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_user_input_comment)).setText("小区今年供暖提前了。");
        dialog.findViewById(R.id.btn_comment_commit).performClick();
        TestServer.waitForText(root(comments), "小区今年供暖提前了。");
        comments.findViewById(R.id.btn_write_comment).performClick();
        dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_user_input_comment)).setText("暖气片已经热了。");
        dialog.findViewById(R.id.btn_comment_commit).performClick();
        TestServer.waitForText(root(comments), "暖气片已经热了。");
        // The first posted comment stays listed after the second is posted.
        assertNotNull(Screens.findText(root(comments), "小区今年供暖提前了。"));

        // Opening the comments screen again fetches the list anew and still holds the posted
        // comment, so it came back from the server, not just from the earlier list.
        TestServer.waitForText(root(comments(article)), "小区今年供暖提前了。");
    }

    /** The error paths: an empty comment is not posted, an empty search asks nothing. */
    @Test
    public void anEmptyCommentAndAnEmptySearchAreRefused() {
        FragmentActivity main = main();
        main.findViewById(R.id.ibtn_main_title_bar_right).performClick();
        NewsSearchActivity search = open(NewsSearchActivity.class);
        TestServer.waitForText(root(search), "绿道");
        // With nothing typed, the search keeps showing the hot words and lists no results.
        search.findViewById(R.id.ib_search_btn).performClick();
        TestServer.idle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search_hot_layout).getVisibility());
        assertEquals(0, items(search.findViewById(R.id.lv_load_more_list_view)).getCount());

        NewsCommentActivity comments = comments(article(main, "冬季供暖保障工作启动"));
        // The number of comment posts logged so far; the same count at the end means no post was
        // sent.
        int posted = TestServer.logCount("REQ POST /v2/news/comment.html");
        comments.findViewById(R.id.btn_write_comment).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertFalse(dialog.findViewById(R.id.btn_comment_commit).isEnabled());
        // performClick runs the click listener even on a disabled view, so the screen's own
        // empty-text check is also exercised.
        dialog.findViewById(R.id.btn_comment_commit).performClick();
        TestServer.idle();
        assertEquals(app.getString(R.string.plase_input_comment_content), ShadowToast.getTextOfLatestToast());
        // The dialog stays open after the refusal, so the user can still type a comment.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(posted, TestServer.logCount("REQ POST /v2/news/comment.html"));
    }

    /** A topic shows its sections, reports the read, and a section lists all its news. */
    @Test
    public void aTopicShowsItsSectionsAndASectionListsItsNews() {
        tapRow(root(main()), "专题：新春走基层");
        NewsTopicActivity topic = open(NewsTopicActivity.class);
        TestServer.waitForText(root(topic), "基层见闻");
        TestServer.waitForText(root(topic), "志愿者寒假陪伴留守儿童");
        // the read is reported beside the topic's own requests, with nothing shown for it
        TestServer.waitFor(() -> TestServer.lastLog("REQ POST /data/pv.html news_column_id=0 news_id=2002") != null);

        // The section title is a row in the topic's list; tapping it opens the section with that
        // title.
        tapRow(root(topic), "一线故事");
        NewsTopicMoreActivity section = open(NewsTopicMoreActivity.class);
        assertEquals("一线故事", Screens.text(section, R.id.tv_top_title_bar_title));
        TestServer.waitForText(root(section), "本地：社区食堂开到家门口");
    }

    /** A gallery opened from the cover shows its pictures with their captions. */
    @Test
    public void aGalleryFromTheCoverShowsItsPicturesAndCaptions() {
        // Written before LoadingActivity starts, so its ad points at item 2003 with type 3, which
        // opens the gallery, as the type-3 push below does.
        Util.writePreferences(app, "ad_type", "3");
        Util.writePreferences(app, "ad_id", "2003");
        LoadingActivity loading = screens.launch(LoadingActivity.class, null);
        loading.findViewById(R.id.iv_loading_ad).performClick();
        ImagesViewPagerActivity3 gallery = open(ImagesViewPagerActivity3.class);
        // Page count 1/3 means the first of three pictures is shown, with its caption and comment
        // count.
        TestServer.waitFor(() -> Screens.text(gallery, R.id.tv_images_page_count).equals("1/3"));
        assertEquals("石桥覆雪", Screens.text(gallery, R.id.tv_images_description));
        assertEquals("3", Screens.text(gallery, R.id.comment_text));
    }

    /** A live report, from the Me tab's lives or a news row, lists its messages, newest first. */
    @Test
    public void aLiveReportListsItsMessagesNewestFirst() {
        FragmentActivity main = main();
        main.findViewById(R.id.rb_tab_i).performClick();
        TestServer.idle();
        // The Me tab's live entry opens the live list; its row passes the live id as the String
        // extra liveid.
        main.findViewById(R.id.user_center_live).performClick();
        tapRow(root(open(LiveMainActivity.class)), "直播：城市马拉松鸣枪开跑");
        assertEquals("301", Screens.next(LiveDetailActivity.class).getStringExtra("liveid"));

        // The same live report is also reachable as a row in the news channel.
        main.findViewById(R.id.rb_tab_news).performClick();
        tapRow(root(main), "直播：城市马拉松鸣枪开跑");
        LiveDetailActivity live = open(LiveDetailActivity.class);
        ListAdapter messages = items(live.findViewById(R.id.live_detail_listview));
        TestServer.waitFor(() -> messages.getCount() == 3);
        TestServer.waitForText(root(live), "首位选手冲过终点。");
        // With three messages, item 0 has id 3, the highest, so the newest message is on top.
        assertEquals(3, ((MessageItem) messages.getItem(0)).getId());
    }

    /** The politics channel's buttons open the file lists; a link row opens its page. */
    @Test
    public void thePoliticsButtonsOpenTheFileListsAndALinkOpensItsPage() {
        FragmentActivity main = main();
        tapRow(root(main), "链接：办事指南汇总");
        NewsExternalLinkActivity link = open(NewsExternalLinkActivity.class);
        // The link screen's WebView is found by searching the tree rather than by an id.
        WebView web = webView(root(link));
        // String.valueOf turns a null URL into the text "null", so the wait goes on instead of
        // throwing before the first load.
        TestServer.waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith("/page/old-2005"));

        // The politics tab's left and right buttons each open a politics list screen with
        // different files.
        Screens.clickText(root(main), "时政");
        main.findViewById(R.id.btn_news_politics_left).performClick();
        NewsPoliticsDetailActivity files = open(NewsPoliticsDetailActivity.class);
        TestServer.waitForText(root(files), "文件：春耕备耕工作通知");
        main.findViewById(R.id.btn_news_politics_right).performClick();
        TestServer.waitForText(root(open(NewsPoliticsDetailActivity.class)), "解读：高标准农田怎么建");
    }

    /** The weather icon opens the day's hot news, most commented and praised first. */
    @Test
    public void theHotNewsListTheDaysNewsMostReadFirst() {
        FragmentActivity main = main();
        // The weather icon, not a tab, opens the hot news screen.
        main.findViewById(R.id.iv_main_title_bar_weather).performClick();
        HotNewsAvtivity hot = open(HotNewsAvtivity.class);
        ListAdapter list = items(hot.findViewById(R.id.lv_load_more_list_view));
        TestServer.waitFor(() -> list.getCount() > 0);
        assertEquals("地铁新线开通试运营", ((NewsItem) list.getItem(0)).getTitle());
        assertEquals("政府工作报告要点解读", ((NewsItem) list.getItem(1)).getTitle());
        for (int i = 0; i < list.getCount(); i++) {
            // Dates are fixed-width yyyy-MM-dd HH:mm:ss strings, so string order is time order;
            // every item must be on or after that time.
            assertTrue(((NewsItem) list.getItem(i)).getDate().compareTo("2026-01-04 10:00:00") >= 0);
        }
    }

    /** The search button shows hot words; a keyword lists the news that hold it. */
    @Test
    public void aSearchListsTheNewsHoldingTheKeyword() {
        FragmentActivity main = main();
        main.findViewById(R.id.ibtn_main_title_bar_right).performClick();
        NewsSearchActivity search = open(NewsSearchActivity.class);
        // The hot words show first; the keyword then replaces them with results.
        TestServer.waitForText(root(search), "供暖");
        ((EditText) search.findViewById(R.id.et_search_content)).setText("地铁");
        search.findViewById(R.id.ib_search_btn).performClick();
        TestServer.waitForText(root(search), "地铁新线开通试运营");
        // After a search the hot words are hidden, and the list holds exactly the one matching
        // news.
        assertEquals(View.GONE, search.findViewById(R.id.ll_search_hot_layout).getVisibility());
        assertEquals(1, items(search.findViewById(R.id.lv_load_more_list_view)).getCount());
    }

    /** A tapped push opens its item on the screen of its type. */
    @Test
    public void aTappedPushOpensTheItemOnTheScreenOfItsType() {
        // The push type picks the screen: 3 opens a gallery, 0 an article, 1 a topic and 2 an
        // external link.
        PushAgent.getInstance(app).getNotificationClickHandler().dealWithCustomAction(app, push("3", "2003", null));
        ImagesViewPagerActivity3 gallery = open(ImagesViewPagerActivity3.class);
        TestServer.waitFor(() -> Screens.text(gallery, R.id.tv_images_page_count).equals("1/3"));

        PushAgent.getInstance(app).getNotificationClickHandler().dealWithCustomAction(app, push("0", "2004", null));
        NewsDetailActivity article = open(NewsDetailActivity.class);
        WebView page = article.findViewById(R.id.wv_news_detail_content);
        TestServer.waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(page(article).contains("地铁新线开通试运营"));

        PushAgent.getInstance(app).getNotificationClickHandler().dealWithCustomAction(app, push("1", "2002", null));
        TestServer.waitForText(root(open(NewsTopicActivity.class)), "基层见闻");
        PushAgent.getInstance(app).getNotificationClickHandler().dealWithCustomAction(app,
                push("2", "2005", TestServer.page("old-2005")));
        // For type 2, the push's outLink is passed on as the link screen's url extra.
        assertEquals(TestServer.page("old-2005"), Screens.next(NewsExternalLinkActivity.class).getStringExtra("url"));
    }

    /**
     * A member adds a subscription from the categories, it is saved for the member and
     * listed under "mine" with its news, and its page lists its news.
     */
    @Test
    public void aSubscriptionAddedFromTheCategoriesIsSavedListedAndShowsItsNews() {
        // Signed in as UserLoginActivity stores a member.
        Util.writePreferences(app, "isUserLogin", true);
        // With the login flag, the id and the info set, the app treats member 7 as signed in.
        Util.writePreferences(app, "user_id", "7");
        Util.writePreferences(app, "user_info", "{\"user_id\":\"7\",\"user_nickname\":\"读者七\"}");
        FragmentActivity main = main();
        main.findViewById(R.id.rb_tab_subscribe).performClick();
        // The add button starts the category screen for a result; the same intent is reused below
        // to reopen it and to send back the result.
        main.findViewById(R.id.dingyue_title_add_btn).performClick();
        Intent asked = askedFor(main, CustomSubscribeActivity.class);
        CustomSubscribeActivity custom = screens.launch(CustomSubscribeActivity.class, asked);
        // Tapping a category row lists its subscriptions in the same screen.
        tapRow(root(custom), "教育文旅");
        TestServer.waitForText(root(custom), "文旅周末");
        View row = Screens.findText(root(custom), "文旅周末");
        ((CheckBox) ((View) row.getParent()).findViewById(R.id.cb_subscribe)).performClick();
        List<SubscribeInfo> mine = MyDBHelper.createDB().findAll(SubscribeInfo.class);
        // The newest saved subscription is id 103, the one just checked.
        assertEquals(103, mine.get(mine.size() - 1).getSubscribeId());
        // Opened again, the categories keep the member's subscriptions.
        CustomSubscribeActivity again = screens.launch(CustomSubscribeActivity.class, asked);
        tapRow(root(again), "教育文旅");
        TestServer.waitForText(root(again), "文旅周末");
        View saved = Screens.findText(root(again), "文旅周末");
        // Reopened with the same intent, the category screen shows the saved subscription already
        // checked.
        assertTrue(((CheckBox) ((View) saved.getParent()).findViewById(R.id.cb_subscribe)).isChecked());

        // Handing back RESULT_OK makes the subscribe tab send the member's subscriptions to the
        // server with user_id=7.
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, null);
        TestServer.waitFor(() -> TestServer.lastLog("REQ POST /v2/ding/save.html") != null);
        assertTrue(TestServer.lastLog("REQ POST /v2/ding/save.html").contains("user_id=7"));
        // The right button switches to the member's own list, which shows the subscription with
        // its news.
        main.findViewById(R.id.rb_subscribe_right_btn).performClick();
        TestServer.waitForText(root(main), "文旅周末");
        TestServer.waitForText(root(main), "周末去看冰雕展");

        tapRow(root(main), "文旅周末");
        NewsSubscribeActivity page = open(NewsSubscribeActivity.class);
        assertEquals("文旅周末", Screens.text(page, R.id.tv_top_title_bar_title));
        TestServer.waitForText(root(page), "周末去看冰雕展");
    }

    /** The Discovery tab's entries open their pages or the newspaper. */
    @Test
    public void theDiscoveryEntriesOpenTheirPages() {
        FragmentActivity main = main();
        main.findViewById(R.id.rb_tab_discovery).performClick();
        TestServer.waitForText(root(main), "天气");
        // The title's parent is the row; its first image opens the weather page in
        // WebViewActivity.
        View weather = (View) Screens.findText(root(main), "天气").getParent();
        weather.findViewById(R.id.iv_help_you_row_image_1).performClick();
        WebViewActivity page = open(WebViewActivity.class);
        WebView web = page.findViewById(R.id.wv_webview);
        assertEquals(TestServer.page("old-weather"), shadowOf(web).getLastLoadedUrl());

        View paper = (View) Screens.findText(root(main), "数字报").getParent();
        // The second and third images of their rows open the newspaper list and the report screen,
        // each passing its title.
        paper.findViewById(R.id.iv_help_you_row_image_2).performClick();
        assertEquals("数字报", Screens.next(DigitalNewspaperListActivity.class).getStringExtra("title"));
        ((View) Screens.findText(root(main), "爆料").getParent()).findViewById(R.id.iv_help_you_row_image_3).performClick();
        assertEquals("爆料", Screens.next(ExplodeActivity.class).getStringExtra("title"));
    }

    /** The newspapers, an issue's pages and their articles, and an article's text. */
    @Test
    public void theNewspaperShowsAnIssuesPagesAndAnArticle() {
        FragmentActivity main = main();
        main.findViewById(R.id.rb_tab_discovery).performClick();
        TestServer.waitForText(root(main), "数字报");
        ((View) Screens.findText(root(main), "数字报").getParent()).findViewById(R.id.iv_help_you_row_image_2)
                .performClick();
        DigitalNewspaperListActivity papers = open(DigitalNewspaperListActivity.class);
        tapRow(root(papers), "示例日报");
        DigitalNewspaperActivity issue = open(DigitalNewspaperActivity.class);
        // The issue screen shows its date once the issue has loaded.
        TestServer.waitFor(() -> Screens.text(issue, R.id.tv_newspaper_date_title).equals("2026-01-05"));

        // The switch button shows the pages and their articles as a list, whose rows open
        // articles.
        issue.findViewById(R.id.btn_newspaper_list_switch).performClick();
        TestServer.waitForText(root(issue), "第二版 文化");
        tapRow(root(issue), "示例日报：新春文化活动丰富多彩");
        NewsDetailActivity article = open(NewsDetailActivity.class);
        WebView text = article.findViewById(R.id.wv_news_detail_content);
        TestServer.waitFor(() -> shadowOf(text).getLastLoadDataWithBaseURL() != null);
        // The newspaper article opens in the same article screen as channel news, with its text in
        // the page HTML.
        assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.contains("新春期间，全市举办文化活动两百余场。"));
    }

    /**
     * Returns the first WebView found depth-first, or null when there is none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Builds the push a notification tap would deliver. The type and id pick the screen and the
     * item, chid is always 0, and outLink is added only when a link is given.
     */
    private static UMessage push(String type, String id, String link) {
        UMessage message = new UMessage();
        message.extra = new HashMap<>();
        message.extra.put("type", type);
        message.extra.put("id", id);
        message.extra.put("chid", "0");
        if (link != null) {
            message.extra.put("outLink", link);
        }
        return message;
    }
}
