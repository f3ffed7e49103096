/*
 * Covers the public platform screens for a member whom setUp signs in before every test. The tests
 * follow a platform from its detail screen and find it among subscriptions, praise and unfollow
 * from an article, and follow and unfollow from a list filtered by kind. They also ask, list and
 * delete a question, and check that an empty question is refused. Each screen opened by a tap is
 * captured with Screens.nextStarted and launched through the Screens rule. TestServer.waitFor and
 * waitForText wait for server replies to reach the views. Follower and praise counts come from the
 * server data, so each test expects the count after its own change.
 */
package com.drabetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.drabetro.HomeAppTabTest.clickRow;
import static com.drabetro.TipsTest.root;
import static com.ralrelin.newsclient.Screens.clickText;
import static com.ralrelin.newsclient.Screens.tap;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.cytero.librarys.views.refresh.PullToRefreshListView;
import com.drabetro.cloud.activities.MySubscriptionActivity;
import com.drabetro.cloud.activities.PersonalToActivity;
import com.drabetro.cloud.activities.PlatformAskBarActivity;
import com.drabetro.cloud.activities.PlatformMoreActivity;
import com.drabetro.cloud.activities.PlatformMyQaActivity;
import com.drabetro.cloud.activities.PlatformNewsDetailActivity;
import com.drabetro.cloud.activities.PlatformQaEditActivity;
import com.drabetro.cloud.activities.PlatformQaHomeActivity;
import com.drabetro.cloud.activities.PublicPlatformDetailActivity;
import com.drabetro.cloud.fragments.PublicPlatformFragment;
import com.ralrelin.newsclient.Screens;
import com.ralrelin.newsclient.TestServer;
import com.wondertek.cj_yun.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Part C's public-platform accounts and their questions, for a signed-in member. */
@RunWith(RobolectricTestRunner.class)
public class PlatformTest {
    @Rule
    public final Screens screens = new Screens();
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Every screen here acts for this signed-in member, so sign-in must come before any
        // launch.
        LoginTest.signIn(screens, "reader", "news2026");
    }

    @Test
    public void aRecommendedPlatformIsFollowedListedAsSubscribedAndItsArticlePraisedThenUnfollowed() {
        PersonalToActivity home = LiveTest.host(screens, PublicPlatformFragment.class, "公众号");
        // Both an article and a question are awaited so the fragment's sections are loaded before
        // the platform name is tapped.
        TestServer.waitForText(root(home), "地铁三号线试运行期间乘车指南");
        TestServer.waitForText(root(home), "供暖补贴怎么领取");
        clickText(root(home), "江城交通");
        Intent open = Screens.nextStarted(home);
        // The detail screen identifies the platform by the string extra accountid.
        assertEquals("502", open.getStringExtra("accountid"));
        PublicPlatformDetailActivity platform = screens.launch(PublicPlatformDetailActivity.class, open);
        // Waiting for the follower count shows the detail has loaded; the follow button must still
        // show its unfollowed label.
        TestServer.waitForText(root(platform), "粉丝 80");
        assertEquals("+ 关注", Screens.text(platform, R.id.tv_attention));
        tap(platform.findViewById(R.id.tv_attention));
        // The label only changes after the server replies, hence the wait.
        TestServer.waitFor(() -> "已关注".equals(Screens.text(platform, R.id.tv_attention)));

        // The subscriptions screen is opened from the same host and must now list the platform
        // just followed.
        tap(home.findViewById(R.id.my_subscription_ll));
        MySubscriptionActivity subscribed = screens.launch(MySubscriptionActivity.class, Screens.nextStarted(home));
        TestServer.waitForText(root(subscribed), "江城交通");

        ListView articles = ((PullToRefreshListView) home.findViewById(R.id.publicplatform)).getRefreshableView();
        clickRow(articles, "地铁三号线试运行期间乘车指南");
        PlatformNewsDetailActivity article = screens.launch(PlatformNewsDetailActivity.class, Screens.nextStarted(home));
        TestServer.waitForText(root(article), "江城交通");
        // The follow made on the platform screen already shows on the article screen, and the
        // praise count starts at 2.
        assertEquals("已关注", Screens.text(article, R.id.tv_attention));
        assertEquals("2", Screens.text(article, R.id.platform_zan_sum));
        tap(article.findViewById(R.id.platform_zan));
        // Praising once raises the count from 2 to 3.
        TestServer.waitFor(() -> "3".equals(Screens.text(article, R.id.platform_zan_sum)));
        tap(article.findViewById(R.id.tv_attention));
        // Tapping follow again on the article unfollows, returning the label to its unfollowed
        // text.
        TestServer.waitFor(() -> "+ 关注".equals(Screens.text(article, R.id.tv_attention)));
    }

    @Test
    public void aPlatformOfAKindIsFollowedAndUnfollowedFromItsRow() {
        PlatformMoreActivity more = screens.launch(PlatformMoreActivity.class, new Intent(app, PlatformMoreActivity.class));
        TestServer.waitForText(root(more), "江城发布");
        // Picking a kind in the type list narrows the platforms, so the platform of another kind
        // must disappear.
        clickRow(more.findViewById(R.id.lv_platform_type), "交通");
        TestServer.waitForText(root(more), "江城交通");
        assertFalse(Screens.texts(root(more)).contains("江城发布"));
        clickText(root(more), "关注");
        // Following turns the row's button to its followed label and raises the followers from 80
        // to 81. Unfollowing restores 80 and shows a toast.
        TestServer.waitFor(() -> Screens.texts(root(more)).containsAll(Arrays.asList("已关注", "粉丝 81")));
        clickText(root(more), "已关注");
        TestServer.waitFor(() -> Screens.texts(root(more)).containsAll(Arrays.asList("关注", "粉丝 80")));
        assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aQuestionToAPlatformIsListedAsUnansweredAmongTheMembersOwnAndTakenBack() {
        PlatformQaHomeActivity qa = screens.launch(PlatformQaHomeActivity.class,
                new Intent(app, PlatformQaHomeActivity.class).putExtra("accountid", "502"));
        TestServer.waitForText(root(qa), "三号线什么时候正式开通");
        // The ask button starts the edit form for a result; the intent it builds carries what the
        // form needs.
        tap(qa.findViewById(R.id.tv_ask_question));
        Intent ask = shadowOf(qa).getNextStartedActivityForResult().intent;
        PlatformQaEditActivity form = screens.launch(PlatformQaEditActivity.class, ask);
        // A question uses only the first field.
        LoginTest.submit(form, "公交卡能在地铁刷吗", null);
        TestServer.waitFor(form::isFinishing);

        PlatformAskBarActivity bar = screens.launch(PlatformAskBarActivity.class, new Intent(app, PlatformAskBarActivity.class));
        TestServer.waitForText(root(bar), "公交卡能在地铁刷吗");
        tap(bar.findViewById(R.id.tv_my_qa));
        PlatformMyQaActivity mine = screens.launch(PlatformMyQaActivity.class, Screens.nextStarted(bar));
        // The member's list first shows an answered question. The no-answer filter then shows only
        // the new question.
        TestServer.waitForText(root(mine), "在社区服务中心登记即可领取。");
        tap(mine.findViewById(R.id.tv_no_answer));
        TestServer.waitForText(root(mine), "公交卡能在地铁刷吗");
        assertFalse(Screens.texts(root(mine)).contains("三号线什么时候正式开通"));
        // Deletion is confirmed by a toast, after which the row must be gone.
        clickText(root(mine), "删除");
        TestServer.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(Screens.texts(root(mine)).contains("公交卡能在地铁刷吗"));
    }

    @Test
    public void anEmptyQuestionIsRefusedWithItsMessage() {
        PlatformQaEditActivity form = screens.launch(PlatformQaEditActivity.class,
                new Intent(app, PlatformQaEditActivity.class).putExtra("accountid", "502").putExtra("type", "ASK"));
        // Text of only spaces counts as empty: the form shows its message as a toast and stays
        // open.
        LoginTest.submit(form, "  ", null);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }
}
