/*
 * Exercises the sign-in screens. A cloud account form refuses a wrong password and accepts the
 * right one. A third-party sign-in button first sends a new identity to a mobile binding form, and
 * later signs that same identity straight in. Sign-in state is read back through AccountUtils. The
 * static helpers are shared with other tests. signIn chains them in the order the screens need:
 * open the login screen, take the form intent it started for a result, submit until the form
 * finishes, then hand RESULT_OK back so the login screen can finish too.
 */
package com.drabetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.ralrelin.newsclient.Screens.tap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.drabetro.cloud.activities.BoundRegistActivity;
import com.drabetro.cloud.activities.LoginActivity;
import com.drabetro.cloud.activities.LoginCloudActivity;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.listener.LoginType;
import com.ralrelin.newsclient.Screens;
import com.ralrelin.newsclient.TestServer;
import com.wondertek.cj_yun.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Part C's sign-in: a cloud account, or QQ / WeChat / Weibo through ShareSDK. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public final Screens screens = new Screens();
    /**
     * AccountUtils is queried with the application context, not with one of the activities under
     * test.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void aCloudAccountSignsInWithItsPasswordAndAWrongOneIsRefused() {
        LoginActivity login = open(screens);
        Intent form = openCloudLogin(login);
        LoginCloudActivity cloud = screens.launch(LoginCloudActivity.class, form);
        submit(cloud, "reader", "wrong");
        // A refused password shows only as a toast, so the test waits for that toast text and then
        // confirms that no member is signed in.
        TestServer.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AccountUtils.isLogin(app));

        submit(cloud, "reader", "news2026");
        // The form finishes itself after the server accepts the password, which happens
        // asynchronously, hence the wait on isFinishing.
        TestServer.waitFor(cloud::isFinishing);
        assertEquals("c1001", AccountUtils.getMemberId(app));
        // Robolectric does not route a result back to the starting activity by itself, so the
        // form's RESULT_OK is delivered to the login screen by hand; the login screen then
        // finishes.
        shadowOf(login).receiveResult(form, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void aNewQqIdentityIsBoundToAMobileNumberThenSignsInAtOnce() {
        LoginActivity login = open(screens);
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_wechat).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_sinaweibo).getVisibility());
        tap(login.findViewById(R.id.login_qq));
        // The binding screen is only started after an asynchronous step, so the test waits for it
        // instead of reading the next started activity at once.
        Intent bind = TestServer.waitForStartedActivity(login);
        assertEquals(BoundRegistActivity.class.getName(), bind.getComponent().getClassName());
        BoundRegistActivity form = screens.launch(BoundRegistActivity.class, bind);
        // Only the mobile number field is filled; passing null leaves the second field alone.
        submit(form, "13900003333", null);
        TestServer.waitFor(form::isFinishing);
        // The member id from the first sign-in is kept, so the later sign-in can be proved to
        // return the same member.
        String member = AccountUtils.getMemberId(app);
        assertEquals("13900003333", AccountUtils.getAccountEntity(app).getMobile());

        // Clearing the stored account signs out locally while the binding stays with the server.
        // The next tap must therefore sign in without showing the binding form.
        AccountUtils.setAccountEntity(login, null);
        LoginActivity again = open(screens);
        tap(again.findViewById(R.id.login_qq));
        TestServer.waitFor(again::isFinishing);
        assertEquals(member, AccountUtils.getMemberId(app));
    }

    static LoginActivity open(Screens screens) {
        Context app = RuntimeEnvironment.getApplication();
        // LoginType.LOGIN is passed under the key LoginType.
        return screens.launch(LoginActivity.class, new Intent(app, LoginActivity.class).putExtra("LoginType", LoginType.LOGIN));
    }

    /** Taps the cloud account button; the intent of the form it opens. */
    static Intent openCloudLogin(LoginActivity login) {
        tap(login.findViewById(R.id.login_cloudaccount));
        // The form is started for a result, so it is taken from the for-result queue; the caller
        // needs the same intent to deliver the result back.
        Intent form = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(LoginCloudActivity.class.getName(), form.getComponent().getClassName());
        return form;
    }

    /** Fills the form's fields (the second when given) and taps its button. */
    static void submit(Activity form, String first, String second) {
        ((EditText) form.findViewById(R.id.c_input1)).setText(first);
        // A null second value leaves c_input2 untouched, which lets one-field forms share this
        // helper.
        if (second != null) {
            ((EditText) form.findViewById(R.id.c_input2)).setText(second);
        }
        tap(form.findViewById(R.id.c_submit));
    }

    /** Signs the cloud account in through the sign-in screens, as a user does. */
    static void signIn(Screens screens, String account, String password) {
        LoginActivity login = open(screens);
        Intent form = openCloudLogin(login);
        LoginCloudActivity cloud = screens.launch(LoginCloudActivity.class, form);
        submit(cloud, account, password);
        // The wait covers the asynchronous sign-in request; the login screen is only handed its
        // result after the form has finished.
        TestServer.waitFor(cloud::isFinishing);
        shadowOf(login).receiveResult(form, Activity.RESULT_OK, null);
    }
}
