/*
 * Tests the tip and consult screens for a member whom setUp signs in before every test. The first
 * test fills the tip form and attaches a sound by handing the form a recorder result. It picks a
 * place by fetching the map page and passing its place link to the WebView's client. It then
 * sends, accepts two dialogs, and checks the detail and the member's own tips. The other tests
 * check that the send button stays disabled without a title or body, and that a consult question
 * is listed and opens its detail. root is also used by PlatformTest.
 */
package com.drabetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ralrelin.newsclient.Screens.tap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;

import com.cytero.librarys.views.refresh.PullToRefreshListView;
import com.drabetro.cloud.activities.PersonalToActivity;
import com.drabetro.cloud.activities.broken.BrokeDetailActivity;
import com.drabetro.cloud.activities.broken.BrokeEditActivity;
import com.drabetro.cloud.activities.broken.BrokeMineActivity;
import com.drabetro.cloud.activities.broken.NewsBrokeMapActivity;
import com.drabetro.cloud.activities.consult.ConsultEditActivityTwo;
import com.drabetro.cloud.activities.consult.ConsultTwoDetailActivity;
import com.drabetro.cloud.activities.consult.ConsultTwoTabFragment;
import com.drabetro.cloud.activities.consult.MyConsultTwoActivity;
import com.drabetro.cloud.fragments.BrokeTabFragment;
import com.drabetro.cloud.views.AudioTimeView;
import com.ralrelin.newsclient.Screens;
import com.ralrelin.newsclient.TestServer;
import com.wondertek.cj_yun.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Part C's news tips and government consult, posted by a signed-in member. */
@RunWith(RobolectricTestRunner.class)
public class TipsTest {
    @Rule
    public final Screens screens = new Screens();

    @Before
    public void setUp() {
        LoginTest.signIn(screens, "reader", "news2026");
    }

    @Test
    public void aTipWithASoundAndAPlacePickedOnTheMapIsSentThenShownAndListedAsTheMembersOwn() throws Exception {
        PersonalToActivity tab = LiveTest.host(screens, BrokeTabFragment.class, "爆料");
        TestServer.waitForText(root(tab), "三号线站口早高峰排队过长");
        BrokeEditActivity form = openForm(tab);
        ((Spinner) form.findViewById(R.id.broke_spnnier)).setSelection(0);
        ((EditText) form.findViewById(R.id.newsbrokeedit_title)).setText("滨江公园东门积水");
        ((EditText) form.findViewById(R.id.newsbrokeedit_content)).setText("雨后东门积水很深。");

        // The audio button starts a recorder for a result. The recorder is not run; its result is
        // supplied directly with a file path and a time of 3.
        tap(form.findViewById(R.id.newsbrokeedit_audio));
        // A real temp file with content gives the form a path that exists when it sends the tip.
        File sound = File.createTempFile("tip", ".amr");
        Files.write(sound.toPath(), "stand-in sound".getBytes(StandardCharsets.UTF_8));
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("path", sound.getPath()).putExtra("time", 3));

        tap(form.findViewById(R.id.newsbrokeedit_location_layout));
        Intent open = shadowOf(form).getNextStartedActivityForResult().intent;
        NewsBrokeMapActivity map = screens.launch(NewsBrokeMapActivity.class, open);
        WebView web = map.findViewById(R.id.newsbrokemap_webview);
        String page;
        // The map url may hold non-ASCII characters, so toASCIIString encodes it before the page
        // is fetched.
        try (InputStream in = new URL(URI.create(shadowOf(web).getLastLoadedUrl()).toASCIIString()).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher place = Pattern.compile("href=\"(drabetro://\\?lat=[^\"]+)\"").matcher(page);
        assertTrue(page, place.find());
        // Passing the link to the WebViewClient does what a tap on it would do, and the client
        // sets the map screen's result.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, place.group(1));
        // The map's result code and data are handed to the form by hand, because Robolectric does
        // not route results between activities.
        shadowOf(form).receiveResult(open, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        // The place name from that result fills the location field.
        assertEquals("江城区", Screens.text(form, R.id.newsbrokeedit_location));

        tap(form.findViewById(R.id.newsbrokeedit_send));
        // A send asks for confirmation first; a second dialog follows because a sound is attached,
        // and both must be accepted in this order.
        confirm();
        confirm(); // sending the sound without Wi-Fi
        // A one-element array lets the lambda keep the intent it found, since locals a lambda
        // captures must be effectively final.
        Intent[] shown = new Intent[1];
        TestServer.waitFor(() -> (shown[0] = shadowOf(form).getNextStartedActivity()) != null
                && shown[0].getComponent().getClassName().equals(BrokeDetailActivity.class.getName()));
        BrokeDetailActivity detail = screens.launch(BrokeDetailActivity.class, shown[0]);
        TestServer.waitForText(root(detail), "滨江公园东门积水");
        assertTrue(Screens.texts(root(detail)).containsAll(Arrays.asList("江城区", "民生")));
        ViewGroup body = detail.findViewById(R.id.broke_detail_content);
        // The attached sound is shown as an AudioTimeView, the last child of the body.
        assertTrue(body.getChildAt(body.getChildCount() - 1) instanceof AudioTimeView);

        // The tab's right indicator opens the member's own tips, where the new tip is pending and
        // another member's tip is absent.
        tap(tab.findViewById(R.id.iv_indicatorright));
        BrokeMineActivity mine = screens.launch(BrokeMineActivity.class, Screens.nextStarted(tab));
        TestServer.waitForText(root(mine), "滨江公园东门积水");
        assertTrue(Screens.texts(root(mine)).contains("待处理"));
        assertFalse(Screens.texts(root(mine)).contains("三号线站口早高峰排队过长"));
    }

    @Test
    public void aTipWithoutTitleOrBodyCannotBeSent() {
        PersonalToActivity tab = LiveTest.host(screens, BrokeTabFragment.class, "爆料");
        TestServer.waitForText(root(tab), "三号线站口早高峰排队过长");
        BrokeEditActivity form = openForm(tab);
        ((Spinner) form.findViewById(R.id.broke_spnnier)).setSelection(1);
        ((EditText) form.findViewById(R.id.newsbrokeedit_title)).setText("只有标题");
        // Pending work is run so the button's enabled state reflects the new text before it is
        // checked.
        TestServer.idle();
        assertFalse(form.findViewById(R.id.newsbrokeedit_send).isEnabled());
        ((EditText) form.findViewById(R.id.newsbrokeedit_content)).setText("也有正文");
        ((EditText) form.findViewById(R.id.newsbrokeedit_title)).setText("");
        TestServer.idle();
        // A body without a title also leaves send disabled, so both fields are required.
        assertFalse(form.findViewById(R.id.newsbrokeedit_send).isEnabled());
    }

    @Test
    public void aConsultQuestionIsAskedAndListedInTheMembersConsultCentre() {
        PersonalToActivity consult = LiveTest.host(screens, ConsultTwoTabFragment.class, "问政");
        TestServer.waitForText(root(consult), "夜间公交能否延长到十一点");
        // The tab's select icon opens the question form.
        tap(consult.findViewById(R.id.tab_icselect));
        ConsultEditActivityTwo form = screens.launch(ConsultEditActivityTwo.class, Screens.nextStarted(consult));
        // The title and the body go into the form's two fields.
        LoginTest.submit(form, "江滨路能否增设斑马线", "学校门口车流大，孩子过马路不安全。");
        TestServer.waitFor(form::isFinishing);

        tap(consult.findViewById(R.id.government_my_consult));
        MyConsultTwoActivity mine = screens.launch(MyConsultTwoActivity.class, Screens.nextStarted(consult));
        TestServer.waitForText(root(mine), "江滨路能否增设斑马线");
        // The new question is awaiting acceptance, and another member's question is not listed.
        assertTrue(Screens.texts(root(mine)).contains("待受理"));
        assertFalse(Screens.texts(root(mine)).contains("夜间公交能否延长到十一点"));

        HomeAppTabTest.clickRow(((PullToRefreshListView) mine.findViewById(R.id.my_question_ptrlv)).getRefreshableView(),
                "江滨路能否增设斑马线");
        ConsultTwoDetailActivity detail = screens.launch(ConsultTwoDetailActivity.class, Screens.nextStarted(mine));
        TestServer.waitForText(root(detail), "学校门口车流大，孩子过马路不安全。");
    }

    /** Taps the tab's publish button; the tip form it opens. */
    private BrokeEditActivity openForm(PersonalToActivity tab) {
        tap(tab.findViewById(R.id.broke_publish_btn));
        Intent open = Screens.nextStarted(tab);
        assertEquals(BrokeEditActivity.class.getName(), open.getComponent().getClassName());
        BrokeEditActivity form = screens.launch(BrokeEditActivity.class, open);
        // The form's start-up work is run once before the caller fills its fields.
        TestServer.idle();
        return form;
    }

    /** Taps the confirm button of the dialog shown last. */
    private static void confirm() {
        // getLatestDialog gives the dialog shown most recently; the cast expects an AlertDialog,
        // and the assertion rejects one already dismissed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Tapping the positive button runs its click listener as a user tap does.
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    static View root(Activity activity) {
        // The decor view spans the activity's whole window, so text searches cover all its views
        // except dialogs, which have their own windows.
        return activity.getWindow().getDecorView();
    }
}
