/*
 * Tests the live report and live news fragments as hosted by PersonalToActivity, which receives
 * the fragment's class name, a local flag and a title as extras. host builds that intent and is
 * reused by other test classes. The report test signs in first through LoginTest so the member's
 * own like can appear. The news test refreshes its list, waits for the server data, and taps a
 * headline through HomeAppTabTest.clickRow.
 */
package com.drabetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.drabetro.HomeAppTabTest.clickRow;
import static com.ralrelin.newsclient.Screens.texts;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.cytero.librarys.views.refresh.PullToRefreshListView;
import com.drabetro.cloud.activities.LinkActivity;
import com.drabetro.cloud.activities.PersonalToActivity;
import com.drabetro.cloud.fragments.LiveFragment;
import com.drabetro.cloud.fragments.LiveNewsItemFragment;
import com.ralrelin.newsclient.Screens;
import com.ralrelin.newsclient.TestServer;
import com.wondertek.cj_yun.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Part C's live news: its fragments as PersonalToActivity hosts them by class name. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {
    @Rule
    public final Screens screens = new Screens();

    @Test
    public void theLiveReportShowsItsMessagesWithTheLikedOnesAndItsNewsOpen() {
        // Signing in first lets the report mark the message this member liked.
        LoginTest.signIn(screens, "reader", "news2026");
        PersonalToActivity live = host(screens, LiveFragment.class, "图文直播");
        ListView messages = ((PullToRefreshListView) live.findViewById(R.id.live_listview)).getRefreshableView();
        // The member's like and another member's like arrive apart from the messages.
        TestServer.waitFor(() -> texts(messages).containsAll(Arrays.asList("[置顶] 比赛将于7点30分鸣枪起跑。",
                "领先集团通过半程点。  \u2665", "选手已经出发，现场气氛热烈。  \u2665")));

        PersonalToActivity news = host(screens, LiveNewsItemFragment.class, "直播新闻");
        PullToRefreshListView pull = news.findViewById(R.id.newslistview);
        // The refresh is started in code instead of by a drag; the test then waits for a known
        // headline and expects the loading view to be gone.
        pull.doPullRefreshing(true, 0);
        TestServer.waitForText(pull.getRefreshableView(), "马拉松期间交通管制公告");
        assertEquals(View.GONE, news.findViewById(R.id.news_fragment_loadingview).getVisibility());
        clickRow(pull.getRefreshableView(), "新年马拉松赛况");
        Intent open = shadowOf(news).getNextStartedActivity();
        assertEquals(LinkActivity.class.getName(), open.getComponent().getClassName());
        // Only the end of the url is compared, so the check holds whatever host and port the url
        // begins with.
        assertTrue(open.getStringExtra("url").endsWith("cloud/news/3007"));
    }

    /** PersonalToActivity hosting the fragment by its class name, as a service opens it. */
    static PersonalToActivity host(Screens screens, Class<?> fragment, String name) {
        Context app = RuntimeEnvironment.getApplication();
        // All three extras are strings: local is the text "true", not a boolean, and classname is
        // the fragment's fully qualified class name.
        return screens.launch(PersonalToActivity.class, new Intent(app, PersonalToActivity.class)
                .putExtra("local", "true").putExtra("classname", fragment.getName()).putExtra("name", name));
    }
}
