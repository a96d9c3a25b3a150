/*
 * Online tests of typing a plug number, against a server that setUp seeds with three plugs and a
 * monthly card for the logged-in user. enter() opens InputNumActivity, checks that the next button
 * is hidden while the field is empty, types the number, taps next, waits for the server check and
 * returns the screen. The tests map each plug to the screen it opens or the message it shows. They
 * also cover the screen with no ad and its help link, and the two buttons of HwWifiActivity.
 */
package com.zk.kycharging.home;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zk.kycharging.InDeed.HwWifiActivity;
import com.zk.kycharging.R;
import com.zk.kycharging.TestSupport;
import com.zk.kycharging.moudle.Charing.MonthlyChargingActivity;
import com.zk.kycharging.moudle.Charing.NormalChargingActivity;
import com.zk.kycharging.moudle.InputNum.InputNumActivity;
import com.zk.kycharging.moudle.Web.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

import server.ChargingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A plug number typed in, checked online; the ad strip; the WLAN+ help. */
@RunWith(RobolectricTestRunner.class)
public class PlugChoiceTest {
    /**
     * A new server for each test, seeded in setUp and stopped in tearDown.
     */
    private ChargingServer server;

    @Before
    public void setUp() {
        server = ChargingServer.start();
        ChargingServer.User u = TestSupport.loggedIn(server, "13900000501");
        // Each row holds plugId, stationId and plugStatus: P1001 at S1 with status 1, P2002 at S2
        // with status 1, P3003 at S1 with status 2; P3003 is expected to give the in-use message
        // with error code 0102.
        for (String[] p : new String[][]{{"P1001", "S1", "1"}, {"P2002", "S2", "1"}, {"P3003", "S1", "2"}}) {
            server.list("plugs").add(ChargingServer.obj("plugId", p[0], "stationId", p[1], "villageName", "幸福小区",
                    "unitPrice", new BigDecimal("1.00"), "volumeMoney", new BigDecimal("8.5"), "rate", "[]", "plugStatus", p[2]));
        }
        // A card at station S2 for this user: P2002 at S2 is expected to open the monthly screen,
        // while P1001 at S1 opens the normal one, and validCycle 30 arrives as the int extra
        // "effectDay".
        server.list("monthlyCards").add(ChargingServer.obj("userId", u.id, "cardNo", "YK1", "cardName", "月卡", "stationId", "S2",
                "status", "2", "remainderNum", -1, "payMoney", "30.00", "validCycle", 30, "validStartTime", "2024-01-01", "validEndTime", "2024-01-31"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Types the number on a fresh screen, taps next and returns the screen. */
    private InputNumActivity enter(String plugNo) {
        InputNumActivity a = Robolectric.buildActivity(InputNumActivity.class).setup().get();
        // The wait comes before the visibility check, so the hidden next button reflects the empty
        // field after the screen has loaded.
        TestSupport.settle(500);
        assertEquals(View.GONE, a.findViewById(R.id.textnextallow).getVisibility());
        ((TextView) a.findViewById(R.id.inputnumber_edt)).setText(plugNo);
        a.findViewById(R.id.textnextallow).performClick();
        // Time for the server check of the plug to come back before the caller reads the result.
        TestSupport.settle(1500);
        return a;
    }

    @Test
    public void aKnownPlugOpensItsChargingScreenAndOthersShowTheReason() {
        InputNumActivity a = enter("P1001");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NormalChargingActivity.class.getName(), next.getComponent().getClassName());
        // The online path sends the marker "notoffline" here, where the offline path sends the
        // pile's rate JSON.
        assertEquals("notoffline", next.getStringExtra("chargeMoneyType"));
        assertEquals("S1", next.getStringExtra("stationId"));
        assertTrue(a.isFinishing());

        next = shadowOf(enter("P2002")).getNextStartedActivity();
        assertEquals(MonthlyChargingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("YK1", next.getStringExtra("cardNumber"));
        assertEquals(30, next.getIntExtra("effectDay", 0));

        // An unknown number starts nothing and shows its reason in the window.
        a = enter("P9999");
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(Screen.texts(a.getWindow().getDecorView()).contains("插座不存在，请核对插座编号"));
        assertTrue(Screen.texts(enter("P3003").getWindow().getDecorView()).contains("插座已被使用，请更换其他插座\n(错误码：0102)"));
    }

    @Test
    public void withNoAdTheScreenStaysUsableAndHelpOpensTheManual() {
        InputNumActivity a = Robolectric.buildActivity(InputNumActivity.class).setup().get();
        TestSupport.settle(1000);
        assertNull(((ImageView) a.findViewById(R.id.ad)).getDrawable());
        // If this tap started an activity, the help check below would read that intent first and
        // fail.
        a.findViewById(R.id.ad).performClick(); // no ad: nothing to open
        ((TextView) a.findViewById(R.id.inputnumber_edt)).setText("P1");
        // Even a two-character number is enough to swap the hidden next button for the visible
        // one.
        assertEquals(View.VISIBLE, a.findViewById(R.id.textnextallow).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.textnextban).getVisibility());
        a.findViewById(R.id.getHelp).performClick();
        TestSupport.settle(0);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // Only the end of the URL is checked, so the manual's base address is not part of the
        // test.
        assertTrue(web.getStringExtra("url").endsWith("manual-detail01/manual-detail01"));
    }

    @Test
    public void theWlanPlusHelpOpensWifiSettingsOrGoesBack() {
        HwWifiActivity a = Robolectric.buildActivity(HwWifiActivity.class).setup().get();
        a.findViewById(R.id.gowifisetting).performClick();
        TestSupport.settle(0); // lets ButterKnife's click debounce end
        Intent settings = shadowOf(a).getNextStartedActivity();
        // The system's Wi-Fi settings screen is expected, and the help screen finishes itself
        // after launching it.
        assertEquals("com.android.settings.Settings$WifiSettingsActivity", settings.getComponent().getClassName());
        assertTrue(a.isFinishing());
        // A new activity is built because the first has already finished.
        a = Robolectric.buildActivity(HwWifiActivity.class).setup().get();
        a.findViewById(R.id.backIv).performClick();
        TestSupport.settle(0);
        assertTrue(a.isFinishing());
    }
}
