/*
 * Checks four standalone screens, each launched by its own intent. The shake screen receives a
 * simulated accelerometer event. A page loads HTML into a WebView. The sex picker returns its
 * choice as a result. The credits mall fragment is hosted in PersonalToActivity and signs in once
 * the member does. Robolectric shadows provide the sensor, vibrator and WebView state that the
 * assertions read.
 */
package com.drabetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ralrelin.newsclient.Screens.tap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.view.View;
import android.webkit.WebView;

import com.drabetro.cloud.activities.EditSexActivity;
import com.drabetro.cloud.activities.PersonalToActivity;
import com.drabetro.cloud.activities.ShakeActivity;
import com.drabetro.cloud.activities.WeChatActivity;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.cloud.fragments.DuiBaLinkFragment;
import com.drabetro.cloud.fragments.LinkFragment;
import com.google.gson.Gson;
import com.ralrelin.newsclient.Screens;
import com.ralrelin.newsclient.TestServer;
import com.wondertek.cj_yun.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Part C's small screens, each started by its own intent. */
@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {
    @Rule
    public final Screens screens = new Screens();
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void aShakeVibratesAndOpensTheHalves() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer has to be added to the shadow sensor manager before the activity
        // starts; otherwise getDefaultSensor finds no sensor for the activity to listen to.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ShakeActivity shake = screens.launch(ShakeActivity.class, new Intent(app, ShakeActivity.class));
        // A single event with a y component of 20 is enough for the screen to react as to a shake.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[]{0f, 20f, 9.8f}).build());
        TestServer.waitFor(() -> shake.findViewById(R.id.shake_top_line).getVisibility() == View.VISIBLE);
        // The shadow vibrator records the requested duration, which must be 300 milliseconds.
        assertEquals(300, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void theTwoDimensionCodePageShowsItsHtml() {
        WeChatActivity page = screens.launch(WeChatActivity.class, new Intent(app, WeChatActivity.class));
        WebView web = page.findViewById(R.id.twowei_webview);
        // The HTML may only arrive after a request, so the test waits until a loadDataWithBaseURL
        // call is recorded.
        TestServer.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("关注云上新闻"));
    }

    @Test
    public void editSexHandsBackTheTickedSex() {
        // Gson fills only the gender field, which is the field the picker reads to tick its
        // starting choice.
        AccountEntity account = new Gson().fromJson("{\"gender\":\"男\"}", AccountEntity.class);
        EditSexActivity edit = screens.launch(EditSexActivity.class,
                new Intent(app, EditSexActivity.class).putExtra("accountEntity", account));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.editsex_man_icon).getVisibility());
        tap(edit.findViewById(R.id.editsex_woman));
        // The right-hand indicator confirms the choice; the result code and data are read from the
        // shadow activity.
        tap(edit.findViewById(R.id.tx_indicatorright));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("女", shadowOf(edit).getResultIntent().getStringExtra("sex"));
    }

    @Test
    public void theCreditsMallInItsHostSignsTheMemberInAfterSignIn() throws Exception {
        // The mall is opened before sign-in, so the sign-in that follows must reach the fragment
        // that is already open.
        PersonalToActivity mall = LiveTest.host(screens, DuiBaLinkFragment.class, "积分商城");
        LoginTest.signIn(screens, "reader", "news2026");
        LinkFragment fragment = (LinkFragment) mall.getSupportFragmentManager().findFragmentById(R.id.personal_new);
        // The fragment's WebView must last have loaded the sign-in url carrying the member id
        // c1001.
        String url = shadowOf(fragment.getWebView()).getLastLoadedUrl();
        assertTrue(url, url.contains("credits/duiba/login") && url.contains("memberid=c1001"));
        // The server log line shows that the sign-in was recorded for that member.
        TestServer.waitFor(() -> TestServer.lastLog("INTEGRAL c1001 SYS_LOGIN") != null);
        // The url is fetched from the test server, and its page must show the member's name and
        // the sign-in action.
        try (InputStream in = new URL(url).openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page, page.contains("江城读者") && page.contains("SYS_LOGIN"));
        }
    }
}
