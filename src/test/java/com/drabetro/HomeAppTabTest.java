/*
 * Drives the home tab screen through Robolectric and checks several things in turn: the tab strip,
 * the header, the first menu's feed, the Find and Me lists and where their rows lead. It ends by
 * checking that the card home screen shows the same tabs. Activities are launched through the
 * Screens rule, and TestServer supplies the feed. Its waitFor and idle calls let background loads
 * and posted work finish before each assertion. The helpers list and clickRow are shared with the
 * other test classes: list finds a tab's fragment by its menu id tag, and clickRow taps a
 * non-header row by its text.
 */
package com.drabetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ralrelin.newsclient.Screens.clickText;
import static com.ralrelin.newsclient.Screens.texts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cytero.librarys.views.refresh.PullToRefreshListView;
import com.drabetro.cloud.activities.DisclaimerActivity;
import com.drabetro.cloud.activities.FindNewsContainersActivity;
import com.drabetro.cloud.activities.HomeAppCardActivity;
import com.drabetro.cloud.activities.HomeAppTabActivity;
import com.drabetro.cloud.activities.LoginActivity;
import com.drabetro.cloud.entities.MenuEntity;
import com.ralrelin.newsclient.Screens;
import com.ralrelin.newsclient.TestServer;
import com.wondertek.cj_yun.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Part C's home containers, started by explicit intent on a fresh install. */
@RunWith(RobolectricTestRunner.class)
public class HomeAppTabTest {
    /**
     * Screens is applied as a JUnit rule, so its setup and teardown wrap each test method; every
     * activity here is launched through it.
     */
    @Rule
    public final Screens screens = new Screens();

    @Test
    public void theShippedMenusAreTabsWithTheFindTabPastFourAndTheMeTab() {
        Context app = RuntimeEnvironment.getApplication();
        // The activity is launched with a bare explicit intent and no extras, so the tabs and
        // lists come only from the app's own menus.
        HomeAppTabActivity home = screens.launch(HomeAppTabActivity.class, new Intent(app, HomeAppTabActivity.class));

        ViewGroup tabs = home.findViewById(R.id.hometab_itemgroup);
        // texts returns the visible labels in order, so this pins both which menus became tabs and
        // their order, with the Find and Me tabs last.
        assertEquals(Arrays.asList("要闻", "本地", "专区", "发现", "我的"), texts(tabs));
        assertEquals("云上新闻", ((TextView) home.findViewById(R.id.header_title)).getText().toString());
        // The header background is read as a ColorDrawable; any other drawable type makes the cast
        // throw and fails the test.
        assertEquals(Color.parseColor("#1565C0"),
                ((ColorDrawable) home.findViewById(R.id.hometab_header).getBackground()).getColor());
        // The first menu's news list loads its feed from the feed service.
        ListView feed = ((PullToRefreshListView) home.findViewById(R.id.newslistview)).getRefreshableView();
        // The feed arrives asynchronously, so waitFor polls until one known headline is shown
        // before the others are checked with containsAll.
        TestServer.waitFor(() -> texts(feed).contains("社区食堂开进老街巷"));
        assertTrue(texts(feed).containsAll(Arrays.asList("江畔步道迎来首批游客", "冬季供暖保障工作有序推进")));

        // The Find tab lists every menu; a menu opens on its own screen.
        clickText(tabs, "发现");
        // The Find tab's fragment is looked up under the tag "-1" and the Me tab's under "-2";
        // list uses that tag to reach the fragment's c_list view.
        ListView find = list(home, "-1");
        // The Find list holds all five menus, including the two that were not given a tab of their
        // own.
        assertEquals(Arrays.asList("要闻", "本地", "专区", "推荐", "关于"), texts(find));
        clickRow(find, "推荐");
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(FindNewsContainersActivity.class.getName(), open.getComponent().getClassName());
        // The started intent carries the whole MenuEntity as a Serializable extra under the key
        // MenuEntity, and its menu id must be the tapped row's, 104.
        assertEquals(104, ((MenuEntity) open.getSerializableExtra("MenuEntity")).getMenuid());

        // The Me tab: sign-in and the member's entries, which ask for sign-in first.
        clickText(tabs, "我的");
        ListView me = list(home, "-2");
        // On a fresh install no member is signed in, so the sign-in row leads the Me list.
        assertEquals(Arrays.asList("登录", "我的订阅", "我的爆料", "免责声明"), texts(me));
        clickRow(me, "免责声明");
        // The disclaimer row opens its screen directly, while the subscriptions row below opens
        // LoginActivity instead because nobody is signed in.
        assertEquals(DisclaimerActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        clickRow(me, "我的订阅");
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // A second home screen, the card variant, is launched and must produce exactly the same
        // tab labels as the first.
        HomeAppCardActivity card = screens.launch(HomeAppCardActivity.class, new Intent(app, HomeAppCardActivity.class));
        assertEquals(texts(tabs), texts(card.findViewById(R.id.hometab_itemgroup)));
    }

    /** Taps the row (not a header) of the list that shows the text, as a user does. */
    static void clickRow(ListView list, String text) {
        // Adapter positions below the header count are headers. If the first visible position plus
        // the child count does not pass that count, every visible child is a header. For example,
        // first 0, 2 children and 2 headers gives 2 <= 2, so the list scrolls to its first row.
        if (list.getFirstVisiblePosition() + list.getChildCount() <= list.getHeaderViewsCount()) {
            list.setSelection(list.getHeaderViewsCount()); // headers fill the screen: scroll to the rows
            // The list needs a new layout after setSelection before getChildAt returns the rows,
            // so pending work is run here.
            TestServer.idle();
        }
        // Child i stands at adapter position firstVisible + i. Children whose position is below
        // the header count are skipped even if their text matches.
        for (int i = 0; i < list.getChildCount(); i++) {
            int position = list.getFirstVisiblePosition() + i;
            if (position >= list.getHeaderViewsCount() && texts(list.getChildAt(i)).contains(text)) {
                Screens.waitOutClickThrottle();
                // performItemClick receives the full adapter position and the adapter's item id,
                // the same values a real tap hands to the list's OnItemClickListener.
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                TestServer.idle();
                return;
            }
        }
        // Only visible children are searched, so a row scrolled out of view fails here; the
        // message names the texts that were visible.
        throw new AssertionError(text + " not in " + texts(list));
    }

    /** The list of the home tab shown for the menu id. */
    static ListView list(HomeAppTabActivity home, String menuId) {
        // findFragmentByTag returns null for an unknown tag and getView is null before the
        // fragment is created, so either case throws NullPointerException here.
        return home.getSupportFragmentManager().findFragmentByTag(menuId).getView().findViewById(R.id.c_list);
    }
}
