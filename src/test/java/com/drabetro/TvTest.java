/*
 * Checks the live TV and radio flow against the test server. The channel list is hosted with
 * LiveTest.host and filled asynchronously, so each step waits for a known row text before it
 * clicks. Robolectric only records the intent a click starts, so the test reads that intent,
 * checks its target and launches the detail screen itself through the Screens rule. The TV detail
 * list is then paged by scrolling and reporting an idle scroll state. The same host is then
 * switched to radio and a station is opened and played.
 */
package com.drabetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.drabetro.HomeAppTabTest.clickRow;
import static com.ralrelin.newsclient.Screens.tap;
import static com.ralrelin.newsclient.Screens.texts;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ListView;

import com.cytero.librarys.views.refresh.PullToRefreshListView;
import com.drabetro.cloud.activities.BroadcastDetailActivity;
import com.drabetro.cloud.activities.BroadcastTvDetailLiveActivity;
import com.drabetro.cloud.activities.PersonalToActivity;
import com.drabetro.cloud.fragments.TelevisionFragment;
import com.drabetro.cloud.views.BroadcastView;
import com.ralrelin.newsclient.Screens;
import com.ralrelin.newsclient.TestServer;
import com.wondertek.cj_yun.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Part C's TV and radio live: the channels, then a channel's programme list. */
@RunWith(RobolectricTestRunner.class)
public class TvTest {
    /**
     * Supplies launch(), which builds and starts the detail screens from the intents the host
     * records.
     */
    @Rule
    public final Screens screens = new Screens();

    @Test
    public void aTvChannelPagesThroughItsProgrammesAndARadioChannelShowsItsOwn() {
        // The channels live in the refreshable ListView inside the PullToRefreshListView, which is
        // why the wrapper is cast and unwrapped.
        PersonalToActivity tv = LiveTest.host(screens, TelevisionFragment.class, "电视直播");
        ListView channels = ((PullToRefreshListView) tv.findViewById(R.id.newslistview)).getRefreshableView();
        // The channel rows arrive from the test server after the host starts, so clicking before
        // this wait could find no row.
        TestServer.waitForText(channels, "江城新闻综合");
        clickRow(channels, "江城新闻综合");
        // Robolectric does not start the activity; it records the intent, so the target class is
        // checked and then launched by hand with the same extras.
        Intent open = shadowOf(tv).getNextStartedActivity();
        assertEquals(BroadcastTvDetailLiveActivity.class.getName(), open.getComponent().getClassName());
        BroadcastTvDetailLiveActivity detail = screens.launch(BroadcastTvDetailLiveActivity.class, open);
        PullToRefreshListView programmes = detail.findViewById(R.id.newslistview);
        ListView rows = programmes.getRefreshableView();
        TestServer.waitForText(rows, "早间新闻");
        // programmes() leaves out the pull-to-refresh header and footer rows, so 3 counts only the
        // first page of programmes.
        assertEquals(3, programmes(rows));
        // Opened without a channel, the page closes.
        assertTrue(screens.launch(BroadcastTvDetailLiveActivity.class,
                new Intent(tv, BroadcastTvDetailLiveActivity.class)).isFinishing());
        // Scrolled to its end, the list asks for the programmes after the last one.
        rows.scrollListBy(rows.getHeight());
        // Runs pending work so that the list's visible positions reflect the scroll before the
        // idle state is reported.
        TestServer.idle();
        // The idle state is fed to the wrapper directly, and that is what makes it request the
        // next page once the last row is visible.
        programmes.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The second page adds two programmes to the first three, which gives 3 + 2 = 5.
        TestServer.waitFor(() -> programmes(rows) == 5);
        assertTrue(texts(rows).contains("午间新闻"));

        // The radio button refills the same channel list, so the channels view found earlier is
        // reused.
        tap(tv.findViewById(R.id.btn_broadcast));
        TestServer.waitForText(channels, "江城交通广播");
        clickRow(channels, "江城交通广播");
        Intent radio = shadowOf(tv).getNextStartedActivity();
        assertEquals(BroadcastDetailActivity.class.getName(), radio.getComponent().getClassName());
        BroadcastDetailActivity station = screens.launch(BroadcastDetailActivity.class, radio);
        ListView stationRows = ((PullToRefreshListView) station.findViewById(R.id.newslistview)).getRefreshableView();
        TestServer.waitForText(stationRows, "早高峰路况");
        assertEquals(3, programmes(stationRows));
        tap(station.findViewById(R.id.play_btn));
        // After play is tapped, the player view should report that it is not paused.
        assertFalse(((BroadcastView) station.findViewById(R.id.broadcast_view)).isPaused());
    }

    /** How many programmes the list holds. */
    private static int programmes(ListView list) {
        // For example, with 3 programmes, one header and one footer, getCount gives 5, and 5 − 1 −
        // 1 = 3.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
