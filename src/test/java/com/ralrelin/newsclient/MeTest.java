/*
 * Robolectric tests drive the home screen's Service and Me tabs and the screens they open,
 * checking the app against a test server. Every test starts from a HomeVpActivity launched through
 * the Screens rule, switches tab by clicking the bottom bar, taps views and reads the next started
 * activity's extras ("key_url", "key_title"). The server's text log, read through
 * TestServer.lastLog and logCount, is how a test sees what was requested or stored. Login state
 * lives in SpUtils under "key_token" and in AccountHelperUtils, and TestServer.login sets both for
 * a member. Results that arrive asynchronously are polled with TestServer.waitFor, and lists are
 * laid out tall enough for every row to have a view before texts are read or tapped.
 */
package com.ralrelin.newsclient;

import static com.ralrelin.newsclient.Screens.tap;
import static com.ralrelin.newsclient.Screens.text;
import static com.ralrelin.newsclient.Screens.texts;
import static com.ralrelin.newsclient.TestServer.idle;
import static com.ralrelin.newsclient.TestServer.page;
import static com.ralrelin.newsclient.TestServer.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.ralrelin.newsclient.activity.SettingActivity;
import com.ralrelin.newsclient.activity.channel.ChannelActivity;
import com.ralrelin.newsclient.activity.user.AboutUsActivity;
import com.ralrelin.newsclient.activity.user.AccountSettingActivity;
import com.ralrelin.newsclient.activity.user.BindingActivity;
import com.ralrelin.newsclient.activity.user.CollectListActivity;
import com.ralrelin.newsclient.activity.user.FeedBackActivity;
import com.ralrelin.newsclient.activity.user.InvitationFriendActivity;
import com.ralrelin.newsclient.activity.user.LoginDialogActivity;
import com.ralrelin.newsclient.activity.user.MyNewsRecordActivity;
import com.ralrelin.newsclient.activity.user.UserInfoModifyActivity;
import com.ralrelin.newsclient.activity.web.ArticleWebActivity;
import com.ralrelin.newsclient.activity.web.WebViewActivity;
import com.ralrelin.newsclient.base.adapter.MultipleItemAdapter;
import com.ralrelin.newsclient.entity.MemberEntity;
import com.ralrelin.newsclient.entity.NewsListBean;
import com.ralrelin.newsclient.fragment.ChannelFragment;
import com.ralrelin.newsclient.fragment.HomeFragment;
import com.ralrelin.newsclient.fragment.ServiceFragment;
import com.ralrelin.newsclient.fragment.UserFragment;
import com.ralrelin.newsclient.net.Network;
import com.ralrelin.newsclient.service.RalreLinService;
import com.ralrelin.newsclient.util.AccountHelperUtils;
import com.ralrelin.newsclient.util.SpUtils;
import com.ralrelin.newsclient.widget.SmoothCheckBox;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The Service tab, and the Me tab and the screens it opens. Members get phone
 * numbers 1390909xxxx of their own; the server keeps them between tests.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    /**
     * The rule gets TestServer::idle, the same call next() makes before it reads the started
     * activities; screens.launch builds each activity the tests open from the intent that next()
     * returned.
     */
    @Rule
    public final Screens screens = new Screens(TestServer::idle);

    @Before
    public void setUp() {
        // Written before any activity is launched, because each test launches its screens only
        // inside its own body.
        SpUtils.INSTANCE.put("key_read_notice_news_xmt", true);
        // The bus outlives the app between tests: no login of another test may stick.
        EventBus.getDefault().removeAllStickyEvents();
    }

    @After
    public void tearDown() {
        // Cleared again after the test, so a sticky event this test posted (a login, for instance)
        // cannot reach the subscribers of whichever test runs next.
        EventBus.getDefault().removeAllStickyEvents();
    }

    // ------------------------------------------------------------ 37: Service tab

    @Test
    public void serviceTabShowsItsServicesAndOpensTheirPages() {
        // Clicks the third bottom-bar item and returns ServiceFragment's view; its content comes
        // from the server, so waitForText polls until the first service title appears.
        View tab = tab(R.id.nb3, ServiceFragment.class);
        waitForText(tab, "水电缴费");
        assertTrue(texts(tab).contains("热门服务"));
        clickText(tab, "水电缴费");
        // next() returns the intent of the WebViewActivity the tap started, and page("svc-water")
        // is the server's address that the service row must carry in key_url.
        Intent strip = next(WebViewActivity.class);
        assertEquals(page("svc-water"), strip.getStringExtra("key_url"));
        assertEquals("水电缴费", strip.getStringExtra("key_title"));

        tap(tab.findViewById(R.id.head_img_left));
        assertEquals(page("svc-more"), next(WebViewActivity.class).getStringExtra("key_url"));

        // The grid's rows beyond the screen have no views until layOutAll makes it 100000 pixels
        // tall, and texts() can only read rows that have views.
        RecyclerView grid = tab.findViewById(R.id.my_recyclerView);
        List<String> shown = texts(layOutAll(grid));
        assertTrue(shown.toString(), shown.containsAll(List.of("生活服务", "快递查询", "政务办事",
                "公积金查询", "互动服务", "记者帮你忙")));
        clickText(grid, "快递查询");
        assertEquals(page("svc-express"), next(WebViewActivity.class).getStringExtra("key_url"));
    }

    @Test
    public void reporterServiceNeedsLoginAndAMiniProgramGoesToWeChat() {
        View tab = tab(R.id.nb3, ServiceFragment.class);
        RecyclerView grid = tab.findViewById(R.id.my_recyclerView);
        // layOutAll runs inside the lambda, so each poll lays the grid out again and picks up rows
        // that arrived since the last poll.
        TestServer.waitFor(() -> texts(layOutAll(grid)).contains("记者帮你忙"));
        clickText(grid, "记者帮你忙");
        // With no member logged in, the reporter service starts the login screen instead of its
        // page.
        next(LoginDialogActivity.class);

        // After the login, the same tap opens the web page; only the prefix up to the '&' is
        // compared, and the query after it is not checked.
        TestServer.login("13909093701");
        clickText(grid, "记者帮你忙");
        String url = next(WebViewActivity.class).getStringExtra("key_url");
        assertTrue(url, url.startsWith(TestServer.start().baseUrl() + "i-app/ugc?type=记者帮你忙&"));

        // The mini-program entry only shows the toast and starts no activity, which the null
        // next-started activity confirms.
        clickText(grid, "政务小程序");
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(MyApplication.getInstance()).getNextStartedActivity());
    }

    // ------------------------------------------------------------ 38, 39: login and binding

    @Test
    public void loggingInBySmsFromTheMeHeaderShowsTheMember() {
        String mobile = "13909093801";
        // The member is created and given points on the server, then logged out locally, so the Me
        // tab starts logged out while the server still holds the points.
        TestServer.login(mobile);
        Network.getNewsApi().addSore("READ", 1001, token()).blockingFirst();
        AccountHelperUtils.INSTANCE.clearAccount();

        View me = tab(R.id.nb4, UserFragment.class);
        assertEquals(View.GONE, me.findViewById(R.id.rl_my_login_after).getVisibility());
        tap(me.findViewById(R.id.tv_my_login_before));
        LoginDialogActivity login = screens.launch(LoginDialogActivity.class, next(LoginDialogActivity.class));
        // Opening the login screen alone requests a captcha, yet its input field stays hidden.
        assertNotNull(TestServer.lastLog("REQ GET /auth/captcha"));
        assertEquals(View.GONE, login.findViewById(R.id.ed_ver_code).getVisibility());
        logInBySms(login, mobile, false);

        TestServer.waitFor(login::isFinishing);
        // The SMS request carries captcha=1111 even though the captcha field was never shown or
        // filled.
        assertNotNull(TestServer.lastLog("REQ POST /auth/message captcha=1111 mobile=" + mobile));
        // Lets the Me tab handle the login before its views are read.
        idle();
        assertEquals(View.GONE, me.findViewById(R.id.tv_my_login_before).getVisibility());
        // The default name is the prefix followed by the last four digits of the number:
        // 13909093801 gives 3801. The score "2" is the points from the single READ added above.
        assertEquals("用户3801", text(me, R.id.tv_my_user_name));
        assertEquals("2", text(me, R.id.tv_my_score));
    }

    @Test
    public void aMalformedNumberOrAWrongCodeIsRefused() {
        View me = tab(R.id.nb4, UserFragment.class);
        tap(me.findViewById(R.id.tv_my_login_before));
        LoginDialogActivity login = screens.launch(LoginDialogActivity.class, next(LoginDialogActivity.class));
        ((EditText) login.findViewById(R.id.ed_phone_number)).setText("1390909");
        tap(login.findViewById(R.id.tv_get_code_number));
        assertEquals("请检查手机号格式", ShadowToast.getTextOfLatestToast());
        assertFalse(TestServer.start().log().contains("REQ POST /auth/message captcha=1111 mobile=1390909"));

        // Passing true makes logInBySms change one digit of the real code before submitting it.
        String wrong = logInBySms(login, "13909093802", true);
        TestServer.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The space after the code keeps a longer code with the same prefix from matching the log
        // line.
        assertNotNull(TestServer.lastLog("REQ POST /auth mobile=13909093802 code=" + wrong + " "));
        assertFalse(login.isFinishing());
        assertFalse(AccountHelperUtils.INSTANCE.isLogin());
        assertEquals(View.VISIBLE, me.findViewById(R.id.tv_my_login_before).getVisibility());
    }

    @Test
    public void weChatLoginWithoutAPhoneBindsOneBeforeTheMemberIsIn() {
        View me = tab(R.id.nb4, UserFragment.class);
        LoginDialogActivity login = openLogin(me);
        tap(login.findViewById(R.id.iv_login_wechat));
        TestServer.waitFor(login::isFinishing);
        // The server's LOGIN line is read as space-separated fields: field 2 names the provider
        // ("wx") and field 3 is the account's uid.
        String[] signedIn = TestServer.lastLog("LOGIN ").split(" ");
        assertEquals("wx", signedIn[2]);
        String uid = signedIn[3];
        // The WeChat account has no phone yet, so the app is not logged in until binding finishes.
        assertFalse(AccountHelperUtils.INSTANCE.isLogin());

        BindingActivity bind = screens.launch(BindingActivity.class, next(BindingActivity.class));
        assertEquals("绑定手机号", text(bind.getWindow().getDecorView(), R.id.tv_bar_title));
        String mobile = "13909093901";
        ((EditText) bind.findViewById(R.id.ed_binding)).setText(mobile);
        ((SmoothCheckBox) bind.findViewById(R.id.ck_notice)).setChecked(true);
        // The notice box is ticked before the code is requested, the same order the login helper
        // uses.
        String code = smsCode(mobile, bind.findViewById(R.id.tv_get_code_number));
        ((EditText) bind.findViewById(R.id.et_code_number)).setText(code);
        tap(bind.findViewById(R.id.btn_finish));

        // Waits for the member entity itself to appear, since it is null until binding completes,
        // and then for its mobile to match.
        TestServer.waitFor(() -> AccountHelperUtils.INSTANCE.getMemberEntity() != null
                && mobile.equals(AccountHelperUtils.INSTANCE.getMemberEntity().getMobile()));
        assertTrue(TestServer.lastLog("BIND ").endsWith(" mobile " + mobile));
        MemberEntity member = AccountHelperUtils.INSTANCE.getMemberEntity();
        assertEquals(uid, member.getWx());
        // A WeChat member's shown name is "WEIXIN_" plus the first six characters of the uid.
        assertEquals("WEIXIN_" + uid.substring(0, 6), text(me, R.id.tv_my_user_name));
    }

    @Test
    public void weiboLoginSignsInWithTheWeiboAccount() {
        LoginDialogActivity login = openLogin(tab(R.id.nb4, UserFragment.class));
        tap(login.findViewById(R.id.iv_login_weibo));
        TestServer.waitFor(login::isFinishing);
        assertTrue(TestServer.lastLog("LOGIN "), TestServer.lastLog("LOGIN ").contains(" weibo "));
        // The autologin request names its provider in its last field.
        assertTrue(TestServer.lastLog("REQ POST /auth/autologin").endsWith("event=weibo"));
    }

    @Test
    public void accountManagementBindsASocialAccount() {
        String mobile = "13909093902";
        TestServer.login(mobile);
        View me = tab(R.id.nb4, UserFragment.class);
        // Tapping the avatar opens the profile screen, which leads on to account management.
        tap(me.findViewById(R.id.user_icon));
        UserInfoModifyActivity modify = screens.launch(UserInfoModifyActivity.class,
                next(UserInfoModifyActivity.class));
        tap(modify.findViewById(R.id.tv_edit_account));
        AccountSettingActivity account = screens.launch(AccountSettingActivity.class,
                next(AccountSettingActivity.class));
        TextView qq = account.findViewById(R.id.tv_account_qq);
        assertEquals(mobile, text(account.getWindow().getDecorView(), R.id.tv_account_phone));
        assertEquals("未绑定", qq.getText().toString());

        tap(qq);
        // getText() returns a CharSequence, hence contentEquals instead of equals.
        TestServer.waitFor(() -> "已绑定".contentEquals(qq.getText()));
        // The uid of the bound QQ account is read back from the member entity and must match the
        // one the server logged.
        String uid = AccountHelperUtils.INSTANCE.getMemberEntity().getQq();
        assertTrue(TestServer.lastLog("BIND ").endsWith(" qq " + uid));
        // Once bound, the QQ row is disabled, so it cannot be bound twice.
        assertFalse(qq.isEnabled());
    }

    // ------------------------------------------------------------ 40: edit profile

    @Test
    public void editedProfileIsSavedAndTheHeaderShowsIt() throws Exception {
        // The second login is the one that stays active; the first member exists only to supply an
        // invite code.
        MemberEntity friend = TestServer.login("13909094001");
        MemberEntity member = TestServer.login("13909094002");
        View me = tab(R.id.nb4, UserFragment.class);
        tap(me.findViewById(R.id.tv_my_edit));
        UserInfoModifyActivity modify = screens.launch(UserInfoModifyActivity.class,
                next(UserInfoModifyActivity.class));
        assertEquals("用户4002", text(modify.getWindow().getDecorView(), R.id.ed_login_name));

        ((EditText) modify.findViewById(R.id.ed_login_name)).setText("小明");
        tap(modify.findViewById(R.id.cb_man));
        tap(modify.findViewById(R.id.ly_birthday));
        Dialog date = dialogWith(R.id.alertdialog_datepicker);
        ((DatePicker) date.findViewById(R.id.alertdialog_datepicker)).updateDate(1990, 4, 6);
        tap(date.findViewById(R.id.alertdialog_datepicker_certain));
        assertEquals("1990年5月6日", text(modify.getWindow().getDecorView(), R.id.tv_birthday));

        tap(modify.findViewById(R.id.tv_input_invaite));
        Dialog code = dialogWith(R.id.alertdialog_message);
        ((EditText) code.findViewById(R.id.alertdialog_message)).setText(friend.getInviteCode());
        tap(code.findViewById(R.id.alertdialog_certain));
        // The invite row is disabled once the server accepts the code, which marks the end of that
        // request.
        TestServer.waitFor(() -> !modify.findViewById(R.id.tv_input_invaite).isEnabled());
        assertEquals("INVITE " + member.getId() + " code " + friend.getInviteCode() + " of "
                + friend.getId(), TestServer.lastLog("INVITE "));

        // The storage permission is granted first, so the first avatar option goes on to the
        // picture selector.
        shadowOf(modify.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(modify.findViewById(R.id.ry_avatar));
        tap(dialogWith(R.id.alertdialog_option_one).findViewById(R.id.alertdialog_option_one));
        // The selector's result is delivered before the profile is saved, so the picked file is
        // part of the upload.
        pickAvatar();

        tap(modify.findViewById(R.id.tv_right));
        TestServer.waitFor(() -> "小明".equals(text(me, R.id.tv_my_user_name)));
        String sent = TestServer.lastLog("REQ POST /member/edit");
        // Tapping cb_man sends sex=1, and the thumb is the 4-byte file pickAvatar wrote.
        assertTrue(sent, sent.contains(" nickname=小明 sex=1 ") && sent.contains(" birthday=1990年5月6日")
                && sent.contains(" thumb=<file avatar.png 4 bytes>"));
        String thumb = AccountHelperUtils.INSTANCE.getMemberEntity().getThumb();
        // The saved thumb is an image address on the test server that contains the member's id.
        assertTrue(thumb, thumb.startsWith(TestServer.start().baseUrl() + "img/avatar-" + member.getId() + "-"));

        // Opened again, the screen shows the saved gender, so saving it untouched keeps it.
        tap(me.findViewById(R.id.tv_my_edit));
        UserInfoModifyActivity again = screens.launch(UserInfoModifyActivity.class,
                next(UserInfoModifyActivity.class));
        assertTrue(((CompoundButton) again.findViewById(R.id.cb_man)).isChecked());
    }

    // ------------------------------------------------------------ 41-43: invites, history, collection

    @Test
    public void invitingFriendsShowsMyCodeAndFriendsAndTakesAFriendsCode() {
        // Three members are created; the last login leaves the friend active, so the invite
        // request below is sent with the friend's token and makes the friend an invitee of "me".
        MemberEntity inviter = TestServer.login("13909094101");
        MemberEntity me = TestServer.login("13909094102");
        MemberEntity friend = TestServer.login("13909094103");
        Network.getNewsApi().addInviteCode(token(), me.getInviteCode()).blockingFirst();
        // Logging in again as "me" makes that member active for the screen.
        TestServer.login("13909094102");

        View tab = tab(R.id.nb4, UserFragment.class);
        tap(tab.findViewById(R.id.tv_invite_friend));
        InvitationFriendActivity invite = screens.launch(InvitationFriendActivity.class,
                next(InvitationFriendActivity.class));
        View screen = invite.getWindow().getDecorView();
        waitForText(screen, me.getInviteCode());
        RecyclerView friends = invite.findViewById(R.id.my_recyclerView);
        // The friends list is filled from the server, so it is polled until the friend's nickname
        // appears.
        TestServer.waitFor(() -> texts(layOutAll(friends)).contains(friend.getNickname()));

        tap(invite.findViewById(R.id.tv_right));
        Dialog code = dialogWith(R.id.alertdialog_message);
        ((EditText) code.findViewById(R.id.alertdialog_message)).setText(inviter.getInviteCode());
        tap(code.findViewById(R.id.alertdialog_certain));
        // The dialog closing marks the end of the invite request.
        TestServer.waitFor(() -> !code.isShowing());
        assertEquals("INVITE " + me.getId() + " code " + inviter.getInviteCode() + " of "
                + inviter.getId(), TestServer.lastLog("INVITE "));
        assertEquals("邀请码填写成功", ShadowToast.getTextOfLatestToast());
        // The member entity is updated with the inviter's code, which shows the app stored the
        // server's answer.
        assertEquals(inviter.getInviteCode(), AccountHelperUtils.INSTANCE.getMemberEntity().getInvite_from());
    }

    @Test
    public void readingHistoryListsWhatWasReadAndIsCleared() {
        HomeVpActivity home = screens.launch(HomeVpActivity.class, null);
        RecyclerView[] feeds = new RecyclerView[1];
        // The pager creates its channel fragment later, so fragmentView may throw AssertionError;
        // catching it keeps polling until the fragment exists and its adapter holds more than
        // three items. The one-slot array lets the lambda hand the list out.
        TestServer.waitFor(() -> {
            try {
                feeds[0] = fragmentView(home, ChannelFragment.class).findViewById(R.id.my_recyclerView);
            } catch (AssertionError notYet) {
                return false;
            }
            return feeds[0].getAdapter() != null && feeds[0].getAdapter().getItemCount() > 3;
        });
        RecyclerView feed = feeds[0];
        MultipleItemAdapter adapter = (MultipleItemAdapter) feed.getAdapter();
        // Keeps the last position whose metadataid is 1002; index stays -1 if no row has that id.
        int index = -1;
        for (int i = 0; i < adapter.getData().size(); i++) {
            index = adapter.getData().get(i).getMetadataid() == 1002 ? i : index;
        }
        layOutAll(feed);
        // Adapter positions include the header rows: a data index of 2 with one header is position
        // 3.
        tap(feed.findViewHolderForAdapterPosition(index + adapter.getHeaderLayoutCount()).itemView);
        next(ArticleWebActivity.class);

        // Switching tab in the same activity keeps the app state in which the article was just
        // read.
        View me = tab(home, R.id.nb4, UserFragment.class);
        tap(me.findViewById(R.id.tv_read_cord));
        MyNewsRecordActivity record = screens.launch(MyNewsRecordActivity.class, next(MyNewsRecordActivity.class));
        RecyclerView list = record.findViewById(R.id.my_recyclerView);
        TestServer.waitFor(() -> texts(layOutAll(list)).contains("三张图看懂今年的民生实事"));

        tap(record.findViewById(R.id.tv_right));
        // The clear action asks for confirmation first, and only the yes button empties the list.
        tap(dialogWith(R.id.basic_ui_tv_dialog_tip_yes).findViewById(R.id.basic_ui_tv_dialog_tip_yes));
        assertEquals(0, ((MultipleItemAdapter) list.getAdapter()).getData().size());
        assertFalse(texts(layOutAll(list)).contains("三张图看懂今年的民生实事"));
    }

    @Test
    public void myCollectionListsTheCollectedItemsAndRemovesOne() {
        TestServer.login("13909094301");
        // Two items are collected on the server before the Me tab is opened, so the list loads
        // them.
        Network.getNewsApi().setCollect(token(), 1011).blockingFirst();
        Network.getNewsApi().setCollect(token(), 1013).blockingFirst();
        View me = tab(R.id.nb4, UserFragment.class);
        tap(me.findViewById(R.id.tv_my_collection));
        CollectListActivity collect = screens.launch(CollectListActivity.class, next(CollectListActivity.class));
        RecyclerView list = collect.findViewById(R.id.my_recyclerView);
        TestServer.waitFor(() -> texts(layOutAll(list)).containsAll(List.of("视频：清晨的城市", "视频：街头艺人的一天")));

        TextView edit = collect.findViewById(R.id.tv_right);
        assertEquals("编辑", edit.getText().toString());
        tap(edit);
        assertEquals("完成", edit.getText().toString());
        // The first row is the item collected second, as the removal request for contentid 1013
        // confirms.
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("视频：街头艺人的一天", text(first, R.id.tv_item_title));
        tap(first.findViewById(R.id.tv_delete));

        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Deleting a row posts the same collect request again for that item, and the server then
        // drops it.
        assertNotNull(TestServer.lastLog("REQ POST /member/collect token=" + token() + " contentid=1013"));
        // Checked on the server itself, not only in the list.
        assertEquals(List.of(1011), collectedOnServer());
    }

    // ------------------------------------------------------------ 44-48: points, activities, pages

    @Test
    public void theHeaderGetsTheServersPointsAndTheRowOpensThePointsPage() {
        TestServer.login("13909094401");
        Network.getNewsApi().addSore("READ", 1002, token()).blockingFirst();
        View me = tab(R.id.nb4, UserFragment.class);
        // The header shows "0" first because the member's points were added after the stored login
        // data was fetched.
        assertEquals("0", text(me, R.id.tv_my_score));
        // The header changes only after the user-info service started by the app actually runs.
        runUserInfoService();
        TestServer.waitFor(() -> "2".equals(text(me, R.id.tv_my_score)));

        tap(me.findViewById(R.id.ll_my_score));
        Intent points = next(WebViewActivity.class);
        assertEquals(TestServer.start().baseUrl() + "point?token=" + token(),
                points.getStringExtra("key_url"));
        assertEquals("积分规则", points.getStringExtra("key_title"));
        // Opening the points row must have started a new user-info refresh since the last run;
        // runUserInfoService fails if none was started.
        runUserInfoService();
    }

    @Test
    public void featuredActivitiesOpenTheirPageAndTheirList() {
        View me = tab(R.id.nb4, UserFragment.class);
        ViewGroup banners = me.findViewById(R.id.ll_activity);
        // The activity banners are added as child views after the server answers, so the test
        // waits for exactly one.
        TestServer.waitFor(() -> banners.getChildCount() == 1);
        tap(banners.getChildAt(0));
        Intent activity = next(WebViewActivity.class);
        assertEquals(page("activity-1009"), activity.getStringExtra("key_url"));
        assertEquals("活动：周末亲子阅读会报名中", activity.getStringExtra("key_title"));

        // The section title opens the activity list, and that list must show the same activity as
        // the banner.
        tap(me.findViewById(R.id.ll_activity_title));
        ChannelActivity list = screens.launch(ChannelActivity.class, next(ChannelActivity.class));
        assertEquals("精选活动", text(list.getWindow().getDecorView(), R.id.tv_bar_title));
        waitForText(list.getWindow().getDecorView(), "活动：周末亲子阅读会报名中");
    }

    @Test
    public void contributionsFollowsAndHomepageAskForLoginThenOpenTheirPages() {
        View me = tab(R.id.nb4, UserFragment.class);
        // Logged out, the contributions row opens the login screen, not its page.
        tap(me.findViewById(R.id.rl_my_knock_out));
        next(LoginDialogActivity.class);

        TestServer.login("13909094601");
        String base = TestServer.start().baseUrl();
        // These two rows open the same UGC page with different type values; only the prefix is
        // compared.
        assertTrue(openedUrl(me, R.id.rl_my_knock_out).startsWith(base + "i-app/ugc?type=投稿&"));
        assertTrue(openedUrl(me, R.id.rl_my_integral_zabnm).startsWith(base + "i-app/ugc?type=记者帮你忙&"));
        assertEquals(page("ugc/follow"), openedUrl(me, R.id.tv_my_follow));
        assertEquals(page("ugc/user-home"), openedUrl(me, R.id.tv_my_center));
    }

    @Test
    public void pointsMallAndGameOpenTheirPagesAndTheShopGoesToWeChat() {
        TestServer.login("13909094701");
        View me = tab(R.id.nb4, UserFragment.class);
        // The points mall and game rows open plain pages, while the shop row shows the toast and
        // starts nothing.
        assertEquals(page("shop"), openedUrl(me, R.id.rl_my_integral_mall));
        assertEquals(page("xxyx"), openedUrl(me, R.id.iv_game));
        tap(me.findViewById(R.id.iv_jh_shop));
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(MyApplication.getInstance()).getNextStartedActivity());
    }

    @Test
    public void aiToolsOpenTheirPagesUnlessSwitchedOff() {
        TestServer.login("13909094801");
        View me = tab(R.id.nb4, UserFragment.class);
        String base = TestServer.start().baseUrl();
        // Each AI tool opens a server page whose query string is not compared.
        assertTrue(openedUrl(me, R.id.ai_photo).startsWith(base + "i-app/modify/picture?"));
        assertTrue(openedUrl(me, R.id.ai_carton).startsWith(base + "i-app/people/anime?"));
        assertTrue(openedUrl(me, R.id.ai_scan).startsWith(base + "i-app/orc?"));
        assertTrue(openedUrl(me, R.id.ai_id).startsWith(base + "i-app/card/photo?"));

        // The preference is read when the Me tab is built, so a freshly launched HomeVpActivity is
        // needed to see ll_ai hidden.
        SpUtils.INSTANCE.put("key_show_ai", false);
        HomeVpActivity again = screens.launch(HomeVpActivity.class, null);
        assertEquals(View.GONE, fragmentView(again, UserFragment.class).findViewById(R.id.ll_ai).getVisibility());
    }

    // ------------------------------------------------------------ 49: settings

    @Test
    public void settingsCheckForUpdatesAndOpenThePoliciesAboutAndFeedback() {
        TestServer.login("13909094901");
        SettingActivity settings = openSettings();
        // Dropping the dialogs shown earlier leaves dialogWith with only the one this tap opens.
        ShadowDialog.reset(); // the shell's own update dialog
        tap(settings.findViewById(R.id.tv_user_update));
        Dialog update = dialogWith(R.id.tv_update_title);
        // The update dialog offers 1.1.0, while About shows the app's own 1.0.0.
        assertTrue(text(update.getWindow().getDecorView(), R.id.tv_update_title).startsWith("1.1.0"));
        tap(update.findViewById(R.id.btn_update_web));
        // The download button starts an activity that carries the download page as its data, not
        // as a key_url extra.
        assertEquals(page("download"), shadowOf(settings).getNextStartedActivity().getDataString());

        assertEquals(page("agreement"), openedUrl(settings, R.id.tv_user_agreement));
        assertEquals(page("policy"), openedUrl(settings, R.id.rl_my_police));
        assertEquals(page("sdk"), openedUrl(settings, R.id.sdk_collect));
        assertEquals(page("user-info"), openedUrl(settings, R.id.user_info_collect));
        // The points rule here opens the same token-bearing address as the Me tab's points row.
        assertEquals(TestServer.start().baseUrl() + "point?token=" + token(),
                openedUrl(settings, R.id.tv_user_point_rule));

        tap(settings.findViewById(R.id.rl_my_about_as));
        AboutUsActivity about = screens.launch(AboutUsActivity.class, next(AboutUsActivity.class));
        assertEquals("新闻客户端1.0.0", text(about.getWindow().getDecorView(), R.id.version));

        tap(settings.findViewById(R.id.rl_my_feedback));
        FeedBackActivity feedback = screens.launch(FeedBackActivity.class, next(FeedBackActivity.class));
        ((EditText) feedback.findViewById(R.id.ed_fb_content)).setText("希望增加夜间模式");
        ((EditText) feedback.findViewById(R.id.ed_fb_phone)).setText("13909094901");
        tap(feedback.findViewById(R.id.btn_fb_commit));
        // The feedback line ends with the platform, the phone and the text, in that order.
        TestServer.waitFor(() -> TestServer.lastLog("FEEDBACK ") != null
                && TestServer.lastLog("FEEDBACK ").endsWith(" android 13909094901 希望增加夜间模式"));
    }

    @Test
    public void interestTagsAndTheSwitchSetWhatTheRecommendChannelUses() {
        SettingActivity settings = openSettings();
        CompoundButton recommend = settings.findViewById(R.id.swith_tag);
        // The switch starts off, and picking a tag is what turns it on.
        assertFalse(recommend.isChecked());
        tap(settings.findViewById(R.id.rl_my_select_tag));
        Dialog tags = dialogWith(R.id.rv_tag);
        RecyclerView list = tags.findViewById(R.id.rv_tag);
        TestServer.waitFor(() -> texts(layOutAll(list)).contains("科技"));
        clickText(list, "科技");
        tap(tags.findViewById(R.id.btn_confirm));

        assertFalse(tags.isShowing());
        assertTrue(recommend.isChecked());
        // Confirming a tag sets select_recommend, clears first_recommend and stores the chosen tag
        // ids.
        assertTrue(SpUtils.INSTANCE.getBoolean("select_recommend", false));
        assertFalse(SpUtils.INSTANCE.getBoolean("first_recommend", true));
        assertFalse(SpUtils.INSTANCE.getString("key_select_tag_ids", "").isEmpty());

        // Tapping the switch alone turns select_recommend off again.
        tap(recommend);
        assertFalse(SpUtils.INSTANCE.getBoolean("select_recommend", true));
    }

    @Test
    public void loggingOutIsLocalAndTheMeTabAsksForLoginAgain() {
        TestServer.login("13909094902");
        View me = tab(R.id.nb4, UserFragment.class);
        SettingActivity settings = openSettings(me);
        // The log size before logout, so that only the lines written after the tap are searched
        // for a logout request.
        int requests = TestServer.start().log().size();
        tap(settings.findViewById(R.id.btn_login_out));

        assertFalse(AccountHelperUtils.INSTANCE.isLogin());
        // token() falls back to "" when no token is stored, so an empty result means the token was
        // removed.
        assertEquals("", token());
        assertEquals(View.VISIBLE, me.findViewById(R.id.tv_my_login_before).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.rl_my_login_after).getVisibility());
        TestServer.waitFor(settings::isFinishing);
        for (String line : TestServer.start().log().subList(requests, TestServer.start().log().size())) {
            assertFalse(line, line.startsWith("REQ POST /auth/logout"));
        }

        // Settings opened again while logged out hide both the logout and the delete-account
        // buttons.
        SettingActivity loggedOut = openSettings(me);
        assertEquals(View.GONE, loggedOut.findViewById(R.id.btn_login_out).getVisibility());
        assertEquals(View.GONE, loggedOut.findViewById(R.id.tv_logoff).getVisibility());
    }

    @Test
    public void deletingTheAccountAsksFirstThenTellsTheServer() {
        MemberEntity member = TestServer.login("13909094903");
        View me = tab(R.id.nb4, UserFragment.class);
        SettingActivity settings = openSettings(me);
        tap(settings.findViewById(R.id.tv_logoff));
        // Deleting the account first shows a yes/no dialog whose content is the question asserted
        // below.
        Dialog ask = dialogWith(R.id.basic_ui_tv_dialog_tip_yes);
        assertEquals("确定要注销账号吗?", text(ask.getWindow().getDecorView(), R.id.basic_ui_tv_dialog_tip_content));
        tap(ask.findViewById(R.id.basic_ui_tv_dialog_tip_yes));

        TestServer.waitFor(settings::isFinishing);
        // The server logs the deletion of this member's id, and the logoff request carries the
        // mobile and a token.
        assertEquals("LOGOFF " + member.getId(), TestServer.lastLog("LOGOFF "));
        assertNotNull(TestServer.lastLog("REQ POST /auth/logoff mobile=13909094903 token="));
        // The account ends with its deletion: the app logs out at once and the Me tab asks to log in.
        assertFalse(AccountHelperUtils.INSTANCE.isLogin());
        assertEquals(View.VISIBLE, me.findViewById(R.id.tv_my_login_before).getVisibility());
    }

    // ------------------------------------------------------------ helpers

    private View tab(int tab, Class<? extends Fragment> type) {
        // Launches a new HomeVpActivity on each call, then switches to the tab.
        return tab(screens.launch(HomeVpActivity.class, null), tab, type);
    }

    /**
     * The bottom bar's item is clicked and idle() lets the fragment switch finish before its view
     * is looked up.
     */
    private static View tab(HomeVpActivity home, int tab, Class<? extends Fragment> type) {
        home.findViewById(R.id.bottom_home_bar).findViewById(tab).performClick();
        idle();
        return fragmentView(home, type);
    }

    /**
     * Searches the activity's fragments, and inside HomeFragment its child fragments. A child
     * counts only when it is resumed, so the channel on screen wins over the other pages its pager
     * holds.
     */
    private static View fragmentView(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.requireView();
            }
            if (f instanceof HomeFragment) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(child) && child.isResumed()) {
                        return child.requireView();
                    }
                }
            }
        }
        // An AssertionError, so a waitFor caller can catch it and poll again until the fragment
        // exists.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Opens the login screen from the Me tab and ticks the notice box, which the social login
     * buttons need ticked.
     */
    private LoginDialogActivity openLogin(View me) {
        tap(me.findViewById(R.id.tv_my_login_before));
        LoginDialogActivity login = screens.launch(LoginDialogActivity.class, next(LoginDialogActivity.class));
        ((SmoothCheckBox) login.findViewById(R.id.ck_notice)).setChecked(true);
        return login;
    }

    /** Enters the number, asks for a code and logs in with it (or a wrong one); returns it. */
    private static String logInBySms(LoginDialogActivity login, String mobile, boolean wrong) {
        ((EditText) login.findViewById(R.id.ed_phone_number)).setText(mobile);
        String code = smsCode(mobile, login.findViewById(R.id.tv_get_code_number));
        // The wrong code keeps the first five characters and replaces the sixth: "123456" becomes
        // "123450", and "123450" becomes "123451". Characters after the sixth are dropped.
        code = wrong ? code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0') : code;
        ((EditText) login.findViewById(R.id.ed_code_number)).setText(code);
        ((SmoothCheckBox) login.findViewById(R.id.ck_notice)).setChecked(true);
        // The notice box is ticked just before submitting, so the login is not stopped by it.
        tap(login.findViewById(R.id.btn_login_commit));
        return code;
    }

    /** Taps the button that asks for an SMS code and returns the code the server sends. */
    private static String smsCode(String mobile, View button) {
        // The trailing space makes the prefix match this number only, not a longer one that starts
        // with it.
        String sms = "SMS " + mobile + " ";
        int before = TestServer.logCount(sms);
        tap(button);
        // Counting first and waiting for a larger count makes sure a fresh SMS is read, not a code
        // sent earlier to the same number.
        TestServer.waitFor(() -> TestServer.logCount(sms) > before);
        // The log line reads "SMS <mobile> <code>", so field 2 is the code.
        return TestServer.lastLog(sms).split(" ")[2];
    }

    private SettingActivity openSettings() {
        return openSettings(tab(R.id.nb4, UserFragment.class));
    }

    private SettingActivity openSettings(View me) {
        tap(me.findViewById(R.id.rl_my_system_settings));
        // The settings activity is built from the intent the row's tap started.
        return screens.launch(SettingActivity.class, next(SettingActivity.class));
    }

    /** Taps the view and returns the address of the web page it opens. */
    private static String openedUrl(View root, int id) {
        tap(root.findViewById(id));
        // Works only for rows that open WebViewActivity; the address comes from its key_url extra.
        return next(WebViewActivity.class).getStringExtra("key_url");
    }

    private static String openedUrl(Activity activity, int id) {
        // Searches the activity's whole window, including its title bar.
        return openedUrl(activity.getWindow().getDecorView(), id);
    }

    /** Stands in for the picture selector: the album hands back one cropped picture. */
    private static void pickAvatar() throws Exception {
        // Four bytes are written, which is why the profile upload is logged as a 4-byte
        // avatar.png.
        File picture = new File(MyApplication.getInstance().getCacheDir(), "avatar.png");
        Files.write(picture.toPath(), new byte[] {1, 2, 3, 4});
        LocalMedia media = new LocalMedia();
        // The app reads the cut path, so the file is given as the cropped result.
        media.setCutPath(picture.getPath());
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(media);
        // The result is handed to the listener that the selector config holds, the same route the
        // selector's own result would take, and idle() lets the app handle it.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);
        idle();
    }

    /** Runs the user-info refresh the app started (RalreLinService). */
    private static void runUserInfoService() {
        Intent info = null;
        // Drains every service the app started and keeps the last one whose action ends in
        // "user.info"; the others are discarded.
        for (Intent s; (s = shadowOf(MyApplication.getInstance()).getNextStartedService()) != null; ) {
            info = s.getAction().endsWith("user.info") ? s : info;
        }
        assertNotNull("the user info is refreshed", info);
        // The service is built from that intent and onHandleIntent is called directly, so the
        // refresh finishes on the test thread before this returns.
        Robolectric.buildIntentService(RalreLinService.class, info).create().get().onHandleIntent(info);
    }

    private static List<Integer> collectedOnServer() {
        List<Integer> ids = new ArrayList<>();
        // Reads only the first page of the member's collection from the server, which is enough
        // for the few items these tests collect.
        for (NewsListBean bean : Network.getNewsApi().getMyCollectList(token(), 1).blockingFirst().getData()) {
            ids.add(bean.getMetadataid());
        }
        return ids;
    }

    private static String token() {
        return SpUtils.INSTANCE.getString("key_token", "");
    }

    /** The intent of the next activity of this type the app started, after 600 ms of app time. */
    private static Intent next(Class<?> type) {
        // Lets the app run its pending work first, so the activity a tap just started is among
        // those recorded.
        idle();
        return Screens.next(type);
    }

    /** The shown dialog that holds the view. */
    private static Dialog dialogWith(int id) {
        Dialog[] found = new Dialog[1];
        // Polls until a showing dialog holds the view; if several do, the last one in the shown
        // list is kept.
        TestServer.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                found[0] = d.isShowing() && d.findViewById(id) != null ? d : found[0];
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Lays the list out tall enough to hold every item, so each has its view. */
    private static RecyclerView layOutAll(RecyclerView list) {
        // Width is at least 320 pixels even if the list was never laid out, and the height is
        // fixed at 100000 so every row fits.
        list.measure(View.MeasureSpec.makeMeasureSpec(Math.max(list.getWidth(), 320), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100_000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, list.getMeasuredWidth(), 100_000);
        return list;
    }

    /**
     * Taps the text's nearest clickable view (the row or card that holds it); a list is first laid
     * out whole, so that each row has its view.
     */
    private static void clickText(View root, String text) {
        // Laid out before the search, so rows that were off screen have views that can hold the
        // text.
        if (root instanceof RecyclerView) {
            layOutAll((RecyclerView) root);
        }
        Screens.clickText(root, text);
    }
}
