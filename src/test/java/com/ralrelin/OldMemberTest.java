/*
 * Drives the app's member flows under Robolectric against the test server, one screen at a time.
 * Each test opens MainActivity through tab(), which also stores it in main. Every later screen
 * comes from an intent that the previous screen recorded: next(...) reads that intent and
 * screens.launch starts it. Results are handed back with receiveResult, because Robolectric does
 * not deliver them on finish. Sign-in state lives in three shared preferences that member() and
 * signedIn(UserInfo) write directly, while signedIn() delivers the login result to main so that
 * the Me tab refreshes. Server-side effects are checked through the toasts and through
 * TestServer.lastLog lines.
 */
package com.ralrelin;

import static com.ralrelin.newsclient.Screens.clickText;
import static com.ralrelin.newsclient.Screens.next;
import static com.ralrelin.newsclient.Screens.tap;
import static com.ralrelin.newsclient.Screens.text;
import static com.ralrelin.newsclient.Screens.texts;
import static com.ralrelin.newsclient.TestServer.waitFor;
import static com.ralrelin.newsclient.TestServer.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.SystemClock;
import androidx.test.platform.app.InstrumentationRegistry;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrelin.WebViewActivity;
import com.ralrelin.discovery.ExplodeActivity;
import com.ralrelin.model.HttpRequest;
import com.ralrelin.model.MyDBHelper;
import com.ralrelin.model.channel.ChannelItem;
import com.ralrelin.model.news.NewsItem;
import com.ralrelin.model.usercenter.UserInfo;
import com.ralrelin.news.NewsCommentActivity;
import com.ralrelin.news.NewsDetailActivity;
import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.Screens;
import com.ralrelin.newsclient.TestServer;
import com.ralrelin.pickphoto.AlbumActivity;
import com.ralrelin.settings.AboutMeActivity;
import com.ralrelin.settings.SelectFontSizeActivity;
import com.ralrelin.settings.SettingsActivity;
import com.ralrelin.usercenter.ActivityActivity;
import com.ralrelin.usercenter.FeedbackActivity;
import com.ralrelin.usercenter.InviteActivity;
import com.ralrelin.usercenter.InviteCodeInputActivity;
import com.ralrelin.usercenter.LuckyActivity;
import com.ralrelin.usercenter.ModifyUserInfoActivity;
import com.ralrelin.usercenter.MyCartActivity;
import com.ralrelin.usercenter.MyCommentAvtivity;
import com.ralrelin.usercenter.MyFavoriteActivity;
import com.ralrelin.usercenter.MyGiftAvtivity;
import com.ralrelin.usercenter.MyMessageAvtivity;
import com.ralrelin.usercenter.ShopActivity;
import com.ralrelin.usercenter.ShopDetailActivity;
import com.ralrelin.usercenter.ShopExchangeActivity;
import com.ralrelin.usercenter.ShopExchangeSetInfoActivity;
import com.ralrelin.usercenter.ShopMoreAvtivity;
import com.ralrelin.usercenter.UserInfoActivity;
import com.ralrelin.usercenter.UserLoginActivity;
import com.ralrelin.usercenter.UserRegisterActivity;
import com.ralrelin.usercenter.UserScoreDetailActivity;
import com.ralrelin.utils.Util;
import com.umeng.message.PushAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * The older generation's member side: a news tip from the Discovery tab, and from the Me tab
 * registration and sign-in, the profile, points and invites, the points shop, the member's pages
 * and the settings. Members get phone numbers 1370000xxxx of their own; the server keeps them
 * between tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = OldStartTest.FrameScroller.class)
public class OldMemberTest {

    /**
     * member() hashes this password with md5 when it registers, and the sign-in steps type it in
     * plain form, so any member made here can sign in with it.
     */
    private static final String PASSWORD = "secret2026";

    /**
     * TestServer::idle is passed to the rule, and launch() is how every screen in these tests is
     * started.
     */
    @Rule
    public final Screens screens = new Screens(TestServer::idle);
    /**
     * Set by each tab() call, which launches a new MainActivity. signedIn() and the Intent(main,
     * ...) calls read it, so a tab must be opened before either runs.
     */
    private FragmentActivity main;

    @Before
    public void setUp() {
        // The property is cleared again in tearDown, so it does not carry over to other test
        // classes in the same JVM.
        System.setProperty("robolectric.bindRealServices", "true");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        System.clearProperty("robolectric.bindRealServices");
    }

    // ------------------------------------------------------------ 91: news tip

    @Test
    public void aTipWithAPhotoIsSentFromTheDiscoveryTabAndAnEmptyOneIsRefused() throws Exception {
        // The Discovery tab fills in asynchronously, so the wait for the tip label comes before
        // the lookup.
        View discovery = tab(R.id.rb_tab_discovery);
        waitForText(discovery, "爆料");
        // The tap goes to the first child of the view group that holds the label, not to the label
        // itself.
        tap(((ViewGroup) Screens.findText(discovery, "爆料").getParent()).getChildAt(0));
        ExplodeActivity tip = screens.launch(ExplodeActivity.class, next(ExplodeActivity.class));
        EditText content = tip.findViewById(R.id.et_explode_content);
        // With the description empty, sending is refused with a toast before anything reaches the
        // server.
        tap(tip.findViewById(R.id.btn_explode_commit));
        assertEquals("请描述你看到的新闻线索", ShadowToast.getTextOfLatestToast());

        content.setText("人民路口积水严重");
        ((EditText) tip.findViewById(R.id.et_explode_contact)).setText("13700000101");
        tap(tip.findViewById(R.id.btn_pick_image));
        // The picker dialog's album button starts AlbumActivity, which is only recorded here.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_open_ablum));
        Intent album = next(AlbumActivity.class);
        // The album is opened with 3 as its explode_image_count extra.
        assertEquals(3, album.getIntExtra("explode_image_count", 0));
        // The album's answer is simulated as one file path under the "list" extra, delivered with
        // the same request code 30 the profile test uses.
        shadowOf(tip).receiveResult(album, 30, new Intent().putStringArrayListExtra("list", photo()));
        // With one photo added, the image strip holds two children. After sending it drops back to
        // one, so the picked photo is what sending clears.
        assertEquals(2, ((LinearLayout) tip.findViewById(R.id.ll_added_image_list)).getChildCount());

        tap(tip.findViewById(R.id.btn_explode_commit));
        // A successful send empties the description field, which is the signal waited on here.
        waitFor(() -> content.getText().length() == 0);
        assertEquals("提交成功，感谢你的参与", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((LinearLayout) tip.findViewById(R.id.ll_added_image_list)).getChildCount());
        String sent = TestServer.lastLog("TIP ");
        // The log line carries the contact number, the bracketed URL of the photo as uploaded to
        // the local server, and then the text. This shows the image is uploaded first and its URL
        // is sent with the tip.
        assertTrue(sent, sent.matches("TIP - 13700000101 \\[http://127.0.0.1:\\d+/img/upload-\\d+\\.png] 人民路口积水严重"));
    }

    // ------------------------------------------------------------ 92: register, sign in, password, binding

    @Test
    public void registeringWithAnSmsCodeSignsInAndThePasswordSignsInAgain() {
        View me = tab(R.id.rb_tab_i);
        UserLoginActivity login = openLogin(me);
        tap(login.findViewById(R.id.btn_user_sign_up));
        // The intent is kept so that the register screen's result can be handed back to the login
        // screen later.
        Intent registerIntent = next(UserRegisterActivity.class);
        UserRegisterActivity register = screens.launch(UserRegisterActivity.class, registerIntent);
        String phone = "13700000201";
        type(register, R.id.et_user_sign_up_phone, phone);
        // smsCode taps "get code" and reads back the code the server logged for this phone.
        String code = smsCode(register, phone);
        // the user leaves for the SMS and comes back: the countdown goes on
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(register);
        SystemClock.sleep(1200);
        TestServer.idle();
        // The countdown text is read while paused; after resume the wait needs a different text,
        // which proves the timer still ticks.
        String left = text(register, R.id.btn_user_sign_up_get_code);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(register);
        waitFor(() -> !left.equals(text(register, R.id.btn_user_sign_up_get_code)));
        type(register, R.id.et_user_sign_up_verify_code, code);
        type(register, R.id.et_user_sign_up_password, PASSWORD);
        tap(register.findViewById(R.id.btn_user_sign_up));
        waitFor(register::isFinishing);
        // Robolectric does not route the finished register screen's result, so it is delivered to
        // the login screen, which then finishes as well.
        shadowOf(login).receiveResult(registerIntent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        // The login screen's result then reaches the Me tab, which reloads its header.
        signedIn();
        // The nickname is the fixed prefix plus the phone's last four digits: 13700000201 gives
        // 0201. The other tests show the same rule with 0203, 0301 and 0503.
        assertEquals("用户0201", text(me, R.id.tv_user_nick_name));
        // A newly registered member starts with 100 points.
        assertEquals("积分：100", text(me, R.id.tv_user_score));

        tap(me.findViewById(R.id.btn_user_sign_out));
        assertEquals("点击登录", text(me, R.id.tv_user_nick_name));
        signIn(me, phone, PASSWORD);
        assertEquals("用户0201", text(me, R.id.tv_user_nick_name));
    }

    @Test
    public void aWrongPhoneATakenPhoneAWrongSmsCodeAndAWrongPasswordAreRefused() {
        View me = tab(R.id.rb_tab_i);
        UserLoginActivity login = openLogin(me);
        // 13800000001 is an existing member (it signs in with reader2026 in the member pages
        // test), so this attempt fails only on the password.
        type(login, R.id.et_user_sign_in_name, "13800000001");
        type(login, R.id.et_user_sign_in_password, "wrong-password");
        tap(login.findViewById(R.id.btn_user_login));
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());

        tap(login.findViewById(R.id.btn_user_sign_up));
        UserRegisterActivity register = screens.launch(UserRegisterActivity.class, next(UserRegisterActivity.class));
        // Seven digits fail the format check locally: the toast is asserted with no wait for the
        // server.
        type(register, R.id.et_user_sign_up_phone, "1370000");
        tap(register.findViewById(R.id.btn_user_sign_up_get_code));
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_user_sign_up_phone, "13800000001");
        tap(register.findViewById(R.id.btn_user_sign_up_get_code));
        waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        // lastLog returns null when no line matches, so a phone that is already taken never gets
        // an SMS sent to it.
        assertNull(TestServer.lastLog("SMS 13800000001 "));

        String phone = "13700000202";
        type(register, R.id.et_user_sign_up_phone, phone);
        String code = smsCode(register, phone);
        // Chooses a six-digit code that is sure to differ from the one the server sent.
        type(register, R.id.et_user_sign_up_verify_code, code.equals("000000") ? "000001" : "000000");
        type(register, R.id.et_user_sign_up_password, PASSWORD);
        tap(register.findViewById(R.id.btn_user_sign_up));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
        // A refused registration leaves the sign-in flag unset in the preferences.
        assertFalse(Util.readPreferences(register, "isUserLogin", false));
    }

    @Test
    public void aForgottenPasswordIsResetWithAnSmsCode() throws Exception {
        String phone = "13700000203";
        // member() also writes the signed-in preferences. Clearing isUserLogin leaves a registered
        // member who is signed out, so the header opens the login screen.
        member(phone);
        Util.writePreferences(RuntimeEnvironment.getApplication(), "isUserLogin", false);
        View me = tab(R.id.rb_tab_i);
        UserLoginActivity login = openLogin(me);
        tap(login.findViewById(R.id.btn_user_forget_password));
        UserRegisterActivity reset = screens.launch(UserRegisterActivity.class, next(UserRegisterActivity.class));
        // The forgotten-password button reuses the register screen, and its title shows that it is
        // in reset mode.
        assertEquals("重置密码", text(reset, R.id.tv_top_title_bar_title));
        type(reset, R.id.et_user_sign_up_phone, phone);
        type(reset, R.id.et_user_sign_up_verify_code, smsCode(reset, phone));
        type(reset, R.id.et_user_sign_up_password, "renewed2026");
        tap(reset.findViewById(R.id.btn_user_sign_up));
        waitFor(reset::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());

        signIn(me, phone, "renewed2026");
        assertEquals("用户0203", text(me, R.id.tv_user_nick_name));
    }

    @Test
    public void aWeChatMemberBindsAPhoneAndQqAndSetsAUserName() {
        View me = tab(R.id.rb_tab_i);
        UserLoginActivity login = openLogin(me);
        // The WeChat button signs in without typed credentials and closes the login screen.
        tap(login.findViewById(R.id.btn_sign_in_wechat));
        waitFor(login::isFinishing);
        signedIn();
        // A WeChat account's nickname starts with WEIXIN_.
        assertTrue(text(me, R.id.tv_user_nick_name).startsWith("WEIXIN_"));

        UserInfoActivity profile = profile(me);
        ListView rows = profile.findViewById(R.id.lv_normal);
        assertEquals("未绑定", subtitle(rows, "手机号码"));
        tapRow(rows, "手机号码");
        Intent bindIntent = next(UserRegisterActivity.class);
        UserRegisterActivity bind = screens.launch(UserRegisterActivity.class, bindIntent);
        String phone = "13700000204";
        type(bind, R.id.et_user_sign_up_phone, phone);
        type(bind, R.id.et_user_sign_up_verify_code, smsCode(bind, phone));
        // In binding mode the form is confirmed with the title bar's right button, not the sign-up
        // button.
        tap(bind.findViewById(R.id.btn_top_title_bar_right));
        waitFor(bind::isFinishing);
        // The bind screen's own result intent is handed to the profile, and the phone row then
        // changes to bound.
        shadowOf(profile).receiveResult(bindIntent, Activity.RESULT_OK, shadowOf(bind).getResultIntent());
        waitFor(() -> "已绑定".equals(subtitle(rows, "手机号码")));

        // QQ binds in place, with no screen of its own, and reports success by toast.
        tapRow(rows, "QQ");
        waitFor(() -> "已绑定".equals(subtitle(rows, "QQ")));
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

        tapRow(rows, "姓名");
        Intent nameIntent = next(ModifyUserInfoActivity.class);
        ModifyUserInfoActivity name = screens.launch(ModifyUserInfoActivity.class, nameIntent);
        type(name, R.id.et_modify_text, "reader204");
        // The password given here is the one the bound phone signs in with at the end of this
        // test.
        type(name, R.id.et_user_password, PASSWORD);
        tap(name.findViewById(R.id.btn_top_title_bar_right));
        waitFor(name::isFinishing);
        shadowOf(profile).receiveResult(nameIntent, Activity.RESULT_OK, shadowOf(name).getResultIntent());
        waitFor(() -> "reader204".equals(subtitle(rows, "姓名")));
        // The profile is closed before the sign-out is tapped on the Me tab.
        profile.finish();

        tap(me.findViewById(R.id.btn_user_sign_out));
        signIn(me, phone, PASSWORD);
        // Signing in with the bound phone leads back to the same WeChat account.
        assertTrue(text(me, R.id.tv_user_nick_name).startsWith("WEIXIN_"));
    }

    // ------------------------------------------------------------ 93: profile

    @Test
    public void theProfileChangesTheNicknameThePasswordAndTheIcon() throws Exception {
        member("13700000301");
        View me = tab(R.id.rb_tab_i);
        UserInfoActivity profile = profile(me);
        ListView rows = profile.findViewById(R.id.lv_normal);
        assertEquals("用户0301", subtitle(rows, "昵称"));
        // modify() taps the row and launches the edit screen that it records.
        ModifyUserInfoActivity nick = modify(rows, "昵称");
        type(nick, R.id.et_modify_text, "晨跑的人");
        finishModifying(profile, nick);
        waitFor(() -> "晨跑的人".equals(subtitle(rows, "昵称")));

        ModifyUserInfoActivity password = modify(rows, "修改密码");
        // On the password screen et_modify_text holds the old password and et_user_password the
        // new one, so a wrong old password is tried first.
        type(password, R.id.et_modify_text, "not-" + PASSWORD);
        type(password, R.id.et_user_password, "changed2026");
        tap(password.findViewById(R.id.btn_top_title_bar_right));
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(password.isFinishing());
        type(password, R.id.et_modify_text, PASSWORD);
        finishModifying(profile, password);

        // With null, tapRow taps list position 0, the row that opens the picture dialog.
        tapRow(rows, null);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_open_ablum));
        Intent album = next(AlbumActivity.class);
        shadowOf(profile).receiveResult(album, 30, new Intent().putStringArrayListExtra("list", photo()));
        // After the album result, the profile starts a crop intent, which is recorded and never
        // run.
        Intent crop = shadowOf(profile).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap cropped = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.BLUE);
        // A 32×32 blue bitmap under the "data" extra plays the crop's answer.
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        // The latest dialog after the crop is the upload's, and its closing marks the end of the
        // upload.
        Dialog uploading = ShadowDialog.getLatestDialog();
        waitFor(() -> !uploading.isShowing());
        profile.finish();
        // The uploaded icon's URL is stored in the JSON of the user_info preference.
        String icon = new JSONObject(Util.readPreferences(profile, "user_info", "")).getString("user_icon");
        assertTrue(icon, icon.matches("http://127.0.0.1:\\d+/img/upload-\\d+\\.jpg"));

        tap(me.findViewById(R.id.btn_user_sign_out));
        // Signing in with the changed password proves that both the password change and the
        // nickname change were saved.
        signIn(me, "13700000301", "changed2026");
        assertEquals("晨跑的人", text(me, R.id.tv_user_nick_name));
    }

    // ------------------------------------------------------------ 94: points and invites

    @Test
    public void signingInGivesTheDaysPointsOnceAndAnInviteCodeRewardsBoth() throws Exception {
        UserInfo inviter = member("13700000401");
        View me = tab(R.id.rb_tab_i);
        Button sign = me.findViewById(R.id.btn_user_sign);
        // The sign button starts out with its unsigned text for a new member.
        assertEquals("签到领积分", sign.getText().toString());
        tap(sign);
        waitFor(() -> "今天已签到".equals(sign.getText().toString()));
        assertEquals("积分 +5", ShadowToast.getTextOfLatestToast());
        // The day's 5 points are added to the starting 100, which gives 105.
        assertEquals("积分：105", text(me, R.id.tv_user_score));
        // A second tap on the same day is refused at once with a toast.
        tap(sign);
        assertEquals("今日已经签到过了哦", ShadowToast.getTextOfLatestToast());

        tap(me.findViewById(R.id.tv_user_score_layout));
        UserScoreDetailActivity detail = screens.launch(UserScoreDetailActivity.class, next(UserScoreDetailActivity.class));
        ListView tasks = detail.findViewById(R.id.lv_score_detail);
        waitFor(() -> tasks.getChildCount() > 0);
        // The first task row shows the day's sign-in as done.
        assertEquals("已完成", text(tasks.getChildAt(0), R.id.tv_item_subtitle2));
        tap(detail.findViewById(R.id.user_score_invit_layout));
        InviteActivity invite = screens.launch(InviteActivity.class, next(InviteActivity.class));
        // The invite code arrives from the server; the wait ends once it is six characters long.
        waitFor(() -> text(invite, R.id.tv_invite_code).length() == 6);
        String code = text(invite, R.id.tv_invite_code);
        assertEquals("0", text(invite, R.id.tv_invited_count));

        // Registering a second member overwrites the sign-in preferences, so the invite code is
        // entered as that new member.
        member("13700000402");
        tap(me.findViewById(R.id.user_center_list_code));
        InviteCodeInputActivity input = screens.launch(InviteCodeInputActivity.class, next(InviteCodeInputActivity.class));
        type(input, R.id.et_invite_code, "zzzzzz");
        tap(input.findViewById(R.id.btn_invite_code_commit));
        waitFor(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The code is sent in lowercase and still accepted, so the match ignores case.
        type(input, R.id.et_invite_code, code.toLowerCase());
        tap(input.findViewById(R.id.btn_invite_code_commit));
        waitFor(input::isFinishing);
        assertEquals("邀请码填写成功", ShadowToast.getTextOfLatestToast());

        // The preferences are switched back to the inviter, and the invite page is opened for the
        // inviter's id.
        signedIn(inviter);
        Intent again = new Intent(RuntimeEnvironment.getApplication(), InviteActivity.class)
                .putExtra("user_id", inviter.getId());
        InviteActivity invited = screens.launch(InviteActivity.class, again);
        waitFor(() -> "1".equals(text(invited, R.id.tv_invited_count)));
        // The inviter now counts one invitee and 20 points from inviting.
        assertEquals("20", text(invited, R.id.tv_invited_score));
    }

    // ------------------------------------------------------------ 95: points shop

    @Test
    public void aGoodIsExchangedForPointsUntilThePointsRunOut() throws Exception {
        member("13700000501");
        View me = tab(R.id.rb_tab_i);
        // good() opens the shop from the Me tab, taps the named good and waits for its description
        // page to load.
        ShopDetailActivity detail = good(shop(me), "帆布包");
        WebView page = detail.findViewById(R.id.wv_news_detail_content);
        // The description is loaded as data into the WebView, so its HTML is read back from the
        // shadow.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("印有城市地标的帆布包"));

        // exchangeFrom calls the page's JavaScript interface directly, as the page's button would.
        ShopExchangeActivity exchange = exchangeFrom(detail);
        assertEquals("13700000501", text(exchange, R.id.tv_user_mobile));
        // Each field is filled on its own screen, and that screen's result is handed back to the
        // exchange screen.
        setInfo(exchange, R.id.rl_user_name, "张三");
        setInfo(exchange, R.id.rl_user_address, "人民路 1 号");
        tap(exchange.findViewById(R.id.btn_exchange));
        waitFor(exchange::isFinishing);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());

        // The same good is exchanged a second time with the same details.
        exchange = exchangeFrom(detail);
        setInfo(exchange, R.id.rl_user_name, "张三");
        setInfo(exchange, R.id.rl_user_address, "人民路 1 号");
        tap(exchange.findViewById(R.id.btn_exchange));
        // exchange is assigned twice, so the lambda below needs this copy that is never
        // reassigned.
        ShopExchangeActivity second = exchange;
        waitFor(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        // A refused exchange leaves the screen open.
        assertFalse(second.isFinishing());

        tap(me.findViewById(R.id.user_center_list_exchange));
        MyCartActivity cart = screens.launch(MyCartActivity.class, next(MyCartActivity.class));
        waitForText(cart.getWindow().getDecorView(), "帆布包");
        // The cart lists the exchanged good together with 60.
        assertTrue(texts(cart.getWindow().getDecorView()).contains("60"));
    }

    @Test
    public void aLotteryIsDrawnByShakingAndItsPrizeIsClaimedAmongTheGifts() throws Exception {
        member("13700000502");
        View me = tab(R.id.rb_tab_i);
        // more() opens the shop, then the full lottery list from the shop, and there taps the
        // named lottery.
        more(me, R.id.choujiang_more_luck, "蓝牙耳机");
        LuckyActivity lucky = screens.launch(LuckyActivity.class, next(LuckyActivity.class));
        waitFor(() -> "蓝牙耳机".equals(text(lucky, R.id.lucky_name)));
        // A losing draw shows a dialog that must be dismissed before the phone is shaken a second
        // time; the test expects the next draw to win.
        String drawn = shake(lucky);
        if (drawn.startsWith("很遗憾")) {
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.lucky_failed_dialog_konw));
            drawn = shake(lucky);
        }
        assertEquals("恭喜您抽中蓝牙耳机，奖品已放入我的礼包", drawn);

        tap(me.findViewById(R.id.user_center_list_gift));
        MyGiftAvtivity gifts = screens.launch(MyGiftAvtivity.class, next(MyGiftAvtivity.class));
        ListView list = gifts.findViewById(R.id.lv_load_more_list_view);
        PtrFrameLayout refresh = gifts.findViewById(R.id.pcfl_load_more_list_view_ptr_frame);
        // items() counts the adapter without its header and footer rows. The list must hold both
        // gifts and the refresh must be over before any tap.
        waitFor(() -> items(list) == 2 && !refresh.isRefreshing());
        // The footer's "no more" text shows that loading has finished.
        waitForText(gifts.getWindow().getDecorView(), "没有更多了");
        // Waits long enough that the app's click throttle does not drop the item tap.
        Screens.waitOutClickThrottle();
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Claiming a gift shows a toast and removes it from the list, so the count goes from 2 to
        // 1.
        waitFor(() -> "兑换成功".equals(ShadowToast.getTextOfLatestToast()) && items(list) == 1);

        tap(me.findViewById(R.id.user_center_list_exchange));
        MyCartActivity cart = screens.launch(MyCartActivity.class, next(MyCartActivity.class));
        // The claimed gift then shows among the member's exchanges.
        waitForText(cart.getWindow().getDecorView(), "新人礼包");
    }

    @Test
    public void aCommentOnAGoodIsListedUnderIt() throws Exception {
        member("13700000503");
        View me = tab(R.id.rb_tab_i);
        more(me, R.id.choujiang_more_exchange, "电影票");
        ShopDetailActivity detail = screens.launch(ShopDetailActivity.class, next(ShopDetailActivity.class));
        // The comment count shows 0 and the button is enabled only after the good's details have
        // loaded.
        waitFor(() -> "0".equals(text(detail, R.id.btn_comment)) && detail.findViewById(R.id.btn_comment).isEnabled());
        // comment() opens the bottom dialog, types the text, sends it and waits for the dialog to
        // close.
        comment(detail, "周末就去看电影");

        tap(detail.findViewById(R.id.btn_comment));
        NewsCommentActivity comments = screens.launch(NewsCommentActivity.class, next(NewsCommentActivity.class));
        waitForText(comments.getWindow().getDecorView(), "周末就去看电影");
        // The listed comment carries the member's nickname, which follows the phone-suffix rule.
        assertTrue(texts(comments.getWindow().getDecorView()).contains("用户0503"));
    }

    // ------------------------------------------------------------ 96: the member's pages

    @Test
    public void theMembersCommentsMessagesActivitiesAndFavouritesAreListed() {
        // A favourite is saved straight into the local database before any screen opens; the
        // favourites page lists it later.
        NewsItem saved = new NewsItem();
        saved.setNews_id(2009);
        saved.setTitle("本地：老城区雨污分流改造完工");
        MyDBHelper.createDB().save(saved);
        View me = tab(R.id.rb_tab_i);
        // This is an existing member on the server, with three comments already there.
        signIn(me, "13800000001", "reader2026");
        assertEquals("老读者", text(me, R.id.tv_user_nick_name));
        HashMap<String, String> article = new HashMap<>();
        article.put("news_id", "2010");
        // The comment screen takes the article as a map under "data" that holds its news_id.
        comment(screens.launch(NewsCommentActivity.class, new Intent(main, NewsCommentActivity.class)
                .putExtra("data", article)), "食堂的菜很实惠");

        tap(me.findViewById(R.id.user_center_comment));
        MyCommentAvtivity mine = screens.launch(MyCommentAvtivity.class, next(MyCommentAvtivity.class));
        ListView comments = mine.findViewById(R.id.lv_load_more_list_view);
        waitForText(comments, "食堂的菜很实惠");
        // titles() reads only the visible rows, in order, and skips rows without a title view.
        assertEquals(List.of("【原文】本地：社区食堂开到家门口", "【原文】一季度消费市场稳中有升", "【原文】地铁新线开通试运营"),
                titles(comments, R.id.item_comment_title));
        // a comment on a link item (type 2) has no screen of its own, so a tap on it opens none
        article.put("news_id", "2005");
        // The second comment goes on article 2005.
        comment(screens.launch(NewsCommentActivity.class, new Intent(main, NewsCommentActivity.class)
                .putExtra("data", article)), "指南很全");
        tap(me.findViewById(R.id.user_center_comment));
        MyCommentAvtivity again = screens.launch(MyCommentAvtivity.class, next(MyCommentAvtivity.class));
        ListView linked = again.findViewById(R.id.lv_load_more_list_view);
        tapRow(linked, "指南很全");
        // Drains every recorded started intent and requires each one to name a target screen.
        for (Intent opened; (opened = shadowOf(again).getNextStartedActivity()) != null; ) {
            assertNotNull("a screen with no target", opened.getComponent());
        }

        tap(me.findViewById(R.id.user_center_msg));
        MyMessageAvtivity messages = screens.launch(MyMessageAvtivity.class, next(MyMessageAvtivity.class));
        waitForText(messages.getWindow().getDecorView(), "消息：积分商城上新啦");
        assertTrue(texts(messages.getWindow().getDecorView()).contains("消息：客户端新版本发布"));

        tap(me.findViewById(R.id.user_center_list_activity));
        ActivityActivity activities = screens.launch(ActivityActivity.class, next(ActivityActivity.class));
        waitForText(activities.getWindow().getDecorView(), "活动：新春摄影大赛征稿");
        // The activities page lists activities only, not messages.
        assertFalse(texts(activities.getWindow().getDecorView()).contains("消息：积分商城上新啦"));

        tap(me.findViewById(R.id.user_center_favorite));
        MyFavoriteActivity favourites = screens.launch(MyFavoriteActivity.class, next(MyFavoriteActivity.class));
        ListView list = favourites.findViewById(R.id.lv_my_favorite);
        tapRow(list, "本地：老城区雨污分流改造完工");
        // Tapping a favourite opens the news detail for the saved news_id 2009.
        assertEquals(2009, next(NewsDetailActivity.class).getLongExtra("news_id", 0));
        View row = row(list, "本地：老城区雨污分流改造完工");
        // the long press is taken, so letting go does not open the news behind the dialog
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, row, list.getPositionForView(row), 0));
        // Confirming the delete empties both the list and the local database, and the empty-list
        // tip then shows.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.positive));
        assertEquals(View.VISIBLE, favourites.findViewById(R.id.tv_my_favorite_tips).getVisibility());
        assertTrue(MyDBHelper.createDB().findAll(NewsItem.class).isEmpty());
    }

    // ------------------------------------------------------------ 97: settings

    @Test
    public void theSettingsSetTheFontSizeAndPushAndOfferFeedbackCallUpdateAndAbout() {
        View me = tab(R.id.rb_tab_i);
        tap(me.findViewById(R.id.btn_top_title_bar_right));
        SettingsActivity settings = screens.launch(SettingsActivity.class, next(SettingsActivity.class));
        ListView menu = settings.findViewById(R.id.lv_settings_menu);
        waitFor(() -> row(menu, "正文字号") != null);
        // The default size is labelled 中, and the preference read below falls back to index 1.
        assertEquals("中", text(row(menu, "正文字号"), R.id.tv_menu_item_subtitle));
        tapRow(menu, "正文字号");
        SelectFontSizeActivity font = screens.launch(SelectFontSizeActivity.class, next(SelectFontSizeActivity.class));
        tapRow(font.findViewById(R.id.lv_select_font_size), "特大");
        // Choosing 特大 stores index 3 in the preferences.
        assertEquals(3, Util.readPreferences(settings, "newsContentFontSizeIndex", 1));

        CompoundButton push = row(menu, "推送通知").findViewById(R.id.cb_menu_item_switch);
        assertFalse(push.isChecked());
        // Switching push on enables the push agent.
        tap(push);
        assertTrue(PushAgent.getInstance(settings).isEnabled());

        tapRow(menu, "检查更新");
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        tapRow(menu, "联系我们");
        // Confirming the contact dialog starts a CALL intent for the fixed number.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.positive));
        Intent call = shadowOf(settings).getNextStartedActivity();
        assertEquals("android.intent.action.CALL", call.getAction());
        assertEquals("tel:01234567890", call.getDataString());

        tapRow(menu, "意见反馈");
        FeedbackActivity feedback = screens.launch(FeedbackActivity.class, next(FeedbackActivity.class));
        View form = feedback.getWindow().getDecorView();
        // The feedback form's input is the view whose text is empty when it opens.
        EditText input = (EditText) Screens.findText(form, "");
        input.setText("希望增加夜间模式");
        clickText(form, "发送");
        // The sent feedback then shows in the form's own list of texts.
        assertTrue(texts(form).contains("希望增加夜间模式"));

        tapRow(menu, "关于我们");
        Intent aboutIntent = next(AboutMeActivity.class);
        // The about screen receives its page URL as the "url" extra.
        assertEquals("http://m.data.news.example/about.shtml", aboutIntent.getStringExtra("url"));
        AboutMeActivity about = screens.launch(AboutMeActivity.class, aboutIntent);
        tap(about.findViewById(R.id.rl_about_me_share));
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        // The share board's seventh item (index 6) is copy-link, and item 1 shares to WeChat, as
        // the record checked below shows.
        assertEquals("复制链接", board.getListView().getAdapter().getItem(6));
        shadowOf(board).clickOnItem(1);
        TestServer.idle();
        // The last share record holds the platform and title of this share.
        UMSocialService.Record shared = UMSocialService.getRecords().get(UMSocialService.getRecords().size() - 1);
        assertEquals(SHARE_MEDIA.WEIXIN, shared.platform);
        assertEquals(about.getString(R.string.about_me_share_title), shared.title);
        assertFalse(about.isShareDialogShowing());
        tap(about.findViewById(R.id.rl_about_me_website));
        // The website row opens the test server's base URL plus "m/" in the app's web view.
        assertEquals(TestServer.start().baseUrl() + "m/", next(WebViewActivity.class).getStringExtra("url"));
    }

    // ------------------------------------------------------------ helpers

    private View tab(int id) {
        // Builds the channel extra from the raw default_channel list, keeping only the items
        // selected with 1, and launches a new MainActivity with it. It then taps the tab and
        // returns the view of the fragment shown in the container, or fails if none is visible.
        Context app = RuntimeEnvironment.getApplication();
        ArrayList<ChannelItem> channels = new ArrayList<>();
        for (ChannelItem item : Util.decodeJSONARRAY(Util.getFromRaw(app, R.raw.default_channel), ChannelItem.class)) {
            if (item.getSelected() == 1) {
                channels.add(item);
            }
        }
        main = screens.launch(MainActivity.class,
                new Intent(app, MainActivity.class).putParcelableArrayListExtra("channelSelectedList", channels));
        tap(main.findViewById(id));
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fl_fragment_container && !fragment.isHidden()) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab shown");
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Asks for an SMS code for the phone and returns the one the server sent. */
    private static String smsCode(UserRegisterActivity register, String phone) {
        tap(register.findViewById(R.id.btn_user_sign_up_get_code));
        waitFor(() -> TestServer.lastLog("SMS " + phone + " ") != null
                && "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The log line reads "SMS", the phone and then the code, so token 2 of the space split is
        // the code.
        return TestServer.lastLog("SMS " + phone + " ").split(" ")[2];
    }

    /** Opens the sign-in screen from the Me tab's header. */
    private UserLoginActivity openLogin(View me) {
        tap(me.findViewById(R.id.layout_user_info));
        return screens.launch(UserLoginActivity.class, next(UserLoginActivity.class));
    }

    /** The sign-in screen's result reaches the Me tab. */
    private void signedIn() {
        // Hands RESULT_OK to main with an intent naming the login screen, as the screen started
        // from the Me tab, and the tab then refreshes its header.
        shadowOf(main).receiveResult(new Intent(main, UserLoginActivity.class), Activity.RESULT_OK, null);
    }

    /** Signs in from the Me tab's header with the name and password. */
    private void signIn(View me, String name, String password) {
        // Each call opens a fresh login screen from the header, so the member must be signed out
        // first.
        UserLoginActivity login = openLogin(me);
        type(login, R.id.et_user_sign_in_name, name);
        type(login, R.id.et_user_sign_in_password, password);
        tap(login.findViewById(R.id.btn_user_login));
        waitFor(login::isFinishing);
        signedIn();
    }

    /** A new member, registered with the register page and signed in as the register screen does. */
    private static UserInfo member(String phone) throws Exception {
        // The register form is posted directly and synchronously, with the password md5-hashed.
        TreeMap<String, String> form = new TreeMap<>();
        form.put("user_name", phone);
        form.put("user_pwd", Util.md5(PASSWORD));
        form.put("user_type", "0");
        JSONObject answer = new JSONObject((String) new HttpRequest()
                .postSync("http://m.portal.example/v2/user/register.html", form));
        // The answer's user_info JSON is decoded into the member whose details are stored next.
        UserInfo info = Util.decodeJSON(answer.getString("user_info"), UserInfo.class);
        signedIn(info);
        return info;
    }

    private static void signedIn(UserInfo info) {
        Context app = RuntimeEnvironment.getApplication();
        // These three preferences together make the app treat the member as signed in: the flag,
        // the id and the encoded profile.
        Util.writePreferences(app, "isUserLogin", true);
        Util.writePreferences(app, "user_id", info.getId());
        Util.writePreferences(app, "user_info", Util.encodeJSON(info));
    }

    /** A photo on the device, as the album hands it back. */
    private static ArrayList<String> photo() throws Exception {
        // nanoTime gives each call its own file name; the picture is a 40×30 green PNG written at
        // quality 100.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo-" + System.nanoTime() + ".png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> list = new ArrayList<>();
        list.add(file.getPath());
        return list;
    }

    /** The last item row of the list that shows the text (the first row for null). */
    private static View row(ListView list, String text) {
        // Walks the visible children from the bottom, so the last match wins. A row's position is
        // the first visible position plus its index. Null matches position 0 even if that is a
        // header, while a text matches only at or past the header count.
        for (int i = list.getChildCount() - 1; i >= 0; i--) {
            View child = list.getChildAt(i);
            int position = list.getFirstVisiblePosition() + i;
            if (text == null ? position == 0
                    : position >= list.getHeaderViewsCount() && Screens.findText(child, text) != null) {
                return child;
            }
        }
        return null;
    }

    /** Taps the list's row that shows the text, as a user does. */
    private static void tapRow(ListView list, String text) {
        // Polls until the row is visible. When it is not, the list is scrolled to the top for
        // null, or to its last visible position for a text, which moves further down on each poll.
        waitFor(() -> {
            if (row(list, text) != null) {
                return true;
            }
            // With only one position visible there is nothing to scroll to, so the poll just
            // waits.
            if (list.getLastVisiblePosition() > 0) {
                list.setSelection(text == null ? 0 : list.getLastVisiblePosition()); // the user scrolls
            }
            return false;
        });
        Screens.waitOutClickThrottle();
        View row = row(list, text);
        // The list's own position and item id for the row are passed on, as a real tap would pass
        // them.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        // Runs pending work so that the click's effects are in place before the caller checks
        // them.
        TestServer.idle();
    }

    /** The texts of the views with the id in the list's rows, top to bottom. */
    private static List<String> titles(ListView list, int id) {
        List<String> out = new ArrayList<>();
        // Only the rows that are laid out now are read.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(id);
            if (title != null) {
                out.add(title.getText().toString());
            }
        }
        return out;
    }

    /** The items of the list's adapter, less its header and footer rows. */
    private static int items(ListView list) {
        // A list with header or footer rows wraps its adapter in a HeaderViewListAdapter, and the
        // wrapped count leaves those rows out.
        return list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount()
                : list.getAdapter().getCount();
    }

    /** The subtitle shown on the profile row with the title. */
    private static String subtitle(ListView rows, String title) {
        View row = row(rows, title);
        // Returns null while the row is not visible, which is why the callers compare against a
        // literal with equals.
        return row == null ? null : text(row, R.id.tv_item_subtitle);
    }

    /** Opens the points shop from the Me tab. */
    private ShopActivity shop(View me) {
        tap(me.findViewById(R.id.user_center_list_score));
        ShopActivity shop = screens.launch(ShopActivity.class, next(ShopActivity.class));
        // The shop is returned only after its first page of goods has loaded.
        waitFor(() -> items(shop.findViewById(R.id.lv_load_more_list_view)) > 0);
        return shop;
    }

    /** Writes a comment in the screen's bottom dialog and sends it. */
    private static void comment(Activity screen, String text) {
        tap(screen.findViewById(R.id.btn_write_comment));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must be showing right after the tap, before any text is typed.
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_user_input_comment)).setText(text);
        tap(dialog.findViewById(R.id.btn_comment_commit));
        // only an accepted comment closes the dialog; a points toast may follow its own toast
        waitFor(() -> !dialog.isShowing());
    }

    /** Opens the shop's full list of lotteries or of goods for points, and there the named one. */
    private void more(View me, int button, String name) {
        // The button is on the shop screen, which shop() opens from the Me tab.
        tap(shop(me).findViewById(button));
        ShopMoreAvtivity more = screens.launch(ShopMoreAvtivity.class, next(ShopMoreAvtivity.class));
        tapRow(more.findViewById(R.id.lv_load_more_list_view), name);
    }

    /** Opens the good's page from the shop's first page. */
    private ShopDetailActivity good(ShopActivity shop, String name) {
        tapRow(shop.findViewById(R.id.lv_load_more_list_view), name);
        ShopDetailActivity detail = screens.launch(ShopDetailActivity.class, next(ShopDetailActivity.class));
        WebView page = detail.findViewById(R.id.wv_news_detail_content);
        // The page counts as ready once its data has been loaded into the WebView.
        waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        return detail;
    }

    /** The page's exchange button (its JavaScript calls nativeListener.exchange()). */
    private ShopExchangeActivity exchangeFrom(ShopDetailActivity detail) {
        WebView page = detail.findViewById(R.id.wv_news_detail_content);
        ((ShopDetailActivity.MyJavascriptInterface) shadowOf(page).getJavascriptInterface("nativeListener")).exchange();
        // Runs pending work so that the exchange screen's intent is recorded before next() looks
        // for it.
        TestServer.idle();
        return screens.launch(ShopExchangeActivity.class, next(ShopExchangeActivity.class));
    }

    /** Fills one of the exchange's fields on its own screen. */
    private void setInfo(ShopExchangeActivity exchange, int rowId, String value) {
        tap(exchange.findViewById(rowId));
        Intent intent = next(ShopExchangeSetInfoActivity.class);
        ShopExchangeSetInfoActivity set = screens.launch(ShopExchangeSetInfoActivity.class, intent);
        type(set, R.id.et_modify_text, value);
        tap(set.findViewById(R.id.btn_top_title_bar_right));
        // The set-info screen's result is handed back to the exchange screen, because Robolectric
        // does not deliver it on finish.
        shadowOf(exchange).receiveResult(intent, Activity.RESULT_OK, shadowOf(set).getResultIntent());
    }

    /** Shakes the phone and returns what the lottery's dialog says. */
    private static String shake(LuckyActivity lucky) {
        SensorManager sensors = (SensorManager) lucky.getSystemService(Context.SENSOR_SERVICE);
        // One accelerometer reading of 20 on x and 9.8 on z goes to all listeners registered with
        // the sensor manager.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), new float[] {20f, 0f, 9.8f}).build());
        // The draw's result shows in a dialog, so the wait is for the latest dialog to be showing.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.lucky_info)).getText().toString();
    }

    /**
     * Tapping the header while signed in opens the profile screen, which is returned once
     * launched.
     */
    private UserInfoActivity profile(View me) {
        tap(me.findViewById(R.id.layout_user_info));
        return screens.launch(UserInfoActivity.class, next(UserInfoActivity.class));
    }

    /**
     * Taps the profile row with the title and returns the edit screen it starts.
     */
    private ModifyUserInfoActivity modify(ListView rows, String title) {
        tapRow(rows, title);
        return screens.launch(ModifyUserInfoActivity.class, next(ModifyUserInfoActivity.class));
    }

    /** Taps the title bar's finish button and hands the result back to the profile. */
    private static void finishModifying(UserInfoActivity profile, ModifyUserInfoActivity modify) {
        tap(modify.findViewById(R.id.btn_top_title_bar_right));
        waitFor(modify::isFinishing);
        // The intent names ModifyUserInfoActivity, as the one the profile started did, and carries
        // the edit screen's own result extras.
        shadowOf(profile).receiveResult(new Intent(profile, ModifyUserInfoActivity.class), Activity.RESULT_OK,
                shadowOf(modify).getResultIntent());
    }
}
