/*
 * Drives the volunteer screens end to end under Robolectric, which records an activity start but
 * does not perform it, so tests take each started intent with Screens.next and launch it
 * themselves through the Screens rule. The h1600dp qualifier gives a tall window, so more list
 * rows are laid out as children where row() can find them, and FrameScroller lets pull-to-refresh
 * scrolls finish. Forms are filled by tapping rows of lv_normal that open InputActivity, a pick
 * dialog or a date-and-time dialog. answer() returns a result screen's outcome to the screen that
 * asked for it, and most checks wait through TestServer until the expected text shows.
 */
package com.ralrelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TimePicker;

import com.ralrelin.news.NewsDetailActivity;
import com.ralrelin.newsclient.R;
import com.ralrelin.newsclient.Screens;
import com.ralrelin.newsclient.TestServer;
import com.ralrelin.pickphoto.AlbumActivity;
import com.ralrelin.utils.Util;
import com.ralrelin.volunteer.ActivityActivity;
import com.ralrelin.volunteer.ActivityMyActivity;
import com.ralrelin.volunteer.ActivityNearbyActivity;
import com.ralrelin.volunteer.CreateActivityActivity;
import com.ralrelin.volunteer.InputActivity;
import com.ralrelin.volunteer.LoginActivity;
import com.ralrelin.volunteer.NoticeActivity;
import com.ralrelin.volunteer.QRCodeActivity;
import com.ralrelin.volunteer.RegisterStepOneActivity;
import com.ralrelin.volunteer.UserCenterActivity;
import com.ralrelin.volunteer.VolunteerMainActivity;
import com.ralrelin.volunteer.VolunteerNewsActivity;
import com.ralrelin.volunteer.VolunteerPersonListAcitvity;
import com.ralrelin.volunteer.VolunteerTeamActivity;
import com.ralrelin.volunteer.VolunteerTeamActivityDetailActivity;
import com.ralrelin.volunteer.VolunteerTeamAllActivity;
import com.ralrelin.volunteer.VolunteerTeamDetailActivity;
import com.ralrelin.volunteer.VolunteerTeamSendSummaryActivity;
import com.tallalix.zbar.scan.CaptureActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.function.Consumer;

/**
 * Part B's volunteer module, started at VolunteerMainActivity by explicit intent,
 * against the stand-in server's volunteer pages; and the checks of its forms.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OldStartTest.FrameScroller.class, qualifiers = "h1600dp")
public class VolunteerTest {

    @Rule
    public final Screens screens = new Screens();
    /**
     * Application context used to read and write the module's preferences and to place the test
     * photo.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void homeShowsTheBannerTheGridTheActivitiesAndNewsAndOpensAnActivity() {
        VolunteerMainActivity home = screens.launch(VolunteerMainActivity.class, null);
        // The banner, activity list and news load in separate requests, so each of the three texts
        // is waited for separately.
        View root = root(home);
        TestServer.waitForText(root, "滨江公园环保清洁");
        TestServer.waitForText(root, "全市志愿者服务月启动");
        TestServer.waitForText(root, "社区志愿者为老人送年货");
        // The home grid's cells are the entry points that fromHome taps in later tests.
        assertTrue(Screens.texts(find(root, GridView.class)).contains("志愿团体"));

        // The detail screen fills in after its own request, so the location is waited for rather
        // than read at once.
        Activity detail = open(root, "滨江公园环保清洁", VolunteerTeamActivityDetailActivity.class);
        TestServer.waitFor(() -> "滨江公园东门".equals(Screens.text(detail, R.id.activityLocationTV)));
    }

    @Test
    public void loginFromTheUserCentreEntrySignsTheVolunteerIn() {
        VolunteerMainActivity home = screens.launch(VolunteerMainActivity.class, null);
        GridView grid = find(root(home), GridView.class);
        // While signed out this cell leads to LoginActivity, which answer() launches and
        // completes.
        tapItem(grid, "个人中心");
        answer(home, LoginActivity.class, login -> {
            // The login button stays disabled until both fields hold text.
            assertFalse(login.findViewById(R.id.btn_user_login).isEnabled());
            type(login, R.id.et_user_sign_in_name, "13900000002");
            type(login, R.id.et_user_sign_in_password, "123456");
            login.findViewById(R.id.btn_user_login).performClick();
        });
        // Signing in as 13900000002 stores that volunteer's code, V0002.
        assertEquals("V0002", Util.readPreferences(app, "volunteerCode", ""));
        // Once signed in, the same cell starts UserCenterActivity instead.
        tapItem(grid, "个人中心");
        Screens.next(UserCenterActivity.class);
    }

    @Test
    public void loginIsRefusedWithAnEmptyPasswordAndAWrongOne() {
        LoginActivity login = screens.launch(LoginActivity.class, null);
        type(login, R.id.et_user_sign_in_name, "13900000002");
        // With only the phone typed, the button is still disabled.
        assertFalse(login.findViewById(R.id.btn_user_login).isEnabled());
        type(login, R.id.et_user_sign_in_password, "654321");
        login.findViewById(R.id.btn_user_login).performClick();
        TestServer.waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login leaves the screen open.
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerSignsTheNewVolunteerInWithTheTeamPicked() {
        LoginActivity login = screens.launch(LoginActivity.class, null);
        login.findViewById(R.id.btn_top_title_bar_right).performClick();
        answer(login, RegisterStepOneActivity.class, form -> {
            input(form, "手机号码", "13900000100");
            input(form, "姓名", "周新");
            pick(form, "性别", "女");
            // The birth date is accepted with the dialog's initial value.
            tapRow(form, "出生日期");
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            pick(form, "证件类型", "身份证");
            input(form, "证件号码", "340100200001010020");
            tapRow(form, "注册地");
            // This dialog is confirmed through its own view with id positive, not an AlertDialog
            // button.
            ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
            tapRow(form, "所属团体");
            // The team list is a result screen of the form, so the picked team's name comes back
            // through answer().
            answer(form, VolunteerTeamActivity.class, teams -> tapItem(find(root(teams), ListView.class),
                    "黄山旅游志愿者协会"));
            form.findViewById(R.id.btn_top_title_bar_right).performClick();
        });
        String code = Util.readPreferences(app, "volunteerCode", "");
        // The server logs the new volunteer's phone followed by the code it issued; that code must
        // equal the one stored locally.
        assertTrue(TestServer.lastLog("VOLUNTEER 13900000100 ").endsWith(" " + code));
        assertTrue(Util.readPreferences(app, "volunteer_info", "").contains("黄山旅游志愿者协会"));
    }

    @Test
    public void registerIsRefusedWithAnEmptyPhone() {
        RegisterStepOneActivity form = screens.launch(RegisterStepOneActivity.class, null);
        input(form, "姓名", "周新");
        form.findViewById(R.id.btn_top_title_bar_right).performClick();
        // Lets pending work run before the toast is read.
        TestServer.idle();
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void activitiesByStatusNearbyAndMineAndApplying() {
        signIn("13900000001");
        ViewPager pager = find(root(fromHome("全部活动", ActivityActivity.class)), ViewPager.class);
        String[] shown = {"滨江公园环保清洁", "地铁站文明引导", "图书馆读书分享会"};
        for (int i = 0; i < 3; i++) {
            int tab = i;
            // instantiateItem gives the fragment of each tab, whose view appears only after the
            // pager shows it.
            Fragment page = (Fragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, tab);
            pager.setCurrentItem(tab);
            TestServer.waitFor(() -> page.getView() != null && Screens.texts(page.getView()).contains(shown[tab]));
            // Each tab must not show the next tab's activity; (tab + 1) % 3 wraps, so the last tab
            // is checked against the first one's.
            assertFalse(Screens.texts(page.getView()).contains(shown[(tab + 1) % 3]));
        }

        // The nearby list reads these coordinates; with 117.29, 31.86 the community activity is
        // listed and the Huangshan one is not.
        Util.writePreferences(app, "city_location_lng", 117.29f);
        Util.writePreferences(app, "city_location_lat", 31.86f);
        View nearby = root(fromHome("附近活动", ActivityNearbyActivity.class));
        TestServer.waitForText(nearby, "社区敬老院陪伴");
        assertFalse(Screens.texts(nearby).contains("黄山景区志愿导览"));
        Activity detail = open(nearby, "社区敬老院陪伴", VolunteerTeamActivityDetailActivity.class);
        // The button first offers to apply and reads 已报名 once the application goes through.
        TestServer.waitFor(() -> "我要报名".equals(Screens.text(detail, R.id.hdztTV)));
        detail.findViewById(R.id.hdztTV).performClick();
        TestServer.waitFor(() -> "已报名".equals(Screens.text(detail, R.id.hdztTV)));
        // The applied-for activity then shows in the user's own list.
        TestServer.waitForText(root(fromHome("我的活动", ActivityMyActivity.class)), "社区敬老院陪伴");
    }

    @Test
    public void createAnActivityThatThenListsAsMine() {
        signIn("13900000001");
        fromHome("全部活动", ActivityActivity.class).findViewById(R.id.btn_top_title_bar_right).performClick();
        // The create button only starts an intent, which is launched here.
        CreateActivityActivity form = screens.launch(CreateActivityActivity.class,
                Screens.next(CreateActivityActivity.class));
        input(form, "活动名称", "湖边植树");
        pick(form, "活动类型", "志愿服务");
        LocalDate day = LocalDate.now();
        // Times are relative to today, so their order holds on any run: applications open
        // yesterday at 8, close tomorrow at 18, and the activity runs from 9 to 17 the day after
        // tomorrow.
        dateTime(form, "报名开始时间", day.minusDays(1), 8);
        dateTime(form, "报名截止时间", day.plusDays(1), 18);
        dateTime(form, "活动开始时间", day.plusDays(2), 9);
        dateTime(form, "活动结束时间", day.plusDays(2), 17);
        input(form, "活动地点", "翡翠湖");
        input(form, "招募人数", "12");
        input(form, "联系电话", "13900000001");
        input(form, "活动介绍", "在湖边种下一百棵树。");
        form.findViewById(R.id.btn_top_title_bar_right).performClick();
        // The form finishes only once the server accepted it.
        TestServer.waitFor(form::isFinishing);
        TestServer.waitForText(root(fromHome("我的活动", ActivityMyActivity.class)), "湖边植树");
    }

    @Test
    public void createIsRefusedWithAnEmptyNameThenAnEmptyType() {
        signIn("13900000001");
        CreateActivityActivity form = screens.launch(CreateActivityActivity.class, null);
        form.findViewById(R.id.btn_top_title_bar_right).performClick();
        // The form checks its fields in order and toasts about the first empty one, so filling the
        // name moves the complaint to the type.
        assertEquals("活动名称不能为空", ShadowToast.getTextOfLatestToast());
        input(form, "活动名称", "湖边植树");
        form.findViewById(R.id.btn_top_title_bar_right).performClick();
        assertEquals("活动类型不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
    }

    @Test
    public void findATeamViewItAndItsActivities() {
        VolunteerTeamActivity teams = fromHome("志愿团体", VolunteerTeamActivity.class);
        View root = root(teams);
        waitForList(root, "滨江志愿服务队");
        EditText search = teams.findViewById(R.id.icet_search);
        search.setText("阳光");
        // Search runs on the keyboard's search action, not on each change of text.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits until the filter removes a team that does not match.
        TestServer.waitFor(() -> !Screens.texts(root).contains("滨江志愿服务队"));

        Activity team = open(root, "阳光社区志愿者团体", VolunteerTeamDetailActivity.class);
        // The count in the title reads 3 once the team's activities have loaded.
        TestServer.waitFor(() -> "团体活动（3）".equals(Screens.text(team, R.id.activityCountTV)));
        assertEquals("阳光社区志愿者团体", Screens.text(team, R.id.titleTV));
        assertNotNull(((ImageView) team.findViewById(R.id.qrCodeIV)).getDrawable());
        team.findViewById(R.id.activityCountTV).performClick();
        View list = root(screens.launch(VolunteerTeamAllActivity.class,
                Screens.next(VolunteerTeamAllActivity.class)));
        TestServer.waitForText(list, "马拉松赛事服务");
        // The team's list shows only its own activities.
        assertFalse(Screens.texts(list).contains("滨江公园环保清洁"));
    }

    @Test
    public void auditAnApplicantThenCheckHerIn() {
        signIn("13900000001");
        View mine = root(fromHome("我的活动", ActivityMyActivity.class));
        Activity detail = open(mine, "地铁站文明引导", VolunteerTeamActivityDetailActivity.class);
        // The detail reports one applicant waiting for review.
        TestServer.waitFor(() -> "待审核(1人)".equals(Screens.text(detail, R.id.unauditPersonCountTV)));
        detail.findViewById(R.id.unauditPersonCountLL).performClick();
        VolunteerPersonListAcitvity audit = screens.launch(VolunteerPersonListAcitvity.class,
                Screens.next(VolunteerPersonListAcitvity.class));
        View root = root(audit);
        TestServer.waitForText(root, "王芳");
        // The title bar's right button is tapped once before the row's box is checked; only the
        // second tap, with the box checked, is followed by 王芳 leaving the list.
        audit.findViewById(R.id.btn_top_title_bar_right).performClick();
        TestServer.idle();
        find(root, CheckBox.class).setChecked(true);
        audit.findViewById(R.id.btn_top_title_bar_right).performClick();
        TestServer.waitFor(() -> !Screens.texts(root).contains("王芳"));

        detail.findViewById(R.id.signPersonCountLL).performClick();
        Intent signs = Screens.next(VolunteerPersonListAcitvity.class);
        // The intent is kept so the same sign-in list can be launched again at the end.
        VolunteerPersonListAcitvity signIn = screens.launch(VolunteerPersonListAcitvity.class, signs);
        TestServer.waitForText(root(signIn), "李华");
        signIn.findViewById(R.id.btn_top_title_bar_right).performClick();
        answer(signIn, CaptureActivity.class, scan -> {
            // The scan screen takes the code as typed text here; V0003 is the applicant's code.
            type(scan, R.id.b_capture_text, "V0003");
            scan.findViewById(R.id.b_capture_ok).performClick();
        });
        TestServer.waitFor(() -> "签到成功".equals(ShadowToast.getTextOfLatestToast()));
        // A fresh launch of the sign-in list now shows the audited applicant.
        TestServer.waitForText(root(screens.launch(VolunteerPersonListAcitvity.class, signs)), "王芳");
    }

    @Test
    public void sendASummaryWithAPhoto() throws IOException {
        // The summary screen's photo path needs mounted external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        signIn("13900000002");
        View mine = root(fromHome("我的活动", ActivityMyActivity.class));
        Activity detail = open(mine, "图书馆读书分享会", VolunteerTeamActivityDetailActivity.class);
        TestServer.waitForText(root(detail), "分享会气氛热烈，大家交流了读书心得。");
        detail.findViewById(R.id.sendSummaryTV).performClick();
        VolunteerTeamSendSummaryActivity send = screens.launch(VolunteerTeamSendSummaryActivity.class,
                Screens.next(VolunteerTeamSendSummaryActivity.class));
        send.findViewById(R.id.btn_pick_image).performClick();
        // The picker dialog's album button starts AlbumActivity, whose result is handed back by
        // hand below.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_open_ablum).performClick();
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo());
        // the album screen hands back the paths it picked, with its result code 30
        shadowOf(send).receiveResult(Screens.next(AlbumActivity.class), 30,
                new Intent().putStringArrayListExtra("list", photos));
        type(send, R.id.et_content, "植树三十棵，收获满满。");
        send.findViewById(R.id.btn_top_title_bar_right).performClick();
        // Finishing marks the summary as accepted.
        TestServer.waitFor(send::isFinishing);

        // Reopening the detail from the same list shows the new summary text.
        TestServer.waitForText(root(open(mine, "图书馆读书分享会", VolunteerTeamActivityDetailActivity.class)),
                "植树三十棵，收获满满。");
        // The photo was uploaded as picture0 and stored by the server under an upload- name.
        assertTrue(TestServer.lastLog("UPLOAD picture0 ").contains(" bytes -> upload-"));
    }

    @Test
    public void summaryIsRefusedWithAnEmptyText() {
        signIn("13900000002");
        // The activity code is passed directly, skipping the lists.
        VolunteerTeamSendSummaryActivity send = screens.launch(VolunteerTeamSendSummaryActivity.class,
                new Intent(app, VolunteerTeamSendSummaryActivity.class).putExtra("activityCode", "A0004"));
        send.findViewById(R.id.btn_top_title_bar_right).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(send.isFinishing());
    }

    @Test
    public void noticesOfMyActivitiesAndVolunteerNews() {
        signIn("13900000001");
        View news = root(fromHome("志愿新闻", VolunteerNewsActivity.class));
        TestServer.waitForText(news, "志愿者招募：春运服务岗");
        WebView article = open(news, "志愿者招募：春运服务岗", NewsDetailActivity.class)
                .findViewById(R.id.wv_news_detail_content);
        // The article body arrives after a request and is loaded as data, so the test waits for
        // the load.
        TestServer.waitFor(() -> shadowOf(article).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(article).getLastLoadDataWithBaseURL().data.contains("负责问询引导和行李帮扶"));

        UserCenterActivity centre = fromHome("个人中心", UserCenterActivity.class);
        centre.findViewById(R.id.btn_notice).performClick();
        View notices = root(screens.launch(NoticeActivity.class, Screens.next(NoticeActivity.class)));
        waitForList(notices, "集合地点改为地铁站A口。");
        assertTrue(Screens.texts(notices).contains("地铁站文明引导"));
        // a pull to refresh shows each notice once
        int shown = find(notices, ListView.class).getAdapter().getCount();
        find(notices, PtrFrameLayout.class).autoRefresh(true);
        waitForList(notices, "集合地点改为地铁站A口。");
        assertEquals(shown, find(notices, ListView.class).getAdapter().getCount());
    }

    @Test
    public void userCentreAndMyQrCode() {
        signIn("13900000001");
        UserCenterActivity centre = fromHome("个人中心", UserCenterActivity.class);
        View root = root(centre);
        TestServer.waitForText(root, "服务时长：36 小时");
        assertTrue(Screens.texts(root).contains("滨江志愿服务队"));
        // the progress dialog of the centre's own information request keeps taps off until it is answered
        TestServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        centre.findViewById(R.id.rb_volunteer_activity_record).performClick();
        TestServer.waitForText(root, "图书馆读书分享会");

        centre.findViewById(R.id.btn_my_qr_code).performClick();
        QRCodeActivity qr = screens.launch(QRCodeActivity.class, Screens.next(QRCodeActivity.class));
        // The QR screen shows the signed-in volunteer's code, V0001 for 13900000001.
        assertEquals("V0001", Screens.text(qr, R.id.b_qr_code_text));
        assertNotNull(((ImageView) qr.findViewById(R.id.b_qr_code_image)).getDrawable());
    }

    // ---------------------------------------------------------------- helpers

    /** Starts the module's home, taps the cell of its grid and starts the screen the tap opens. */
    private <T extends Activity> T fromHome(String cell, Class<T> type) {
        // Each call launches a fresh home screen, so it works after any earlier screen.
        VolunteerMainActivity home = screens.launch(VolunteerMainActivity.class, null);
        tapItem(find(root(home), GridView.class), cell);
        return screens.launch(type, Screens.next(type));
    }

    /** Taps the row of the list under root that shows the text and starts the screen it opens. */
    private <T extends Activity> T open(View root, String row, Class<T> type) {
        tapItem(find(root, ListView.class), row);
        return screens.launch(type, Screens.next(type));
    }

    private static View root(Activity activity) {
        // The decor view covers the whole window, title bar included.
        return activity.getWindow().getDecorView();
    }

    /** Waits until the list under root shows the text and its pull-to-refresh header has closed. */
    private static void waitForList(View root, String text) {
        TestServer.waitForText(root, text);
        PtrFrameLayout ptr = find(root, PtrFrameLayout.class);
        // The header has closed once refreshing stops and the content's top has returned to the
        // frame's top padding.
        TestServer.waitFor(() -> !ptr.isRefreshing() && ptr.getContentView().getTop() == ptr.getPaddingTop());
    }

    /** Logs in through the module's log-in screen (password 123456). */
    private void signIn(String mobile) {
        LoginActivity login = screens.launch(LoginActivity.class, null);
        type(login, R.id.et_user_sign_in_name, mobile);
        type(login, R.id.et_user_sign_in_password, "123456");
        login.findViewById(R.id.btn_user_login).performClick();
        // The login screen finishes only on success, so returning means signed in.
        TestServer.waitFor(login::isFinishing);
    }

    /** Runs the screen the host started for a result, acts on it, and hands its result to the host. */
    private <T extends Activity> void answer(Activity host, Class<T> type, Consumer<T> act) {
        // The intent is taken before launching so it can be matched with the host's request when
        // the result is delivered.
        Intent intent = Screens.next(type);
        T screen = screens.launch(type, intent);
        act.accept(screen);
        TestServer.waitFor(screen::isFinishing);
        // Hands the screen's result code and data to the host as onActivityResult would receive
        // them.
        shadowOf(host).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Lets the host act on the result before the caller continues.
        TestServer.idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A form row typed in on the input screen it opens. */
    private void input(Activity form, String title, String value) {
        tapRow(form, title);
        // The row opens InputActivity for a result; its text comes back to the form through
        // answer().
        answer(form, InputActivity.class, in -> {
            type(in, R.id.et_modify_text, value);
            in.findViewById(R.id.btn_top_title_bar_right).performClick();
        });
    }

    /** A form row chosen from its list. */
    private static void pick(Activity form, String title, String option) {
        tapRow(form, title);
        // The options list of the dialog the row opened.
        tapItem(ShadowDialog.getLatestDialog().findViewById(R.id.lv_pick_dialog), option);
    }

    /** A form row set in its date and time dialog. */
    private static void dateTime(Activity form, String title, LocalDate day, int hour) {
        tapRow(form, title);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(day.getYear(), day.getMonthValue() - 1,
                day.getDayOfMonth());
        ((TimePicker) dialog.findViewById(R.id.timePicker)).setHour(hour);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void tapRow(Activity form, String title) {
        tapItem(form.findViewById(R.id.lv_normal), title);
    }

    /** Taps the row of the list that shows the text. */
    private static void tapItem(View view, String text) {
        AdapterView<?> list = (AdapterView<?>) view;
        // A one-element array lets the lambda store the row it found, as locals captured by a
        // lambda cannot be reassigned.
        View[] row = new View[1];
        TestServer.waitFor(() -> (row[0] = row(list, text)) != null);
        // The position comes from the row itself; the id passed is 0.
        list.performItemClick(row[0], list.getPositionForView(row[0]), 0);
        TestServer.idle();
    }

    private static View row(AdapterView<?> list, String text) {
        // Only laid-out children are searched, so a row scrolled out of view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Screens.findText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The first view of the type under root. */
    private static <T extends View> T find(View root, Class<T> type) {
        // Pre-order depth-first search in which root itself counts; null when no view of the type
        // exists.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A small picture file, as the album hands back. */
    private String photo() throws IOException {
        File file = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8×8 PNG written to the cache directory; its path is what the album result hands
            // back.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
