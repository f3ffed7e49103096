/*
 * Opens pages from TestServer in WebViewActivity, or on the Circle tab of HomeVpActivity, and then
 * acts as the page: Screens.bridge calls a JsBridge handler, and sdk() invokes a method of the
 * "appJSBridge" interface by reflection. The app's reply is read back from the last script that
 * the shadow WebView recorded as evaluated. bridgeAnswer parses the JsBridge form of that script
 * and sdkAnswer parses the cloudplate.trigger form. Screens the app starts are caught with
 * Screens.next and launched through the screens rule, while the test hands back permission
 * results, activity results and started services itself. Within a test, state carries across calls
 * through SpUtils, ShareAction.getRecords and the TestServer log.
 */
package com.ralrelin.newsclient;

import static com.ralrelin.newsclient.Screens.bridge;
import static com.ralrelin.newsclient.Screens.next;
import static com.ralrelin.newsclient.Screens.waitOutClickThrottle;
import static com.ralrelin.newsclient.TestServer.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ralrelin.newsclient.activity.AtlasActivity;
import com.ralrelin.newsclient.activity.channel.ChannelActivity;
import com.ralrelin.newsclient.activity.platform.AccountDetailActivity;
import com.ralrelin.newsclient.activity.user.LoginDialogActivity;
import com.ralrelin.newsclient.activity.web.ArticleWebActivity;
import com.ralrelin.newsclient.activity.web.SocialWebFragment;
import com.ralrelin.newsclient.activity.web.WebViewActivity;
import com.ralrelin.newsclient.service.RalreLinService;
import com.ralrelin.newsclient.util.ActivityUtils;
import com.ralrelin.newsclient.util.AppUtil;
import com.ralrelin.newsclient.util.Constants;
import com.ralrelin.newsclient.util.SpUtils;
import com.ralrelin.newsclient.widget.SmoothCheckBox;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The Circle tab and the web pages that call the app. A page's side of each call is its
 * call: a JsBridge handler through the bridge's Java object, or a method of the "appJSBridge" and
 * "ralrelin" objects; its answer is the script the app evaluates in the page.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    @Rule
    public final Screens screens = new Screens();
    /**
     * Holds service controllers that a test builds itself, so tearDown can destroy each one after
     * the test and no started RalreLinService outlives it; only the image-saving test adds one.
     */
    private final List<ServiceController<?>> services = new ArrayList<>();

    @After
    public void tearDown() {
        for (ServiceController<?> controller : services) {
            controller.destroy();
        }
    }

    @Test
    public void circleTabLoadsTheCommunityPageAndRefreshesWhenAPageItOpenedCloses()
            throws Exception {
        WebView circle = openCircle();
        assertEquals(Constants.KEY_UGC_URL, shadowOf(circle).getLastLoadedUrl());
        // KEY_UGC_URL must point at the local TestServer's page/ugc, so the Circle tab's page
        // comes from that server.
        assertEquals(TestServer.start().baseUrl() + "page/ugc", Constants.KEY_UGC_URL);
        // The web view is not yet paused here, so the pause and resume asserted after the post
        // page closes come from that close and not from opening the tab.
        assertFalse(shadowOf(circle).wasOnPauseCalled());

        // In these tests, every bridge call that opens a screen is preceded by
        // waitOutClickThrottle.
        waitOutClickThrottle();
        // The url is URL-encoded inside the JSON argument; the assertion below shows that the
        // opened page loads the decoded address.
        bridge(circle, "goWebview", json("url", encode(page("ugc/post")), "title", "帖子"));
        Intent intent = next(WebViewActivity.class);
        WebViewActivity post = (WebViewActivity) screens.launch(WebViewActivity.class, intent);
        assertEquals(page("ugc/post"), shadowOf(webOf(post)).getLastLoadedUrl());

        post.findViewById(R.id.iv_bar_back).performClick();
        assertTrue(post.isFinishing());
        // Closing a page the tab opened pauses and then resumes the Circle web view, which is how
        // the tab refreshes.
        assertTrue(shadowOf(circle).wasOnPauseCalled());
        assertTrue(shadowOf(circle).wasOnResumeCalled());
    }

    @Test
    public void pageAsksForTheDeviceAndTheClient() throws Exception {
        WebViewActivity page = openPage("device");
        WebView web = webOf(page);
        String deviceId = AppUtil.getUniqueId(page);

        // getDeviceInfo takes no argument, and its answer carries state 1, a fixed siteid and the
        // same id that AppUtil.getUniqueId returns.
        bridge(web, "getDeviceInfo", "");
        JSONObject device = bridgeAnswer(web);
        assertEquals(1, device.getInt("state"));
        assertEquals("10001", device.getJSONObject("data").getString("siteid"));
        assertEquals(deviceId, device.getJSONObject("data").getString("deviceid"));
        bridge(web, "getIsClientState", "");
        assertEquals(1, bridgeAnswer(web).getInt("state"));

        // The _cp_event map is echoed back in the answer, so the page can match the reply to its
        // call id c1.
        sdk(web, "zjrb_cp_get_client_info", "{\"_cp_event\":{\"get_client_info\":[\"c1\"]}}");
        JSONObject client = sdkAnswer(web, "get_client_info");
        assertEquals(deviceId, client.getString("device_id"));
        assertEquals("zaxw", client.getString("client_code"));
        assertTrue(client.getString("_cp_event").contains("c1"));
        // get_device_info reports that same device id under device_no.
        sdk(web, "zjrb_cp_get_device_info", "{}");
        assertEquals(deviceId, sdkAnswer(web, "get_device_info").getString("device_no"));
    }

    @Test
    public void pageLogsTheUserInAndGetsTheMember() throws Exception {
        WebViewActivity page = openPage("member");
        WebView web = webOf(page);
        bridge(web, "getUserInfo", "");
        // Before any login, the page is told state 0.
        assertEquals(0, bridgeAnswer(web).getInt("state"));

        // doUserLogin leaves its callback pending and opens the login screen; the answer only
        // comes once the login finishes.
        bridge(web, "doUserLogin", "");
        LoginDialogActivity login = (LoginDialogActivity) screens.launch(LoginDialogActivity.class,
                next(LoginDialogActivity.class));
        String mobile = "13908080851";
        logInBySms(login, mobile);
        // Login goes through TestServer, so the test waits for the login screen to finish before
        // it reads the answer.
        TestServer.waitFor(login::isFinishing);

        JSONObject user = bridgeAnswer(web);
        assertEquals(1, user.getInt("state"));
        // The logged-in answer's data is the same string the app stored in SpUtils under
        // account_sm4.
        assertEquals(SpUtils.INSTANCE.getString("account_sm4", ""), user.getString("data"));
        bridge(web, "getUserInfo", "");
        // A later getUserInfo returns exactly the same answer text.
        assertEquals(user.toString(), bridgeAnswer(web).toString());
        sdk(web, "zjrb_cp_get_customer_info", "{}");
        assertEquals(mobile, sdkAnswer(web, "get_customer_info").getString("mobile"));
        sdk(web, "zjrb_cp_isbindmobile", "{}");
        // is_binded comes back as the string "1", not as a number.
        assertEquals("1", sdkAnswer(web, "is_bindmobile").getString("is_binded"));
    }

    @Test
    public void closingTheLoginScreenAnswersThePageNotLoggedIn() throws Exception {
        WebViewActivity page = openPage("relogin");
        WebView web = webOf(page);
        bridge(web, "doReLogin", "");
        LoginDialogActivity login = (LoginDialogActivity) screens.launch(LoginDialogActivity.class,
                next(LoginDialogActivity.class));
        waitOutClickThrottle();
        // Closing the screen without logging in still answers the pending doReLogin callback, with
        // state 0.
        login.findViewById(R.id.iv_login_close).performClick();

        assertTrue(login.isFinishing());
        assertEquals(0, bridgeAnswer(web).getInt("state"));
    }

    @Test
    public void pageOpensTheSharePanelAndSetsWhatTheToolbarShares() throws Exception {
        WebViewActivity page = openPage("share");
        WebView web = webOf(page);
        // doSharePanel shows the share panel for the given url, title, content and image.
        bridge(web, "doSharePanel", json("id", "5", "url", page("share/5"), "title", "页面分享",
                "content", "说明", "image", page("share.png")));
        shareToWeChat();
        // Each share is appended to ShareAction.getRecords(), and the latest record tells which
        // platform, title and url went out.
        ShareAction.Record shared = lastShare();
        assertEquals(SHARE_MEDIA.WEIXIN, shared.platform);
        assertEquals("页面分享", shared.title);
        assertEquals(page("share/5"), shared.url);

        // zjrb_cp_setshareinfo replaces what the toolbar's more button shares: title stays title,
        // link becomes the url and shareSummary becomes the description.
        sdk(web, "zjrb_cp_setshareinfo", json("id", 6, "title", "活动", "link", page("act/6"),
                "shareSummary", "活动说明"));
        assertEquals("1", sdkAnswer(web, "set_share").getString("success"));
        // iv_more opens the same panel, now filled from the values set above.
        page.findViewById(R.id.iv_more).performClick();
        shareToWeChat();
        assertEquals("活动", lastShare().title);
        assertEquals(page("act/6"), lastShare().url);
        assertEquals("活动说明", lastShare().description);
    }

    @Test
    public void pageOpensAnArticleAnotherPageAndInPageLinks() throws Exception {
        WebViewActivity page = openPage("links");
        WebView web = webOf(page);
        waitOutClickThrottle();
        String article = "https://api.app.portal.example/appcontent/1001.html";
        // An appcontent/<id>.html address counts as an article, so it opens ArticleWebActivity
        // with the id 1001 taken from the file name.
        bridge(web, "goWebview", json("url", encode(article), "title", "文章"));
        Intent opened = next(ArticleWebActivity.class);
        assertEquals(1001, opened.getIntExtra("key_article_id", 0));
        assertEquals(article, opened.getStringExtra("key_url"));

        waitOutClickThrottle();
        // Any other address opens another WebViewActivity with the given url and title.
        bridge(web, "goWebview", json("url", encode(page("other")), "title", "其他"));
        Intent other = next(WebViewActivity.class);
        assertEquals(page("other"), other.getStringExtra("key_url"));
        assertEquals("其他", other.getStringExtra("key_title"));

        String item = json("metadataid", 1004, "doctypeid", 1, "listtitle", "链接文章");
        // A result of true means the web view client handled the link itself instead of loading
        // it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                request("anhuinews://appcontent?params=" + item)));
        // idle() runs whatever the client queued on the main looper before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent linked = next(ArticleWebActivity.class);
        assertEquals(1004, linked.getIntExtra("key_article_id", 0));
        assertEquals("链接文章", linked.getStringExtra("key_title"));
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                request("anhuinews://mcn?params={\"channel_id\":3}")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, next(AccountDetailActivity.class).getIntExtra("key_id", 0));
    }

    @Test
    public void pageOpensANativeChannelList() throws Exception {
        WebViewActivity page = openPage("channel");
        waitOutClickThrottle();
        // goAppChannel takes a channel_id and opens the native ChannelActivity for that channel.
        bridge(webOf(page), "goAppChannel", "{\"channel_id\":17}");
        Activity channel = screens.launch(ChannelActivity.class, next(ChannelActivity.class));

        TextView title = channel.findViewById(R.id.tv_bar_title);
        assertEquals("精选美文", title.getText().toString());
        // The channel screen loads its list from the server, which shows up as a GET of /list/17
        // in the TestServer log.
        TestServer.waitFor(() -> TestServer.lastLog("REQ GET /list/17") != null);
    }

    @Test
    public void pageOpensAMiniProgramOnlyWithWeChatAndOtherAppsByLink() throws Exception {
        WebViewActivity page = openPage("apps");
        WebView web = webOf(page);
        // goWx needs WeChat; without it installed, the app only shows the install toast.
        bridge(web, "goWx", "{\"id\":\"gh_mini\",\"path\":\"pages/index\"}");
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());

        // goApp takes a bare URI, not JSON, and starts an ACTION_VIEW intent with that URI as its
        // data.
        bridge(web, "goApp", "otherapp://open?id=9");
        Intent app = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, app.getAction());
        assertEquals(Uri.parse("otherapp://open?id=9"), app.getData());
    }

    @Test
    public void circlePageRefreshesItselfAndPagesCloseThemselves() throws Exception {
        WebView circle = openCircle();
        // doRefresh refreshes the Circle page by pausing and then resuming its web view.
        bridge(circle, "doRefresh", "{\"isNeedUpdateStorage\":true}");
        assertTrue(shadowOf(circle).wasOnPauseCalled());
        assertTrue(shadowOf(circle).wasOnResumeCalled());

        WebViewActivity first = openPage("close1");
        // dofinishWeb finishes the page at once.
        bridge(webOf(first), "dofinishWeb", "");
        assertTrue(first.isFinishing());
        WebViewActivity second = openPage("close2");
        bridge(webOf(second), "dofinish", "");
        // dofinish does not finish the page right after the call, but does within 500 ms of
        // main-looper time, as the checks on either side of idleFor show.
        assertFalse(second.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(second.isFinishing());
        WebViewActivity third = openPage("close3");
        // zjrb_cp_close finishes the page by the time sdk() has idled the main looper.
        sdk(webOf(third), "zjrb_cp_close", "{}");
        assertTrue(third.isFinishing());
    }

    @Test
    public void pageGetsAlbumAccessPicksAndUploadsFiles() throws Exception {
        WebViewActivity page = openPage("upload");
        WebView web = webOf(page);
        // getAlbumAccess first shows an explanation dialog, and tapping its next button requests
        // READ_EXTERNAL_STORAGE.
        bridge(web, "getAlbumAccess", "");
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.basic_ui_tv_dialog_permission_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // The test grants the permission and hands the result to onRequestPermissionsResult
        // itself; after that, the answer reports accepted as true.
        shadowOf(page).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bridgeAnswer(web).getBoolean("accepted"));

        // A one-slot holder so the lambda below can keep the Uris the app hands back.
        Uri[][] picked = new Uri[1][];
        // The page's file input starts a GET_CONTENT chooser for result, and the picked file's Uri
        // reaches the callback once that result comes back.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> picked[0] = uris,
                fileChooser());
        Intent chooser = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        File file = new File(page.getCacheDir(), "photo.jpg");
        // Writes 11 bytes of content, which the upload log line below checks.
        Files.write(file.toPath(), "photo bytes".getBytes(StandardCharsets.UTF_8));
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        assertEquals(Uri.fromFile(file), picked[0][0]);

        // zjrb_cp_fileUpload posts localfile to serviceurl under the form name given as inputname;
        // the answer arrives later, so the test waits until a file_upload script has been
        // evaluated.
        sdk(web, "zjrb_cp_fileUpload", json("localfile", file.getAbsolutePath(),
                "inputname", "file", "serviceurl", TestServer.start().baseUrl() + "upload"));
        TestServer.waitFor(() -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript())
                .contains("file_upload"));
        assertTrue(TestServer.lastLog("UPLOAD file photo.jpg 11 bytes") != null);
        JSONObject uploaded = sdkAnswer(web, "file_upload");
        // The answer has requestcode "0" and carries the server's reply as a JSON string under
        // return, whose data.url points at the stored upload.
        assertEquals("0", uploaded.getString("requestcode"));
        String url = new JSONObject(uploaded.getString("return")).getJSONObject("data")
                .getString("url");
        assertTrue(url, url.startsWith(TestServer.start().baseUrl() + "img/upload-"));

        sdk(web, "zjrb_cp_get_image", "{\"id\":\"i1\"}");
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals("image/*", pick.getType());
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(file.getPath(), sdkAnswer(web, "get_image").getJSONArray("address").getString(0));
    }

    @Test
    public void pageRecordsAVoiceNoteOnceTheMicrophoneIsAllowed() throws Exception {
        WebViewActivity page = openPage("voice");
        WebView web = webOf(page);
        // zjrb_cp_start_voice asks for RECORD_AUDIO before it records.
        sdk(web, "zjrb_cp_start_voice", "{}");
        ShadowActivity.PermissionsRequest microphone = shadowOf(page).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, microphone.requestedPermissions[0]);
        shadowOf(page).grantPermissions(Manifest.permission.RECORD_AUDIO);
        page.onRequestPermissionsResult(microphone.requestCode, microphone.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Once the permission is granted, stop_voice reports the path of a record.amr file that
        // exists on disk.
        sdk(web, "zjrb_cp_stop_voice", "{\"id\":\"v1\"}");
        String recorded = sdkAnswer(web, "stop_voice").getString("address");
        assertTrue(recorded, recorded.endsWith("record.amr") && new File(recorded).isFile());

        // refused: no recording is left for stop_voice to report
        shadowOf(page).denyPermissions(Manifest.permission.RECORD_AUDIO);
        sdk(web, "zjrb_cp_start_voice", "{}");
        microphone = shadowOf(page).getLastRequestedPermission();
        page.onRequestPermissionsResult(microphone.requestCode, microphone.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        sdk(web, "zjrb_cp_stop_voice", "{\"id\":\"v2\"}");
        assertEquals("", sdkAnswer(web, "stop_voice").getString("address"));
    }

    @Test
    public void pagePreviewsImagesAndSavesOne() throws Exception {
        WebViewActivity page = openPage("gallery");
        WebView web = webOf(page);
        String first = TestServer.start().baseUrl() + "img/pic-1009-1.png";
        String second = TestServer.start().baseUrl() + "img/pic-1009-2.png";
        // target is the index, counted from 0, of the image shown first, so "1" opens the second
        // of the two images.
        sdk(web, "zjrb_cp_preview", "{\"imageList\":[\"" + first + "\",\"" + second
                + "\"],\"target\":\"1\",\"_cp_event\":{\"preview\":[\"p1\"]}}");
        Intent intent = next(AtlasActivity.class);
        Activity atlas = screens.launch(AtlasActivity.class, intent);
        ViewPager pager = atlas.findViewById(R.id.vp_image);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        atlas.findViewById(R.id.iv_bar_back).performClick();
        assertTrue(atlas.isFinishing());
        // The preview answer is sent only when the atlas screen's result reaches the page, so the
        // test passes that result back itself.
        shadowOf(page).receiveResult(intent, shadowOf(atlas).getResultCode(),
                shadowOf(atlas).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sdkAnswer(web, "preview").getString("_cp_event").contains("p1"));

        String saved = TestServer.start().baseUrl() + "img/web-save-58.png";
        Object ralrelin = shadowOf(web).getJavascriptInterface("ralrelin");
        // downloadImage is a method of the "ralrelin" interface, called here by reflection just as
        // a page would call it.
        ralrelin.getClass().getMethod("downloadImage", String.class).invoke(ralrelin, saved);
        assertEquals("开始下载", ShadowToast.getTextOfLatestToast());
        // The download runs in RalreLinService, which is started with the image address as its url
        // extra; Robolectric only records the start, so the test builds and starts the service
        // itself.
        Intent download = shadowOf(page).getNextStartedService();
        assertEquals(saved, download.getStringExtra("url"));
        services.add(Robolectric.buildService(RalreLinService.class, download).create()
                .startCommand(0, 1));
        // Saving ends with the success toast once the image has been fetched from the server.
        TestServer.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(TestServer.lastLog("REQ GET /img/web-save-58.png"));
    }

    @Test
    public void pageKeepsDataForTheAppOrForItselfOnly() throws Exception {
        WebView first = webOf(openPage("store1"));
        // storage 1 keeps a value for the whole app, while storage 0 keeps it for this page only.
        sdk(first, "zjrb_cp_setdata", "{\"key\":\"city\",\"value\":\"东湖\",\"storage\":1}");
        assertEquals("1", sdkAnswer(first, "set_data").getString("success"));
        sdk(first, "zjrb_cp_setdata", "{\"key\":\"draft\",\"value\":\"草稿\",\"storage\":0}");
        sdk(first, "zjrb_cp_getdata", "{\"key\":\"draft\",\"storage\":0}");
        assertEquals("草稿", sdkAnswer(first, "get_data").getString("data"));

        WebView second = webOf(openPage("store2"));
        sdk(second, "zjrb_cp_getdata", "{\"key\":\"city\",\"storage\":1}");
        // A second page sees the app-wide city but gets an empty string for the first page's
        // draft.
        assertEquals("东湖", sdkAnswer(second, "get_data").getString("data"));
        sdk(second, "zjrb_cp_getdata", "{\"key\":\"draft\",\"storage\":0}");
        assertEquals("", sdkAnswer(second, "get_data").getString("data"));
    }

    // ---------------------------------------------------------------- helpers

    /** HomeVpActivity on its Circle tab; the community page's web view. */
    private WebView openCircle() {
        SpUtils.INSTANCE.put("key_read_notice_news_xmt", true);
        HomeVpActivity home = (HomeVpActivity) screens.launch(HomeVpActivity.class, null);
        // nb_center is the Circle tab, and idle() lets the fragment transaction finish before the
        // fragments are searched.
        home.findViewById(R.id.nb_center).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SocialWebFragment) {
                return fragment.requireView().findViewById(R.id.webView_container);
            }
        }
        // Fails the test when no SocialWebFragment has been added.
        throw new AssertionError("no Circle tab");
    }

    /** A page of the server opened in WebViewActivity the way the app opens web pages. */
    private WebViewActivity openPage(String name) {
        // A plain activity serves only as the context that ActivityUtils.startWebActivity starts
        // from; the intent it started is taken with next() and launched.
        Activity host = screens.launch(Activity.class, null);
        ActivityUtils.startWebActivity(host, "网页", page(name), true, false);
        WebViewActivity page = (WebViewActivity) screens.launch(WebViewActivity.class,
                next(WebViewActivity.class));
        // Confirms the page loaded, so a test's calls reach the expected URL.
        assertEquals(page(name), shadowOf(webOf(page)).getLastLoadedUrl());
        return page;
    }

    private static WebView webOf(Activity activity) {
        return activity.findViewById(R.id.webView_container);
    }

    /** The answer the page's JsBridge callback got last. */
    private static JSONObject bridgeAnswer(WebView web) throws Exception {
        // Only the last evaluated script is read, so this must run right after the call it checks,
        // before anything else evaluates script in the page.
        String script = shadowOf(web).getLastEvaluatedJavascript();
        String prefix = "_handleResponse(\"cb_page\", ";
        assertTrue(script, script != null && script.contains(prefix));
        // The argument is a quoted JSON string; wrapping it in brackets and reading element 0 of
        // the JSONArray unescapes it. For example, "{\"state\":1}" becomes {"state":1}.
        String args = script.substring(script.indexOf(prefix) + prefix.length(),
                script.lastIndexOf(");"));
        return new JSONObject(new JSONArray("[" + args + "]").getString(0));
    }

    /** The page calls a method of its "appJSBridge" object. */
    private static void sdk(WebView web, String method, String params) throws Exception {
        Object sdk = shadowOf(web).getJavascriptInterface("appJSBridge");
        // The interface object's class isn't known here, so the method is looked up and invoked by
        // reflection, and it must take a single String.
        sdk.getClass().getMethod(method, String.class).invoke(sdk, params);
        // Runs the work the call queued on the main looper, so the answer script has been
        // evaluated by the time sdk returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The data of the event the app last triggered in the page, which must be {@code event}. */
    private static JSONObject sdkAnswer(WebView web, String event) throws Exception {
        String script = shadowOf(web).getLastEvaluatedJavascript();
        // Matches a script that ends in cloudplate.trigger('event', data);})(). For a script
        // ending ...trigger('set_data', {"success":"1"});})(), group 1 is set_data and group 2 is
        // the JSON data. String.valueOf turns a missing script into "null", which fails the
        // assertion instead of throwing.
        Matcher m = Pattern.compile("cloudplate\\.trigger\\('([^']*)', (.*)\\);\\}\\)\\(\\)$")
                .matcher(String.valueOf(script));
        assertTrue(script, m.find());
        assertEquals(event, m.group(1));
        return new JSONObject(m.group(2));
    }

    /** A page's JSON argument from keys and values. */
    private static String json(Object... keysAndValues) throws Exception {
        JSONObject json = new JSONObject();
        // Arguments alternate key and value, keys must be Strings, and an odd count throws;
        // numbers stay numbers, so json("id", 6) gives {"id":6}.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            json.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return json.toString();
    }

    private static String encode(String url) {
        // Escapes reserved characters such as : and /, so the address travels as one value inside
        // the JSON.
        return URLEncoder.encode(url, StandardCharsets.UTF_8);
    }

    private void logInBySms(LoginDialogActivity login, String mobile) throws Exception {
        View phoneLogin = login.findViewById(R.id.tv_login_phone);
        // tv_login_phone may not be in the layout, so it is clicked only when present.
        if (phoneLogin != null) {
            waitOutClickThrottle();
            phoneLogin.performClick();
        }
        ((EditText) login.findViewById(R.id.ed_phone_number)).setText(mobile);
        waitOutClickThrottle();
        login.findViewById(R.id.tv_get_code_number).performClick();
        TestServer.waitFor(() -> TestServer.lastLog("SMS " + mobile + " ") != null);
        // The server logs "SMS <mobile> <code>", so the code is the third space-separated token.
        String code = TestServer.lastLog("SMS " + mobile + " ").split(" ")[2];
        ((EditText) login.findViewById(R.id.ed_code_number)).setText(code);
        ((SmoothCheckBox) login.findViewById(R.id.ck_notice)).setChecked(true);
        waitOutClickThrottle();
        login.findViewById(R.id.btn_login_commit).performClick();
    }

    /** Taps WeChat on the share panel that shows. */
    private static void shareToWeChat() throws InterruptedException {
        Dialog panel = ShadowDialog.getLatestDialog();
        // The panel must be showing, and idle() then lets the tap's share run before the records
        // are read.
        assertTrue(panel.isShowing());
        waitOutClickThrottle();
        panel.findViewById(R.id.iv_wechat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ShareAction.Record lastShare() {
        List<ShareAction.Record> records = ShareAction.getRecords();
        // Throws when no share has been recorded.
        return records.get(records.size() - 1);
    }

    private static WebResourceRequest request(String url) {
        // A main-frame GET with a user gesture, which is enough to call shouldOverrideUrlLoading
        // directly.
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return true;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return new HashMap<>();
            }
        };
    }

    /** What a page's {@code <input type=file>} asks for. */
    private static WebChromeClient.FileChooserParams fileChooser() {
        // A single-file open of images, whose createIntent gives the GET_CONTENT intent the upload
        // test expects.
        return new WebChromeClient.FileChooserParams() {
            @Override
            public int getMode() {
                return MODE_OPEN;
            }

            @Override
            public String[] getAcceptTypes() {
                return new String[]{"image/*"};
            }

            @Override
            public boolean isCaptureEnabled() {
                return false;
            }

            @Override
            public CharSequence getTitle() {
                return null;
            }

            @Override
            public String getFilenameHint() {
                return null;
            }

            @Override
            public Intent createIntent() {
                return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            }
        };
    }
}
