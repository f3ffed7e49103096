/*
 * Robolectric tests of an open article and of the picture gallery, each acting as a reader and
 * checking both the screen and the request log TestServer keeps (lastLog returns the latest
 * matching line, logCount the number of matches). Most tests log in through TestServer and then
 * open the article with openArticle, which starts it from a bare host activity through
 * ActivityUtils and launches the started intent with the Screens rule. Helpers open the share
 * panel, comment dialog, comment list and report form the same way, always taking the next started
 * intent. Waiting is split between pause, which combines looper time and wall time, and
 * awaitOffMain, which polls on the wall clock only. Services built during a test are registered in
 * services and destroyed in tearDown.
 */
package com.ralrelin.newsclient;

import static com.ralrelin.newsclient.Screens.texts;
import static com.ralrelin.newsclient.TestServer.logCount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.ralrelin.newsclient.activity.AtlasActivity;
import com.ralrelin.newsclient.activity.CommentListViewActivity;
import com.ralrelin.newsclient.activity.user.FeedBackActivity;
import com.ralrelin.newsclient.activity.user.LoginDialogActivity;
import com.ralrelin.newsclient.activity.web.ArticleWebActivity;
import com.ralrelin.newsclient.entity.CommentListEntity;
import com.ralrelin.newsclient.entity.MySection;
import com.ralrelin.newsclient.net.Network;
import com.ralrelin.newsclient.service.RalreLinService;
import com.ralrelin.newsclient.service.VoiceReadService;
import com.ralrelin.newsclient.util.ActivityUtils;
import com.ralrelin.newsclient.util.SpUtils;
import com.ralrelin.newsclient.util.TextSizeUtil;
import com.ralrelin.newsclient.video.VideoChannelActivity;
import com.ralrelin.newsclient.video.gsy.SampleCoverVideo;
import com.ralrelin.newsclient.view.ImageNumberButton;
import com.ralrelin.newsclient.view.SizeSeekBar;
import com.ralrelin.newsclient.viewmodel.RvVideoHolder;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.IntentServiceController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What a reader does in an open article (comment, read the comments and like one,
 * collect, share, report, change the font size, listen) and in the picture gallery.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleActionsTest {

    /**
     * Activities are launched and recreated through this rule rather than built directly in the
     * tests.
     */
    @Rule
    public final Screens screens = new Screens();
    /** Services started here, destroyed at the end as the system would. */
    private final List<Runnable> services = new ArrayList<>();

    @After
    public void tearDown() {
        // Runs in the order the services were built.
        for (Runnable destroy : services) {
            destroy.run();
        }
    }

    /**
     * "写评论" opens the comment dialog; the comment is posted and listed, and "回复" on
     * its row posts a reply to it.
     */
    @Test
    public void commentIsPostedListedAndRepliedTo() {
        TestServer.login("13600060151");
        ArticleWebActivity article = openArticle(1001);
        article.findViewById(R.id.tv_comment).performClick();
        Dialog dialog = commentDialog(article, "Article_CommentLayout");
        // nanoTime makes the text unique on each run, so the waits and the row search find this
        // comment and not an earlier one on the same server.
        String text = "口袋公园真不错 " + System.nanoTime();
        ((EditText) dialog.findViewById(R.id.edit_comment)).setText(text);
        dialog.findViewById(R.id.image_btn_comment_send).performClick();

        TestServer.waitFor(() -> !dialog.isShowing());
        // The last request line with this prefix must carry both the article id and the typed
        // text.
        String posted = TestServer.lastLog("REQ POST /comment ");
        assertTrue(posted, posted.contains("contentid=1001") && posted.contains("content=" + text));
        // The second space-separated token of the server's latest COMMENT line is the new
        // comment's id, which the reply must later name as replyid.
        String id = TestServer.lastLog("COMMENT ").split(" ")[1];

        CommentListViewActivity list = openCommentList(article);
        TestServer.waitFor(() -> shownTexts(list).contains(text));
        // rowShowing only looks at rows attached to the RecyclerView, so the new comment must be
        // on screen.
        View row = rowShowing(list.recyclerView, text);
        row.findViewById(R.id.tv_comment_re_comment).performClick();
        // The reply dialog in the comment list uses its own tag, not the article's tag.
        Dialog reply = commentDialog(list, "Article_VIDEO_CommentLayout");
        EditText replyText = reply.findViewById(R.id.edit_comment);
        // The hint pairs 回复 with 用户 and the last four digits of the phone logged in above, 0151.
        assertEquals("回复用户0151", replyText.getHint().toString());
        replyText.setText("同感");
        reply.findViewById(R.id.image_btn_comment_send).performClick();
        TestServer.waitFor(() -> !reply.isShowing());
        assertTrue(TestServer.lastLog("REQ POST /comment ").contains("content=同感 replyid=" + id));

        // A refresh reloads the list, and the reply then shows in the threaded form "@", tab,
        // author, colon, tab, original text.
        list.refreshLayout.autoRefresh();
        TestServer.waitFor(() -> shownTexts(list).contains("@\t用户0151:\t" + text));
    }

    /** Restored with its article, as after a rotation, the comment dialog comments on that article. */
    @Test
    public void aRestoredCommentDialogCommentsOnItsArticle() {
        TestServer.login("13600060153");
        ArticleWebActivity article = openArticle(1002);
        article.findViewById(R.id.tv_comment).performClick();
        commentDialog(article, "Article_CommentLayout");
        // recreate returns the new activity instance; its restored dialog must still post
        // contentid=1002, the article it was first opened on.
        Dialog dialog = commentDialog(screens.recreate(article), "Article_CommentLayout");
        ((EditText) dialog.findViewById(R.id.edit_comment)).setText("转屏之后");
        dialog.findViewById(R.id.image_btn_comment_send).performClick();
        TestServer.waitFor(() -> !dialog.isShowing());
        String posted = TestServer.lastLog("REQ POST /comment ");
        assertTrue(posted, posted.contains("contentid=1002") && posted.contains("content=转屏之后"));
    }

    /**
     * What is refused: comment and collect ask a logged-out reader to log in;
     * an empty comment and an empty report are not sent.
     */
    @Test
    public void loginIsAskedAndEmptyCommentAndReportAreRefused() {
        ArticleWebActivity article = openArticle(1002);
        // Baseline count, so the equality below shows that no collect request went out while
        // logged out.
        int collects = logCount("REQ POST /member/collect ");
        article.findViewById(R.id.tv_comment).performClick();
        // While logged out, each tap starts the login activity instead of acting.
        assertEquals(LoginDialogActivity.class.getName(), nextStarted(article).getComponent().getClassName());
        article.findViewById(R.id.view_collect).performClick();
        assertEquals(LoginDialogActivity.class.getName(), nextStarted(article).getComponent().getClassName());
        // The pause gives any request the tap might have sent time to reach the log before the
        // recount.
        pause();
        assertEquals(collects, logCount("REQ POST /member/collect "));

        TestServer.login("13600060152");
        int comments = logCount("REQ POST /comment ");
        // This pause also lets the double-tap guard pass the next tap on the same button.
        pause();
        article.findViewById(R.id.tv_comment).performClick();
        Dialog dialog = commentDialog(article, "Article_CommentLayout");
        // Sent with nothing typed, so the request count must stay at its baseline and a toast must
        // appear.
        dialog.findViewById(R.id.image_btn_comment_send).performClick();
        pause();
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(comments, logCount("REQ POST /comment "));

        FeedBackActivity report = openReport(article);
        int reports = logCount("REQ POST /feedback ");
        ((EditText) report.findViewById(R.id.ed_fb_phone)).setText("13600060152");
        report.findViewById(R.id.btn_fb_commit).performClick();
        pause();
        assertEquals("内容与联系方式不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(reports, logCount("REQ POST /feedback "));
    }

    /** The comment list pages through the comments; a like changes the count. */
    @Test
    public void commentListPagesAndALikeChangesTheCount() {
        TestServer.login("13600060161");
        // The token stored at login lets comments be posted straight through the API, without
        // going through the UI.
        String token = SpUtils.INSTANCE.getString("key_token", "");
        for (int i = 0; i < 12; i++) {
            // blockingFirst waits for each response before the next request, so the twelve
            // comments reach the server in order, 第0条 to 第11条.
            Network.getNewsApi().sendComment(token, 1038, "第" + i + "条评论", "").blockingFirst();
        }
        TestServer.login("13600060162");
        CommentListViewActivity list = openCommentList(openArticle(1038));
        TestServer.waitFor(() -> listed(list).contains("第11条评论"));
        // The first page reaches 第11条 but not 第0条, so the twelve comments do not fit on one page.
        assertFalse(listed(list).contains("第0条评论"));

        // Loading more must fetch page=2, which brings in the oldest comment.
        list.refreshLayout.autoLoadMore();
        TestServer.waitFor(() -> listed(list).contains("第0条评论"));
        assertTrue(TestServer.lastLog("REQ GET /comment/list/1038 ").contains("page=2"));

        // The row at layout position 1 is used; it has no likes yet because all twelve comments
        // are new.
        View row = list.recyclerView.getLayoutManager().findViewByPosition(1);
        TextView likes = row.findViewById(R.id.tv_like_count);
        assertEquals("0", likes.getText().toString());
        // A tap on the row's root sends the like; the count shown must change from 0 to 1 and the
        // request must carry islike=1.
        row.findViewById(R.id.ll_root).performClick();
        TestServer.waitFor(() -> "1".equals(likes.getText().toString()));
        assertTrue(TestServer.lastLog("REQ POST /comment/like ").contains("islike=1"));
    }

    /** The collect button of the article bar and of a video card toggles. */
    @Test
    public void collectOnTheArticleBarAndOnAVideoCardToggles() {
        TestServer.login("13600060171");
        ArticleWebActivity article = openArticle(1003);
        ImageView collect = article.findViewById(R.id.view_collect);
        // getCreatedFromResId tells which drawable resource is shown: un-collected before the tap,
        // collected after it.
        assertEquals(R.mipmap.ic_un_collect, shadowOf(collect.getDrawable()).getCreatedFromResId());
        collect.performClick();
        TestServer.waitFor(() -> shadowOf(collect.getDrawable()).getCreatedFromResId() == R.mipmap.ic_collect);
        assertTrue(TestServer.lastLog("REQ POST /member/collect ").contains("contentid=1003"));

        // A bare Activity serves only as the host that startListVideo starts from; the intent it
        // starts is then launched.
        Activity host = screens.launch(Activity.class, null);
        ActivityUtils.startListVideo(host, 0);
        VideoChannelActivity videos = (VideoChannelActivity) screens.launch(VideoChannelActivity.class, nextStarted(host));
        // The first child of a ViewPager2 is its internal RecyclerView, which gives access to the
        // holders by adapter position.
        RecyclerView pages = (RecyclerView) ((ViewPager2) videos.findViewById(R.id.view_pager2)).getChildAt(0);
        // A bound holder whose source text is non-empty means the first video's data has arrived.
        TestServer.waitFor(() -> pages.findViewHolderForAdapterPosition(0) != null
                && ((RvVideoHolder) pages.findViewHolderForAdapterPosition(0)).getPlayer()
                .getSource().getText().length() > 0);
        SampleCoverVideo player = ((RvVideoHolder) pages.findViewHolderForAdapterPosition(0)).getPlayer();
        ImageNumberButton card = player.getCollect();
        // The starting state is read first and only a change is checked, so the test holds whether
        // or not this video was already collected.
        boolean before = card.isViewSelected();
        card.performClick();
        TestServer.waitFor(() -> card.isViewSelected() != before);
        // The request must end with the id of the player whose card was tapped.
        assertTrue(TestServer.lastLog("REQ POST /member/collect ").endsWith("contentid=" + player.getId()));
    }

    /**
     * Each platform of the share panel gets the article's link and earns SHARE points;
     * copy link puts the link on the clipboard.
     */
    @Test
    public void sharePanelSharesToEachPlatformAndCopiesTheLink() {
        TestServer.login("13600060181");
        ArticleWebActivity article = openArticle(1004);
        // The expected link is read from the loaded content in the view model, not fixed in the
        // test.
        String link = article.getMViewModel().content.getValue().getShare().getLink();
        // buttons and platforms are parallel arrays: tapping buttons[i] must record platforms[i].
        int[] buttons = {R.id.iv_wechat, R.id.iv_wechatmoments, R.id.iv_qq, R.id.iv_weibo};
        SHARE_MEDIA[] platforms = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA};
        for (int i = 0; i < buttons.length; i++) {
            // Baselines are taken on each round, so each tap must add exactly one share record and
            // one SHARE point request.
            int shares = ShareAction.getRecords().size();
            int points = logCount("REQ POST /point/update event=SHARE eventid=1004 ");
            Dialog panel = openSharePanel(article, R.id.iv_comment_share);
            pause();
            panel.findViewById(buttons[i]).performClick();
            pause();
            List<ShareAction.Record> records = ShareAction.getRecords();
            assertEquals(shares + 1, records.size());
            ShareAction.Record record = records.get(records.size() - 1);
            assertEquals(platforms[i], record.platform);
            assertEquals(link, record.url);
            // A platform tap closes the panel.
            assertFalse(panel.isShowing());
            // Point requests only reach the server once the RalreLinService intents the app
            // started are run here.
            runRalreLinService();
            TestServer.waitFor(() -> logCount("REQ POST /point/update event=SHARE eventid=1004 ") == points + 1);
        }

        Dialog panel = openSharePanel(article, R.id.iv_comment_share);
        panel.findViewById(R.id.iv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) article.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the article title, a line break, then the link.
        assertEquals("夜间经济带来消费新活力\n" + link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** "举报" in the share panel opens the report form; the report names the article. */
    @Test
    public void reportFromTheSharePanelPostsFeedbackWithTheArticle() {
        TestServer.login("13600060191");
        FeedBackActivity report = openReport(openArticle(1009));
        assertTrue(shownTexts(report).contains("举报"));
        ((EditText) report.findViewById(R.id.ed_fb_content)).setText("标题与内容不符");
        ((EditText) report.findViewById(R.id.ed_fb_phone)).setText("13600060191");
        report.findViewById(R.id.btn_fb_commit).performClick();

        // lastLog is checked for null before reading it, which covers the time before any feedback
        // request is logged.
        TestServer.waitFor(() -> TestServer.lastLog("REQ POST /feedback ") != null
                && TestServer.lastLog("REQ POST /feedback ").contains("contact=13600060191"));
        String sent = TestServer.lastLog("REQ POST /feedback ");
        // The app prefixes the typed text with the news id and sends the type 新闻举报.
        assertTrue(sent, sent.contains("content=新闻Id:1009,举报内容:标题与内容不符") && sent.contains("type=新闻举报"));
    }

    /** The size bar of the "more" panel stores the size and tells the page. */
    @Test
    public void fontSizeBarStoresTheSizeAndTellsThePage() {
        ArticleWebActivity article = openArticle(1007);
        Dialog panel = openSharePanel(article, R.id.iv_more);
        // The size row shows only in the panel opened by "more".
        assertEquals(View.VISIBLE, panel.findViewById(R.id.ll_size).getVisibility());
        SizeSeekBar bar = panel.findViewById(R.id.size_seebar);
        WebView page = article.findViewById(R.id.webView_container);

        // A tap at the right edge stores level 2 and a tap at x 0 stores level 0; the default of 1
        // passed to getInt only matters if nothing was stored. Each time, the page's last
        // evaluated script must be the one TextSizeUtil gives for that level.
        touch(bar, bar.getWidth() - 1);
        assertEquals(2, SpUtils.INSTANCE.getInt("key_text_size", 1));
        assertEquals(TextSizeUtil.getTextSize(2), shadowOf(page).getLastEvaluatedJavascript());
        touch(bar, 0);
        assertEquals(0, SpUtils.INSTANCE.getInt("key_text_size", 1));
        assertEquals(TextSizeUtil.getTextSize(0), shadowOf(page).getLastEvaluatedJavascript());
    }

    /**
     * The listen button starts the reading service, which speaks the article; the floating
     * control pauses and resumes it, offers to start again at its end, and closes it.
     */
    @Test
    public void listenReadsTheArticleAndTheFloatingControlPausesResumesAndCloses() {
        ArticleWebActivity article = openArticle(1010);
        View listen = article.findViewById(R.id.voice_read_play_view);
        assertEquals(View.VISIBLE, listen.getVisibility());
        listen.findViewById(R.id.voice_play).performClick();

        // The service is not run by itself here; its started intent is taken and the service is
        // built from it by hand.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(VoiceReadService.class.getName(), start.getComponent().getClassName());
        ServiceController<VoiceReadService> service = Robolectric.buildService(VoiceReadService.class, start);
        // The destroy call is registered before the service is created, so tearDown ends it even
        // if a later assertion fails.
        services.add(service::destroy);
        // Start flags 0 and start id 1; the control must show the article title with the play
        // button reading 暂停.
        service.create().startCommand(0, 1);
        View control = article.findViewById(R.id.voice_read_control);
        TextView play = control.findViewById(R.id.audio_voice_play);
        assertEquals(View.VISIBLE, control.getVisibility());
        assertEquals("话题：你家附近的早餐店", ((TextView) control.findViewById(R.id.audio_voice_title)).getText().toString());
        assertEquals("暂停", play.getText().toString());
        // The speech engine is up; it says each sentence when the main looper runs.
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The init listener is invoked by hand with SUCCESS; the first sentence, the title
        // followed by a full stop, is spoken after it.
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("话题：你家附近的早餐店。", shadowOf(engine).getLastSpokenText());

        play.performClick();
        // isSpeaking is a static flag changed off the main thread, so it is polled on the wall
        // clock without running the looper.
        awaitOffMain(() -> !VoiceReadService.isSpeaking);
        TestServer.waitFor(() -> "开始".equals(play.getText().toString()));
        assertTrue(shadowOf(engine).isStopped());
        // Only the title sentence was spoken before the pause.
        assertEquals(1, shadowOf(engine).getSpokenTextList().size());

        play.performClick();
        awaitOffMain(() -> VoiceReadService.isSpeaking);
        // Resuming starts again from the title, so the second spoken entry repeats it.
        assertEquals("话题：你家附近的早餐店。", shadowOf(engine).getSpokenTextList().get(1));
        // Read to the end, the control offers to start again.
        TestServer.waitFor(() -> "开始".equals(play.getText().toString()));
        assertEquals("这是示例正文的第二段。", shadowOf(engine).getLastSpokenText());
        assertFalse(VoiceReadService.isSpeaking);

        control.findViewById(R.id.audio_voice_clear).performClick();
        // Closing hides the control, and the service must stop itself.
        TestServer.waitFor(() -> control.getVisibility() == View.GONE && shadowOf(service.get()).isStoppedBySelf());
    }

    /** The gallery pages through the article's pictures and saves the one shown. */
    @Test
    public void galleryPagesThroughThePicturesAndSavesOne() {
        Activity host = screens.launch(Activity.class, null);
        ActivityUtils.startAtlasActivity(host, 1005, false);
        AtlasActivity atlas = (AtlasActivity) screens.launch(AtlasActivity.class, nextStarted(host));
        ViewPager pager = atlas.findViewById(R.id.vp_image);
        TestServer.waitFor(() -> pager.getAdapter() != null);
        // Three pictures; the first page shows the title, "1/3" and the first caption together.
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(shownTexts(atlas).contains("图集：春日湖畔花开正盛\n1/3\n湖畔花开第1张"));
        pager.setCurrentItem(1);
        pause();
        assertTrue(shownTexts(atlas).contains("2/3\n湖畔花开第2张"));

        // The phone's picture gallery (Robolectric's media store): storage is granted, and the
        // first picture saved in a test, id 1, is written to a buffer here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ContentResolver resolver = atlas.getContentResolver();
        Uri saved = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        shadowOf(resolver).registerOutputStream(saved, gallery);
        // Download saves the picture on screen, the second one after setCurrentItem(1), hence the
        // request for atlas-1005-2.png.
        atlas.findViewById(R.id.iv_right_download).performClick();

        TestServer.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(logCount("REQ GET /img/atlas-1005-2.png") > 0);
        try (Cursor row = resolver.query(saved, null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals("zaxw1.png", row.getString(row.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)));
        }
        // The first four bytes must be the start of the PNG signature, 0x89 then "PNG"; ISO-8859-1
        // maps each byte to one character.
        assertEquals("\u0089PNG", new String(gallery.toByteArray(), 0, 4, StandardCharsets.ISO_8859_1));
    }

    // ------------------------------------------------------------------ helpers

    /**
     * Opens an article as the app does (ActivityUtils.startArticle), waits for its data and lets
     * the page finish loading, which shows the bottom bar.
     */
    private ArticleWebActivity openArticle(int id) {
        // A bare Activity serves only as the host the article is started from.
        Activity host = screens.launch(Activity.class, null);
        ActivityUtils.startArticle(host, id, "", "", false);
        ArticleWebActivity article = (ArticleWebActivity) screens.launch(ArticleWebActivity.class, nextStarted(host));
        TestServer.waitFor(() -> article.getMViewModel().content.getValue() != null);
        WebView page = article.findViewById(R.id.webView_container);
        // The WebView client's onPageFinished is invoked by hand with the URL last loaded, and the
        // pause lets the bottom bar appear.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        pause();
        return article;
    }

    /** Taps the comment-count icon of the bottom bar and opens the list it starts. */
    private CommentListViewActivity openCommentList(ArticleWebActivity article) {
        pause();
        article.findViewById(R.id.comment_list).performClick();
        return (CommentListViewActivity) screens.launch(CommentListViewActivity.class, nextStarted(article));
    }

    /** Opens the share panel with the bottom bar's share icon or the toolbar's "more" icon. */
    private static Dialog openSharePanel(ArticleWebActivity article, int button) {
        pause();
        // Reset first, so getLatestDialog can only return a dialog shown by this tap and not a
        // panel from earlier in the test.
        ShadowDialog.reset();
        article.findViewById(button).performClick();
        // A plain idle runs the pending tap work so the dialog shows without advancing the clock.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog panel = ShadowDialog.getLatestDialog();
        assertNotNull("the share panel shows", panel);
        assertTrue(panel.isShowing());
        return panel;
    }

    /** Taps "举报" in the toolbar's "more" panel and opens the report form it starts. */
    private FeedBackActivity openReport(ArticleWebActivity article) {
        Dialog panel = openSharePanel(article, R.id.iv_more);
        View report = panel.findViewById(R.id.tv_jubao);
        assertEquals(View.VISIBLE, report.getVisibility());
        report.performClick();
        Intent intent = nextStarted(article);
        assertEquals(FeedBackActivity.class.getName(), intent.getComponent().getClassName());
        return (FeedBackActivity) screens.launch(FeedBackActivity.class, intent);
    }

    /** The comment dialog (CommentLayout) the activity shows under the tag. */
    private static Dialog commentDialog(FragmentActivity activity, String tag) {
        // The idle commits pending fragment transactions; without it the fragment could still be
        // missing when looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(tag);
        assertNotNull("the comment dialog shows", fragment);
        return fragment.getDialog();
    }

    /** Runs the point requests the app handed to RalreLinService, as the system would. */
    private void runRalreLinService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        // Drains every started service intent; only RalreLinService intents are run and the rest
        // are discarded.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (RalreLinService.class.getName().equals(intent.getComponent().getClassName())) {
                IntentServiceController<RalreLinService> service =
                        Robolectric.buildIntentService(RalreLinService.class, intent);
                services.add(service::destroy);
                // onHandleIntent is called directly, so the point requests run on the test thread
                // before the wait that follows.
                service.create().get().onHandleIntent(intent);
            }
        }
    }

    /** Waits on the wall clock, the main looper standing still, for work of another thread. */
    private static void awaitOffMain(BooleanSupplier condition) {
        // Five-second deadline, polled every 10 ms; the assertion fails the test once it is
        // passed.
        long end = System.currentTimeMillis() + 5_000;
        while (!condition.getAsBoolean()) {
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The row of the list on screen whose comment is the text. */
    private static View rowShowing(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.tv_comment_content);
            // Rows without a content view are skipped.
            if (content != null && text.equals(content.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The comments the list holds, one a line. */
    private static String listed(CommentListViewActivity list) {
        StringBuilder out = new StringBuilder();
        // The adapter holds MySection items, and only the comment entries among them are listed.
        for (Object item : list.adapter.getData()) {
            Object value = ((MySection) item).getObject();
            if (value instanceof CommentListEntity.DataBean.ListBean) {
                out.append(((CommentListEntity.DataBean.ListBean) value).getContent()).append('\n');
            }
        }
        return out.toString();
    }

    /** A finger put down and lifted at x on the size bar. */
    private static void touch(View view, float x) {
        long now = SystemClock.uptimeMillis();
        // Down and up at the same x, at y 10 and 50 ms apart, make a single tap on the bar.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 10, 0));
    }

    private static Intent nextStarted(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call gives the next
        // started activity or fails the assertion.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("an activity is started", intent);
        return intent;
    }

    /**
     * The reader waits a moment: a second passes on the main looper and long enough on the wall
     * clock for the app's double-tap guard (AppUtil.isFastClick) to let the next tap through.
     */
    private static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** The texts of the visible TextViews of the activity's window, one a line. */
    private static String shownTexts(Activity activity) {
        StringBuilder out = new StringBuilder();
        // Screens.texts supplies the texts; joining them with line breaks lets tests check
        // neighbouring texts as one substring.
        for (String text : texts(activity.getWindow().getDecorView())) {
            out.append(text).append('\n');
        }
        return out.toString();
    }
}
