/*
 * Drives LoginActivity under Robolectric against a ChargingServer started fresh for each test,
 * with any stored user cleared first, so a test starts logged out unless it calls
 * TestSupport.loggedIn. Each test builds the activity through open, fills fields with type and
 * taps with click, which idles the main looper so posted work runs. HTTP answers come in
 * asynchronously, so their effects are awaited with until rather than asserted at once. Results
 * are read from toasts, dialogs, view visibility, the codes the server recorded in verifyCodes and
 * the next started activity.
 */
package com.zk.kycharging.login;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.refactor.lib.colordialog.PromptDialog;

import com.zk.kycharging.Base.BaseApplication;
import com.zk.kycharging.Base.MainActivity;
import com.zk.kycharging.Common.GreenDaoManager;
import com.zk.kycharging.R;
import com.zk.kycharging.TestSupport;
import com.zk.kycharging.moudle.Login.LoginActivity;
import com.zk.kycharging.moudle.Web.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import server.ChargingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in by SMS code against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Eleven digits; the same string is the key for reading the code the server recorded and the
     * user it holds for this phone.
     */
    private static final String PHONE = "13911112222";
    private ChargingServer server;

    @Before
    public void setUp() {
        server = ChargingServer.start();
        // A stored user makes LoginActivity go straight on to MainActivity, as
        // aStoredUserGoesStraightOnToTheMainScreen shows, so one left by an earlier test would
        // skip the login screen.
        GreenDaoManager.getInstance(RuntimeEnvironment.getApplication()).clearUserDao();
    }

    @After
    public void tearDown() {
        // Each test starts its own server in setUp; JUnit runs this also when the test fails.
        server.stop();
    }

    private LoginActivity open() {
        // setup() runs create, start and resume, so the privacy dialog or a redirect has already
        // happened when open returns.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * setText fires the text watchers at once, which is how typing a phone number makes the
     * get-code link visible without idling.
     */
    private static void type(LoginActivity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(LoginActivity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs what the click posted to the main looper; it does not wait for HTTP answers,
        // which is what until is for.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's HTTP answers come in until done holds (at most 5 s). */
    public static boolean until(Callable<Boolean> done) throws Exception {
        return TestSupport.until(done, 5);
    }

    /**
     * Depth-first search for a TextView whose whole text equals text; isShown is false when the
     * view or any ancestor is not visible, so hidden views never match.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        // The instanceof test is part of the loop condition, so a leaf view ends the loop before
        // the cast is reached.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void getCodeSendsItAndStartsTheCountdownAndABadPhoneGetsTheServersMessage() throws Exception {
        LoginActivity a = open();
        // The code-entry group stays hidden until a phone number is typed.
        assertEquals(View.GONE, a.findViewById(R.id.getcode).getVisibility());
        type(a, R.id.phone, PHONE);
        assertEquals(View.VISIBLE, a.findViewById(R.id.textnextallow).getVisibility());
        click(a, R.id.textnextallow);
        assertTrue(until(() -> "验证码已经发送!".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.VISIBLE, a.findViewById(R.id.getcode).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.notgetcode).getVisibility());
        // The countdown reads 60s right after the send, since the main looper's clock has not been
        // moved yet.
        assertEquals("60s", ((TextView) a.findViewById(R.id.cdm_identifying_code)).getText().toString());
        assertEquals(6, server.verifyCodes.get(PHONE).length());
        type(a, R.id.phone, "");
        // Advancing the looper clock by 60 s lets the countdown finish, so the countdown view can
        // be tapped again, now with the empty phone typed above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        click(a, R.id.cdm_identifying_code);
        assertTrue(until(() -> shows(a.getWindow().getDecorView(), "手机号不能为空")));
    }

    @Test
    public void theRightCodeStoresTheUserAndOpensTheMainScreenAWrongOneSaysSo() throws Exception {
        LoginActivity a = open();
        type(a, R.id.phone, PHONE);
        click(a, R.id.textnextallow);
        assertTrue(until(() -> a.findViewById(R.id.getcode).getVisibility() == View.VISIBLE));
        String code = server.verifyCodes.get(PHONE);
        // Picks a code that surely differs from the real one: 000001 if the server happened to
        // send 000000, otherwise 000000.
        type(a, R.id.checkCode, code.equals("000000") ? "000001" : "000000");
        click(a, R.id.login);
        assertTrue(until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        type(a, R.id.checkCode, code);
        click(a, R.id.login);
        // Success is seen through the stored user, which only exists once the login answer has
        // been handled.
        assertTrue(until(() -> GreenDaoManager.getInstance(a).getUser() != null));
        // The stored signature must be the token the server issued for this phone.
        assertEquals(server.userByPhone(PHONE).token, GreenDaoManager.getInstance(a).getUser().getSignature());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStoredUserGoesStraightOnToTheMainScreen() {
        // The user is stored before the activity is created, so LoginActivity starts MainActivity
        // and finishes while setup runs.
        TestSupport.loggedIn(server, PHONE);
        LoginActivity a = open();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void thePrivacyDialogAgreesOpensTheAgreementOrQuits() {
        LoginActivity a = open();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Agreeing dismisses the dialog; the agreement link underneath then opens WebViewActivity
        // with the agreement page in its url extra.
        ShadowDialog.getLatestDialog().findViewById(R.id.gotodetails).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(a, R.id.text);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("/pages/user-agreement/user-agreement"));
        // A second activity is opened to reach a fresh dialog's close button; closing it finishes
        // both a and b.
        LoginActivity b = open();
        ShadowDialog.getLatestDialog().findViewById(R.id.colsedialog).performClick();
        assertTrue(a.isFinishing() && b.isFinishing());
    }

    @Test
    public void fiveTapsOnTheLogoShowItsDialog() {
        LoginActivity a = open();
        // Four taps do not bring up the PromptDialog; the fifth does.
        for (int i = 0; i < 4; i++) {
            click(a, R.id.testlogin);
        }
        assertFalse(ShadowDialog.getLatestDialog() instanceof PromptDialog);
        click(a, R.id.testlogin);
        assertTrue(ShadowDialog.getLatestDialog() instanceof PromptDialog);
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        LoginActivity a = open();
        // onKeyDown is called directly; the first press only shows the hint toast, and no clock is
        // advanced before the second, so it falls within the two seconds and finishes.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("两秒内再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aDuplicateLaunchClosesWithoutHooksAndIsDestroyedCleanly() {
        // With FLAG_ACTIVITY_BROUGHT_TO_FRONT the activity finishes itself during setup; destroy()
        // is run too, so the test also fails if tearing down such an activity throws.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, intent).setup().destroy().get();
        assertTrue(a.isFinishing());
    }

    @Test
    public void theAppGivesItsContext() {
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.getContext());
    }
}
