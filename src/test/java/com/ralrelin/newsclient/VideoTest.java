/*
 * Robolectric tests for the app's video screens, run against a local test server. Each test
 * launches an activity through the Screens rule and polls with TestServer.waitFor until server
 * data reaches the views. It then checks player states, dialogs, started intents and the lines the
 * server logged. setUp records the log size, so logged() only reads lines from the current test.
 * The helpers find views that are really on screen, wait for a playing card, and fetch channel
 * items through the app's own network API, so screens start with the server's real data.
 */
package com.ralrelin.newsclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.ralrelin.newsclient.activity.user.LoginDialogActivity;
import com.ralrelin.newsclient.base.adapter.MultipleItemAdapter;
import com.ralrelin.newsclient.entity.NewsListBean;
import com.ralrelin.newsclient.net.Network;
import com.ralrelin.newsclient.service.RalreLinService;
import com.ralrelin.newsclient.util.ActivityUtils;
import com.ralrelin.newsclient.util.SpUtils;
import com.ralrelin.newsclient.video.DetailPlayActivity;
import com.ralrelin.newsclient.video.LandVideoActivity;
import com.ralrelin.newsclient.video.VideoChannelActivity;
import com.ralrelin.newsclient.video.VideoRecyclerViewActivity;
import com.ralrelin.newsclient.video.episode.DetailListPlayer;
import com.ralrelin.newsclient.video.episode.EpisodeDetailActivity;
import com.ralrelin.newsclient.video.episode.EpisodeVideo;
import com.ralrelin.newsclient.video.gsy.SampleCoverVideo;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The video tab (channel tabs, video cards and their actions, watch points), the full-screen
 * video list opened from a feed item, and the other players.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    /**
     * Short alias for the player's playing state, which tests compare with getCurrentState().
     */
    private static final int PLAYING = GSYVideoPlayer.CURRENT_STATE_PLAYING;

    /**
     * Every test launches its activities through this rule's launch, and one test rebuilds an
     * activity through its recreate.
     */
    @Rule
    public final Screens screens = new Screens();

    /** Size of the server's log when the test started. */
    private int logStart;

    @Before
    public void setUp() {
        // logged() scans the log only from this index up, so lines written before this test are
        // never matched.
        logStart = TestServer.start().log().size();
        // Stored before any screen launches, so every activity in the test reads this preference
        // as true.
        SpUtils.INSTANCE.put("key_read_notice_news_xmt", true);
    }

    // ---------------------------------------------------------------- the video tab

    @Test
    public void videoTabShowsTheChannelsAndPlaysTheFirstVideo() {
        HomeVpActivity home = openVideoTab();
        TabLayout tabs = visible(home, TabLayout.class);
        List<String> names = new ArrayList<>();
        // Each tab carries a custom view, and its tab_text label is read, so the expected list
        // checks the count and the order of the channels.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_text)).getText().toString());
        }
        assertEquals(List.of("短视频", "直播", "短剧", "主播说"), names);

        // The first video card must reach the playing state on its own before anything else is
        // checked.
        SampleCoverVideo card = playingCard(home);
        waitForText(card.getContent(), "视频：清晨的城市");
        assertTrue(card.getSource().getText().toString().startsWith("示例新闻"));
        assertNotNull(logged("REQ GET /list/3 page=1"));

        // Another bottom tab pauses the video; coming back plays it on.
        home.findViewById(R.id.nb0).performClick();
        // idle() lets the tab switch and the lifecycle callbacks it triggers run before the pause
        // is asserted.
        idle();
        assertEquals(GSYVideoPlayer.CURRENT_STATE_PAUSE, card.getCurrentState());
        home.findViewById(R.id.nb1).performClick();
        idle();
        assertEquals(PLAYING, card.getCurrentState());
    }

    @Test
    public void theCardLikesCollectsOpensCommentsAndShares() {
        // Logging in before the screen opens means like and collect go to the server instead of
        // the login prompt.
        TestServer.login("13700000701");
        HomeVpActivity home = openVideoTab();
        SampleCoverVideo card = playingCard(home);
        waitForText(card.getContent(), "视频：清晨的城市");
        // The baseline is read after the detail has loaded, so a card showing 5 likes must show 6
        // after the click.
        int likes = card.getLike().getNumber();

        card.getLike().performClick();
        // The click only sends a request; the view becomes selected once the reply arrives, so the
        // test polls for it.
        TestServer.waitFor(() -> card.getLike().isViewSelected());
        assertEquals(likes + 1, card.getLike().getNumber());
        // logged() returns the latest matching request, and its body must end with the card's
        // content id.
        assertTrue(logged("REQ POST /member/like").endsWith("contentid=1011"));

        card.getCollect().performClick();
        TestServer.waitFor(() -> card.getCollect().isViewSelected());
        assertTrue(logged("REQ POST /member/collect").endsWith("contentid=1011"));

        card.getComment().performClick();
        idle();
        // If no fragment carries this tag, the lookup returns null and the next line fails with a
        // NullPointerException.
        DialogFragment sheet = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("CommentsBottomSheet");
        assertTrue(sheet.getDialog().isShowing());
        // the card's comments, none yet, come back as the sheet's empty view
        TestServer.waitFor(() -> sheet.getDialog().findViewById(R.id.tv_error_layout) != null);
        assertNotNull(logged("REQ GET /comment/list/1011"));
        // The sheet is dismissed and the queue drained, so the share dialog below is the latest
        // dialog shown.
        sheet.dismiss();
        idle();

        card.getShare().performClick();
        idle();
        // getLatestDialog returns the most recently shown dialog, which here must be the share
        // sheet with its copy action.
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        assertNotNull(share.findViewById(R.id.iv_copy));
    }

    @Test
    public void likeWhileLoggedOutAsksToLogInAndMarksNothing() {
        HomeVpActivity home = openVideoTab();
        SampleCoverVideo card = playingCard(home);
        waitForText(card.getContent(), "视频：清晨的城市");

        card.getLike().performClick();
        // Without a login, the like click must start the login activity; waitForStarted polls
        // until that intent appears.
        Intent login = waitForStarted(home, LoginDialogActivity.class);
        assertNotNull(login);
        idle();
        // After the login screen is started, the like must stay unselected.
        assertFalse(card.getLike().isViewSelected());
    }

    @Test
    public void watchingAVideoToTheEndEarnsVideoPointsAndPlaysTheNext() {
        String member = String.valueOf(TestServer.login("13700000702").getId());
        HomeVpActivity home = openVideoTab();
        SampleCoverVideo first = playingCard(home);
        // The pager is found by walking up from the first card, before auto-completion moves it to
        // the next page.
        ViewPager2 pager = ancestor(first, ViewPager2.class);

        first.onAutoCompletion(); // the stand-in decodes nothing: the video ends when told
        Intent score = null;
        // Drains every service start recorded so far and keeps the last one with a VIDEO score
        // type; if there is none, score stays null and the next line throws.
        for (Intent s; (s = shadowOf(home.getApplication()).getNextStartedService()) != null; ) {
            if ("VIDEO".equals(s.getStringExtra("score_type"))) {
                score = s;
            }
        }
        assertEquals(1011, score.getIntExtra("eventid", -1));
        // Robolectric records started services without running them, so the test builds the
        // IntentService and hands it the same intent.
        Robolectric.buildIntentService(RalreLinService.class, score).create().get().onHandleIntent(score);
        // The trailing space in the prefix keeps an id such as 10110 from matching 1011.
        TestServer.waitFor(() -> logged("POINT " + member + " VIDEO 1011 ") != null);

        // When a video completes, the pager must move on to page 1 by itself.
        TestServer.waitFor(() -> pager.getCurrentItem() == 1);
        SampleCoverVideo next = playingCard(home);
        // Reference inequality: the next page must hold a different card view.
        assertTrue(next != first);
        assertEquals(1, GSYVideoManager.instance().getPlayPosition());
    }

    // ---------------------------------------------------------------- from a feed item

    @Test
    public void aFeedVideoOpensFullScreenThenTheChannelsVideos() {
        // No intent is passed, so the shell starts as it would from the launcher.
        HomeVpActivity home = screens.launch(HomeVpActivity.class, null);
        NewsListBean item = channelVideo(3, 1013);
        ActivityUtils.startLandVideo(home, item, "3");
        // Under Robolectric, startLandVideo only records the intent; the test launches the target
        // screen with it.
        Intent intent = shadowOf(home).getNextStartedActivity();
        VideoChannelActivity screen = screens.launch(VideoChannelActivity.class, intent);

        SampleCoverVideo card = playingCard(screen);
        waitForText(card.getContent(), "视频：街头艺人的一天");
        assertNotNull(logged("REQ GET /list/2 page=1 channelidstr=3"));
        ViewPager2 pager = screen.findViewById(R.id.view_pager2);
        TestServer.waitFor(() -> pager.getAdapter().getItemCount() == 4); // the item, then the channel's 3

        // Passing false jumps to page 1 with no smooth scroll, so one idle() settles the page
        // change.
        pager.setCurrentItem(1, false);
        idle();
        SampleCoverVideo second = playingCard(screen);
        assertEquals(1, GSYVideoManager.instance().getPlayPosition());
        assertTrue(second != card);
    }

    // ---------------------------------------------------------------- the other players

    @Test
    public void episodeDetailListsTheSeriesAndMarksThePickedEpisode() {
        HomeVpActivity home = screens.launch(HomeVpActivity.class, null);
        NewsListBean series = channelVideo(6, 1028);
        ActivityUtils.startEpisodeDetail(home, 1028, series);
        EpisodeDetailActivity screen = screens.launch(EpisodeDetailActivity.class, shadowOf(home).getNextStartedActivity());

        assertEquals("短剧：小城故事", ((TextView) screen.findViewById(R.id.tv_series_title)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.recycler_episodes);
        assertEquals(3, list.getAdapter().getItemCount());
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so this
        // relies on all three rows being on screen.
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("第2集: 小城故事 第2集",
                ((TextView) second.findViewById(R.id.tv_episode_title)).getText().toString());
        second.performClick();
        idle();
        // The holders are looked up again after the click, since rebinding can replace the row
        // views.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.iv_selected_indicator).getVisibility());
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.iv_selected_indicator).getVisibility());
    }

    @Test
    public void theSeriesPlayersEpisodeSheetIsRestoredWithItsScreen() {
        HomeVpActivity home = screens.launch(HomeVpActivity.class, null);
        ActivityUtils.startDetailVideoPlay(home, channelVideo(6, 1028));
        DetailListPlayer screen = screens.launch(DetailListPlayer.class, shadowOf(home).getNextStartedActivity());
        // The select button opens the episode sheet under the tag episode_list.
        screen.findViewById(R.id.tv_select_video).performClick();
        idle();
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag("episode_list"));
        // After recreate, the fragment manager must bring the sheet back under the same tag.
        DetailListPlayer restored = screens.recreate(screen);
        assertNotNull(restored.getSupportFragmentManager().findFragmentByTag("episode_list"));
    }

    @Test
    public void detailPlayActivityPlaysItsUrlAndBackReleasesIt() {
        // The URL comes from the running server's base address, so the player loads a file the
        // server serves.
        String url = TestServer.start().baseUrl() + "video/1011.mp4";
        Intent intent = new Intent(MyApplication.getInstance(), DetailPlayActivity.class)
                .putExtra("key_url", url).putExtra("key_title", "视频：清晨的城市");
        DetailPlayActivity screen = screens.launch(DetailPlayActivity.class, intent);

        EpisodeVideo player = screen.findViewById(R.id.detail_player);
        // The player is already playing right after launch; no tap is needed.
        assertEquals(PLAYING, player.getCurrentState());
        assertEquals("视频：清晨的城市", player.getTitleTextView().getText().toString());
        // Back must finish the screen and leave GSYVideoManager with no active player.
        player.getBackButton().performClick();
        assertTrue(screen.isFinishing());
        assertNull(GSYVideoManager.instance().getActivePlayer());
    }

    @Test
    public void landVideoActivityPlaysItsItemFirst() {
        Bundle extras = new Bundle();
        extras.putString("key_channel_id", "3");
        // The item travels as a Serializable extra beside the channel id, which is a string here.
        extras.putSerializable("news_data", channelVideo(3, 1014));
        Intent intent = new Intent(MyApplication.getInstance(), LandVideoActivity.class).putExtras(extras);
        LandVideoActivity screen = screens.launch(LandVideoActivity.class, intent);

        SampleCoverVideo card = playingCard(screen);
        waitForText(card.getContent(), "视频：雨后彩虹");
        assertNotNull(logged("REQ GET /list/2 page=1 channelidstr=3"));
    }

    @Test
    public void videoRecyclerViewActivitySetsUpItsListAndScrollPlayer() {
        // Here the channel id is put as an int, not as a string.
        Intent intent = new Intent(MyApplication.getInstance(), VideoRecyclerViewActivity.class)
                .putExtra("key_channel_id", 3);
        VideoRecyclerViewActivity screen = screens.launch(VideoRecyclerViewActivity.class, intent);

        RecyclerView list = screen.findViewById(R.id.my_recyclerView);
        assertNotNull(VideoRecyclerViewActivity.getScrollCalculatorHelper(screen));
        // Identity check: the list must use the very layout manager the activity exposes.
        assertTrue(list.getLayoutManager() == VideoRecyclerViewActivity.getFirstItemLayoutManager(screen));
    }

    // ---------------------------------------------------------------- helpers

    /** Starts the shell and taps the video tab; waits for its channel tabs. */
    private HomeVpActivity openVideoTab() {
        HomeVpActivity home = screens.launch(HomeVpActivity.class, null);
        // the home tab's feed comes first, as a user sees it (a feed filled later stops a playing video)
        TestServer.waitFor(() -> {
            // The list can be absent until the home tab's fragment has inflated, hence the null
            // check.
            RecyclerView list = home.findViewById(R.id.my_recyclerView);
            return list != null && list.getAdapter() instanceof MultipleItemAdapter
                    && !((MultipleItemAdapter) list.getAdapter()).getData().isEmpty();
        });
        // nb1 is the bottom button that opens the video tab.
        home.findViewById(R.id.nb1).performClick();
        TestServer.waitFor(() -> {
            TabLayout tabs = visible(home, TabLayout.class);
            return tabs != null && tabs.getTabCount() > 0;
        });
        return home;
    }

    /** Waits until a video card on the screen plays, and returns it. */
    private static SampleCoverVideo playingCard(Activity activity) {
        // A one-element array lets the polling lambda hand the card back, since a lambda can only
        // capture effectively final locals.
        SampleCoverVideo[] card = new SampleCoverVideo[1];
        // The card is looked up again on every poll, so a card that replaces the first one on
        // screen is still picked up.
        TestServer.waitFor(() -> (card[0] = visible(activity, SampleCoverVideo.class)) != null
                && card[0].getCurrentState() == PLAYING);
        return card[0];
    }

    /** An item of a channel, as the app's API gives it. */
    private static NewsListBean channelVideo(int channel, int id) {
        // blockingFirst waits for page 1 of the channel, which is passed both as a number and as a
        // string.
        for (NewsListBean item : Network.getNewsApi().getVideoData(channel, 1, String.valueOf(channel))
                .blockingFirst().getData().getNews_list()) {
            if (item.getMetadataid() == id) {
                return item;
            }
        }
        // A missing item stops the test at once rather than starting a screen with null data.
        throw new AssertionError("no item " + id + " in channel " + channel);
    }

    /** The last line the server logged during this test that starts with the prefix, or null. */
    private String logged(String prefix) {
        List<String> log = TestServer.start().log();
        // Scans backward to find the newest match. For example, with logStart 40 and a log of 45
        // lines, only indexes 44 down to 40 are read.
        for (int i = log.size() - 1; i >= logStart; i--) {
            if (log.get(i).startsWith(prefix)) {
                return log.get(i);
            }
        }
        return null;
    }

    /** Waits for the text: a card shows the summary until its detail (title, source) arrives. */
    private static void waitForText(TextView view, String text) {
        // The match must be exact; a card first shows the summary, which never equals the title.
        TestServer.waitFor(() -> text.equals(view.getText().toString()));
    }

    private static Intent waitForStarted(Activity activity, Class<?> type) {
        Intent[] found = new Intent[1];
        TestServer.waitFor(() -> {
            // Each poll drains the recorded starts and keeps the last intent whose explicit
            // component is the wanted class; found[0] holds it across polls, because drained
            // intents cannot be read again.
            for (Intent i; (i = shadowOf(activity.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The first view of the type that is on the screen (pages beside a pager's page are not). */
    private static <T> T visible(Activity activity, Class<T> type) {
        return find(activity.getWindow().getDecorView(), type);
    }

    private static <T> T find(View view, Class<T> type) {
        // Invisible views and views with no visible area are pruned with their whole subtree,
        // which hides a pager's off-screen pages; the search is depth-first in child order.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static <T> T ancestor(View view, Class<T> type) {
        // Walks the parent chain up to the root and returns the nearest parent of the type, or
        // null if there is none.
        for (ViewParent p = view.getParent(); p != null; p = p.getParent()) {
            if (type.isInstance(p)) {
                return type.cast(p);
            }
        }
        return null;
    }

    private static void idle() {
        TestServer.waitFor(() -> true);
        // Advances the main looper's clock by 500 ms, running the tasks posted for that span, such
        // as delayed player or tab callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }
}
