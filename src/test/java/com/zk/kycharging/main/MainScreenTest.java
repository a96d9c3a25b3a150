/*
 * Covers MainActivity for a logged-in user: the report made to the server on start, the location
 * warning, the bottom tabs, the back-key exit, token expiry and the update check. Each test starts
 * its own ChargingServer and stores a user through TestSupport.loggedIn before opening the
 * activity, because the startup requests need that user. Tab state is judged by finding fragments
 * by type in the support FragmentManager and reading isHidden.
 */
package com.zk.kycharging.main;

import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.zk.kycharging.Base.MainActivity;
import com.zk.kycharging.R;
import com.zk.kycharging.TestSupport;
import com.zk.kycharging.Common.GreenDaoManager;
import com.zk.kycharging.moudle.Home.HomeFragment;
import com.zk.kycharging.moudle.Login.LoginActivity;
import com.zk.kycharging.moudle.Me.MeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.ChargingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen, token expiry and the update check. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private ChargingServer server;

    @Before
    public void start() {
        server = ChargingServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    private MainActivity open() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Startup requests and their answers need this settle time before any assertion can see
        // them.
        TestSupport.settle(1000);
        return a;
    }

    /**
     * Returns the first fragment of the given type, or null; callers dereference the result, so a
     * missing tab fails the test there.
     */
    private static Fragment tab(MainActivity a, Class<?> kind) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void theMainScreenReportsTheUserWarnsOfLocationAndShowsHome() {
        TestSupport.loggedIn(server, "13900000001");
        // Location mode is switched off before the activity opens, so the warning is asked for
        // when the screen starts.
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        MainActivity a = open();
        // The first record in the server's actives list is the one this start sent; its source
        // field arrives as the string 3.
        assertEquals("3", ((java.util.Map<?, ?>) server.list("actives").get(0)).get("source"));
        assertTrue(Shown.texts(a).contains("请打开定位服务或重新开关定位服务!否则将可能无法充电！"));
        // On start only the home tab is shown; the me and message tabs are added but hidden.
        assertFalse(tab(a, HomeFragment.class).isHidden());
        assertTrue(tab(a, MeFragment.class).isHidden());
        assertTrue(tab(a, com.zk.kycharging.moudle.Message.MessageFragment.class).isHidden());
    }

    @Test
    public void aTabShowsItsFragmentAndBackTwiceLeaves() {
        TestSupport.loggedIn(server, "13900000001");
        MainActivity a = open();
        a.findViewById(R.id.bm_me).performClick();
        TestSupport.settle(100);
        // A second tap on the already chosen tab must leave it selected and its fragment shown.
        a.findViewById(R.id.bm_me).performClick();
        TestSupport.settle(100);
        assertTrue(a.findViewById(R.id.bm_me).isSelected());
        assertFalse(tab(a, MeFragment.class).isHidden());
        assertTrue(tab(a, HomeFragment.class).isHidden());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("两秒内再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    @Test
    public void anExpiredTokenAsksToLogInAgain() {
        ChargingServer.User u = TestSupport.loggedIn(server, "13900000001");
        // The server-side token is replaced after the user was stored locally, so the token the
        // app sends no longer matches the server's.
        u.token = "expired";
        MainActivity a = open();
        assertTrue(Shown.texts(a).contains("token过期，请重新登录"));
        Shown.clickInDialog("好的");
        // Confirming the expiry dialog removes the stored user and starts LoginActivity.
        assertNull(GreenDaoManager.getInstance(a).getUser());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theUpdateCheckOffersOnlyANewerVersion() throws Exception {
        TestSupport.loggedIn(server, "13900000001");
        open();
        // With no version added yet, no update alert comes up.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // versionCode 2 makes the offer newer than the installed build, so reopening the screen
        // brings up the dialog titled with versionName 1.1.
        server.list("versions").add(ChargingServer.obj("versionName", "1.1", "versionCode", 2,
                "modifyContent", "修复问题", "downloadUrl", "http://127.0.0.1/app.apk", "apkSize", 20480));
        MainActivity a = open();
        assertEquals("是否升级到1.1版本？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // a forced update (updateStatus 2) is an update that cannot be ignored
        UpdateEntity forced = a.new CustomUpdateParser().parseJson("{\"updateStatus\":2,\"versionName\":\"2.0\"}");
        assertTrue(forced.isHasUpdate());
        assertFalse(forced.isIgnorable());
    }
}
