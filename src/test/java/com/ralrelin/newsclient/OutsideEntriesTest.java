/*
 * Drives the app through its outside entry points (intents, a push broadcast, a WeChat onReq call,
 * a secondhand points request) and checks which screen each one opens by reading the intents
 * Robolectric records for the activity or the application. The Screens rule starts the test server
 * before each test and destroys every activity it launched afterwards, while setUp and tearDown
 * reset the saved preference flags and the sticky login event that tests share. Server-side
 * effects are checked through the server's log via logCount and lastLog, and TestServer.waitFor
 * polls until asynchronous results appear.
 */
package com.ralrelin.newsclient;

import static com.ralrelin.newsclient.TestServer.logCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.ralrelin.newsclient.activity.SplashActivity;
import com.ralrelin.newsclient.activity.user.LoginDialogActivity;
import com.ralrelin.newsclient.activity.web.ArticleWebActivity;
import com.ralrelin.newsclient.activity.web.WebViewActivity;
import com.ralrelin.newsclient.entity.MemberEntity;
import com.ralrelin.newsclient.event.LoginEvent;
import com.ralrelin.newsclient.net.Network;
import com.ralrelin.newsclient.push.SecondPushActivity;
import com.ralrelin.newsclient.service.RalreLinService;
import com.ralrelin.newsclient.util.AccountHelperUtils;
import com.ralrelin.newsclient.util.EventUtil;
import com.ralrelin.newsclient.util.SpUtils;
import com.ralrelin.newsclient.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * The entries that start outside the app's screens: push registration, a deep link, push taps,
 * the WeChat entry, token expiry and points.
 */
@RunWith(RobolectricTestRunner.class)
public class OutsideEntriesTest {

    /**
     * Launching through this rule is what lets the activities be paused, stopped and destroyed
     * after each test; screens started any other way stay alive.
     */
    @Rule
    public final Screens screens = new Screens();

    @Before
    public void setUp() {
        // Both preference flags are written before every test, so each launch sees the same saved
        // state whatever an earlier test stored.
        SpUtils.INSTANCE.put("key_read_notice_news_xmt", true);
        SpUtils.INSTANCE.put("key_is_first_in", false);
    }

    @After
    public void tearDown() {
        // Sticky events stay on the default EventBus between tests, so a login posted here would
        // otherwise reach the next test's screens as a logged-in member.
        EventBus.getDefault().removeStickyEvent(LoginEvent.class);
    }

    // ---------------------------------------------------------------- push registration

    @Test
    public void theShellAndTheMeTabAfterLoginRegisterThePushDeviceId() {
        String device = PushServiceFactory.getCloudPushService().getDeviceId();
        // The count is taken before the launch, so the wait below passes only on a registration
        // line added by this launch; if one was logged earlier, count 1 becomes 2 rather than
        // passing at once.
        int before = logCount("PUSH " + device + " -");
        screens.launch(HomeVpActivity.class, null);
        TestServer.waitFor(() -> logCount("PUSH " + device + " -") > before);

        MemberEntity member = TestServer.login("13700001005");
        EventUtil.postSticky(new LoginEvent(true, member)); // as the login screen does
        // After login the registration line names the member id in place of "-", so waiting for
        // that exact line shows that a second registration carried the member.
        TestServer.waitFor(() -> TestServer.lastLog("PUSH " + device + " " + member.getId()) != null);
    }

    // ---------------------------------------------------------------- deep link

    @Test
    public void aDeepLinkOpensItsPageAfterTheSplashAndClosingItOpensTheShell() {
        String page = TestServer.start().baseUrl() + "page/deep-link";
        // The params JSON is Uri.encode'd into the query so its quotes and braces survive inside
        // the link.
        String params = "{\"url\":\"" + page + "\",\"title\":\"深链\",\"img\":\"\"}";
        Intent view = new Intent(Intent.ACTION_VIEW,
                Uri.parse("zhonganxinwen://open?params=" + Uri.encode(params)));
        // resolve asks the manifest which activity takes this link instead of naming one, so the
        // test also checks the manifest's intent filter.
        Activity splash = screens.launch(resolve(view), view);

        // The splash starts its next screen asynchronously, so the test waits for the started
        // intent before checking it is the web page.
        Intent next = TestServer.waitForStartedActivity(splash);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        WebViewActivity web = (WebViewActivity) screens.launch(WebViewActivity.class, next);
        assertEquals(page, loadedUrl(web));

        // Closing the deep-linked page must both start the shell and finish itself, or the user
        // would be left with no screen behind it.
        web.findViewById(R.id.tv_web_close).performClick();
        assertEquals(HomeVpActivity.class.getName(),
                shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        assertTrue(web.isFinishing());

        // A page of another site is not opened in the app: the splash hands over to the shell.
        String elsewhere = "{\"url\":\"https://elsewhere.example/page\",\"title\":\"别处\",\"img\":\"\"}";
        // Same link shape, but the url points to a host other than the test server, and the splash
        // is expected to start the shell instead of a web page.
        Intent other = new Intent(Intent.ACTION_VIEW,
                Uri.parse("zhonganxinwen://open?params=" + Uri.encode(elsewhere)));
        Activity again = screens.launch(resolve(other), other);
        assertEquals(HomeVpActivity.class.getName(),
                TestServer.waitForStartedActivity(again).getComponent().getClassName());
    }

    // ---------------------------------------------------------------- push taps

    @Test
    public void tappingAPushOpensItsArticle() {
        MyApplication app = MyApplication.getInstance();
        // setPackage limits the broadcast to this app's receiver; the main looper idle below runs
        // that receiver before the application's started activities are read.
        app.sendBroadcast(new Intent(MessageReceiver.ACTION_NOTIFICATION_OPENED)
                .setPackage(app.getPackageName())
                .putExtra(MessageReceiver.EXTRA_TITLE, "城区新建口袋公园向市民开放")
                .putExtra(MessageReceiver.EXTRA_EXTRAS,
                        "{\"metadataid\":1001,\"doctypeid\":1,\"listtitle\":\"城区新建口袋公园向市民开放\"}"));
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ArticleWebActivity.class.getName(), next.getComponent().getClassName());
        // The receiver starts the article from outside any activity, and Android requires
        // FLAG_ACTIVITY_NEW_TASK for such a start.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Activity article = screens.launch(ArticleWebActivity.class, next);
        // metadataid 1001 from the extras becomes the article URL: base URL + "appcontent/1001".
        assertEquals(TestServer.start().baseUrl() + "appcontent/1001", loadedUrl(article));
    }

    @Test
    public void aPushFromAPhoneMakersChannelOpensTheShellAndThenItsArticle() {
        // Here doctypeid and metadataid arrive as strings; the shell is expected to pass "1002" on
        // as the int extra 1002.
        Intent popup = new Intent().putExtra(MessageReceiver.EXTRA_EXTRAS,
                "{\"listtitle\":\"三张图看懂今年的民生实事\",\"doctypeid\":\"1\",\"metadataid\":\"1002\"}");
        Activity second = screens.launch(SecondPushActivity.class, popup);
        Intent home = shadowOf(second).getNextStartedActivity();
        assertEquals(HomeVpActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(second.isFinishing());

        Activity shell = screens.launch(HomeVpActivity.class, home);
        Intent next = shadowOf(shell).getNextStartedActivity();
        assertEquals(ArticleWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1002, next.getIntExtra("key_article_id", -1));
        assertEquals("三张图看懂今年的民生实事", next.getStringExtra("key_title"));

        // With empty doctypeid and metadataid there is no article to open, so only the shell is
        // started.
        Activity empty = screens.launch(SecondPushActivity.class, new Intent().putExtra(MessageReceiver.EXTRA_EXTRAS,
                "{\"listtitle\":\"快讯\",\"doctypeid\":\"\",\"metadataid\":\"\"}"));
        assertEquals(HomeVpActivity.class.getName(), shadowOf(empty).getNextStartedActivity().getComponent().getClassName());
    }

    // ---------------------------------------------------------------- WeChat entry

    @Test
    public void aWeChatMessageOpensThePageItNames() throws Exception {
        String page = TestServer.start().baseUrl() + "page/wechat";
        WXEntryActivity entry = (WXEntryActivity) screens.launch(WXEntryActivity.class, null);
        // The JSON is URL-encoded into messageExt, so the entry must decode it before reading url.
        entry.onReq(fromWeChat(URLEncoder.encode("{\"url\":\"" + page
                + "\",\"title\":\"小程序\",\"imgurl\":\"\"}", StandardCharsets.UTF_8.name())));

        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(page, next.getStringExtra("key_url"));
        assertTrue(next.getBooleanExtra("key_is_notice", false));
        assertTrue(entry.isFinishing());
    }

    // ---------------------------------------------------------------- bad payloads

    @Test
    public void payloadsThatDoNotParseOpenTheShell() {
        // "oops" is not JSON, so the splash falls back to the shell; the two cases below do the
        // same for a push and for WeChat.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("zhonganxinwen://open?params=oops"));
        Activity splash = screens.launch(SplashActivity.class, view);
        assertEquals(HomeVpActivity.class.getName(),
                TestServer.waitForStartedActivity(splash).getComponent().getClassName());

        MyApplication app = MyApplication.getInstance();
        app.sendBroadcast(new Intent(MessageReceiver.ACTION_NOTIFICATION_OPENED)
                .setPackage(app.getPackageName()).putExtra(MessageReceiver.EXTRA_EXTRAS, "null"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeVpActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        WXEntryActivity entry = (WXEntryActivity) screens.launch(WXEntryActivity.class, null);
        entry.onReq(fromWeChat("{not json"));
        assertEquals(HomeVpActivity.class.getName(),
                shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        assertTrue(entry.isFinishing());
    }

    // ---------------------------------------------------------------- token expiry

    @Test
    public void anExpiredTokenLogsOutAndOpensLogin() {
        EventUtil.postSticky(new LoginEvent(true, TestServer.login("13700001009"))); // as the login screen does
        // The login stays stored while the token is replaced by one the server rejects, so the Me
        // tab's first authenticated request is what triggers the logout.
        SpUtils.INSTANCE.put("key_token", "expired-token-1009"); // the server no longer knows it
        HomeVpActivity home = meTab();
        View loggedOut = home.findViewById(R.id.tv_my_login_before);

        TestServer.waitFor(() -> loggedOut.getVisibility() == View.VISIBLE);
        assertFalse(AccountHelperUtils.INSTANCE.isLogin());
        assertEquals("", SpUtils.INSTANCE.getString("key_token", ""));
        // startedFromApp consumes the recorded starts as it scans, so it is polled until the login
        // screen's intent turns up.
        TestServer.waitFor(() -> startedFromApp(LoginDialogActivity.class) != null);
        // The login's sticky event is gone too: back on the Me tab, no member shows.
        assertNull(EventBus.getDefault().getStickyEvent(LoginEvent.class));
        backToMeTab(home);
        assertEquals(View.VISIBLE, loggedOut.getVisibility());
    }

    // ---------------------------------------------------------------- points

    @Test
    public void openingTheAppAndCommentingEarnPointsShownInTheMeHeader() {
        MemberEntity member = TestServer.login("13700001010");
        EventUtil.postSticky(new LoginEvent(true, member)); // as the login screen does
        String id = String.valueOf(member.getId());
        HomeVpActivity home = meTab();
        TextView points = home.findViewById(R.id.tv_my_score);
        assertEquals("0", points.getText().toString());

        // The Home tab queues its OPEN points request as a service start; running it here gives 0
        // + 5 = 5, logged with target -1.
        runScoreServices(home); // the Home tab's "OPEN"
        TestServer.waitFor(() -> "5".contentEquals(points.getText()));
        assertNotNull(TestServer.lastLog("POINT " + id + " OPEN -1 +5 = 5"));

        // A comment on article 1001 adds 3, so 5 + 3 = 8, both in the header and in the stored
        // member.
        RalreLinService.startAddScore(home, "COMMENT", 1001); // as CommentLayout does
        runScoreServices(home);
        TestServer.waitFor(() -> "8".contentEquals(points.getText()));
        assertNotNull(TestServer.lastLog("POINT " + id + " COMMENT 1001 +3 = 8"));
        assertEquals(8, AccountHelperUtils.INSTANCE.getMemberEntity().getPoint());
        backToMeTab(home);
        assertEquals("8", points.getText().toString());
    }

    @Test
    public void theMeTabRefreshesTheMemberFromTheServer() {
        TestServer.login("13700001011");
        String token = SpUtils.INSTANCE.getString("key_token", "");
        // The points are added through the API directly, so the server total becomes 2 while the
        // locally stored member still shows 0.
        Network.getNewsApi().addSore("SHARE", 1001, token).blockingFirst(); // on another device
        assertEquals(0, AccountHelperUtils.INSTANCE.getMemberEntity().getPoint());

        HomeVpActivity home = meTab();
        TextView points = home.findViewById(R.id.tv_my_score);
        Intent check = null;
        // The loop drains every queued service start and keeps the last one with no score_type,
        // which is the member check the Me tab queued.
        for (Intent s; (s = shadowOf(home.getApplication()).getNextStartedService()) != null; ) {
            if (s.getStringExtra("score_type") == null) {
                check = s;
            }
        }
        // Intent services are not run by Robolectric on their own, so onHandleIntent is called
        // directly to make the check request.
        Robolectric.buildIntentService(RalreLinService.class, check).create().get().onHandleIntent(check);
        TestServer.waitFor(() -> "2".contentEquals(points.getText()));
        assertEquals(2, AccountHelperUtils.INSTANCE.getMemberEntity().getPoint());
        assertNotNull(TestServer.lastLog("REQ POST /auth/check"));
    }

    // ---------------------------------------------------------------- helpers

    private HomeVpActivity meTab() {
        // The shell is launched through the rule, then the same tab button backToMeTab returns to
        // is tapped, and the looper idled so the tab's views are in place before lookups.
        HomeVpActivity home = (HomeVpActivity) screens.launch(HomeVpActivity.class, null);
        home.findViewById(R.id.nb4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Leaves the Me tab for the Service tab and comes back to it. */
    private static void backToMeTab(HomeVpActivity home) {
        // Leaving and re-entering the tab makes it show its values again, so the assertions after
        // this see what the tab shows on return rather than what it showed first.
        home.findViewById(R.id.nb3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.nb4).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the points requests the app has queued for its service, as Android would. */
    private static void runScoreServices(Activity activity) {
        // getNextStartedService removes each intent it returns, so starts without score_type are
        // dropped here, not left for later.
        for (Intent s; (s = shadowOf(activity.getApplication()).getNextStartedService()) != null; ) {
            if (s.getStringExtra("score_type") != null) {
                Robolectric.buildIntentService(RalreLinService.class, s).create().get().onHandleIntent(s);
            }
        }
    }

    /** A ShowMessageFromWX request as WeChat sends it, with this messageExt. */
    private static ShowMessageFromWX.Req fromWeChat(String messageExt) {
        // Only messageExt is set, the one field the WeChat entry is tested on here.
        WXMediaMessage message = new WXMediaMessage();
        message.messageExt = messageExt;
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = message;
        return req;
    }

    /** The activity the manifest names for the intent. */
    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> resolve(Intent intent) {
        // resolveActivity returns null when no manifest entry takes the intent, which the
        // assertion turns into a clear failure.
        ResolveInfo info = MyApplication.getInstance().getPackageManager().resolveActivity(intent, 0);
        assertNotNull("the manifest takes the intent", info);
        try {
            return (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        } catch (ClassNotFoundException e) {
            // A manifest name with no class behind it becomes an AssertionError, so it fails the
            // test like the check above.
            throw new AssertionError(e);
        }
    }

    private static Intent startedFromApp(Class<?> type) {
        // Starts of other types are consumed as the queue is scanned; null means the queue was
        // empty without a match.
        for (Intent i; (i = shadowOf(MyApplication.getInstance()).getNextStartedActivity()) != null; ) {
            if (type.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    private static String loadedUrl(Activity page) {
        // Both web activities hold their page in the view webView_container, so this reads the
        // last URL either one loaded.
        return shadowOf((WebView) page.findViewById(R.id.webView_container)).getLastLoadedUrl();
    }
}
