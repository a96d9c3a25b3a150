/*
 * Tests the offline path, where the app talks to a PileServer over Wi-Fi and TCP instead of the
 * server. setUp opens MainActivity while the server is up and then shuts the server out. onWifi
 * sets the shadowed Wi-Fi and connectivity state, and scanned() passes a QR result to the
 * fragments. The tests cover a scan that leads to the charging screen, with a dropped link
 * reported and its network forgotten; a typed number that joins the strongest pile network and
 * opens a monthly screen; a pile that never answers; and a network that cannot be joined.
 */
package com.zk.kycharging.home;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.zk.kycharging.Base.MainActivity;
import com.zk.kycharging.Common.WifiHelper;
import com.zk.kycharging.R;
import com.zk.kycharging.TestSupport;
import com.zk.kycharging.moudle.Charing.MonthlyChargingActivity;
import com.zk.kycharging.moudle.Charing.NormalChargingActivity;
import com.zk.kycharging.moudle.Home.HomeFragment;
import com.zk.kycharging.moudle.InputNum.InputNumActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;
import java.util.Collections;

import pile.PileServer;
import server.ChargingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** No server; the pile's Wi-Fi and its TCP link lead to the charging screen. */
@RunWith(RobolectricTestRunner.class)
public class OfflineChargingTest {
    /**
     * Given to the pile with reply code "1"; the normal charging screen is expected to receive
     * villageName, volumeMoney 8.5 as the "money" extra "8.5", and this whole string unchanged as
     * "chargeMoneyType".
     */
    private static final String RATE = "{\"stationId\":\"S1\",\"villageName\":\"幸福小区\",\"volumeMoney\":8.5,\"unitPrice\":1,\"rate\":\"[]\"}";
    private ChargingServer.User user;
    private MainActivity main;
    /**
     * Stays null unless a test starts a pile, which is why tearDown checks for null before
     * stopping it.
     */
    private PileServer pile;
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The same service is shadowed by onWifi and read by the app and by the assertions.
     */
    private final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

    /** Logged in with the home tab open, then the server goes away (nothing answers the network check). */
    @Before
    public void setUp() throws Exception {
        Screen.fresh();
        ChargingServer server = ChargingServer.start();
        user = TestSupport.loggedIn(server, "13900000503");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle(1000);
        // The activity was built while the server was up, so login and the home tab loaded; only
        // after that is the server stopped and the property pointed at port 1.
        server.stop();
        System.setProperty("kycharging.server", "http://127.0.0.1:1");
    }

    @After
    public void tearDown() {
        if (pile != null) {
            pile.stop();
        }
    }

    /** The phone is connected to this Wi-Fi network (null: to none). */
    private void onWifi(String ssid) {
        // A new WifiInfo on each call, so an earlier SSID does not remain when ssid is null.
        WifiInfo info = ShadowWifiInfo.newInstance();
        if (ssid != null) {
            shadowOf(info).setSSID(ssid);
        }
        shadowOf(wifi).setConnectionInfo(info);
        // The same value is set as the active network and as the TYPE_WIFI network, so both
        // lookups see the same state: null when no network, connected Wi-Fi when an SSID is given.
        NetworkInfo net = ssid == null ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(net);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, net);
    }

    private Intent next() throws Exception {
        // Asserting the wait means a timeout fails here, and not as a null dereference on the next
        // line.
        assertTrue(Screen.until(() -> shadowOf(main).peekNextStartedActivity() != null));
        return shadowOf(main).getNextStartedActivity();
    }

    private void scanned(String qr) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Request code 1111 and the "codedContent" extra carry the scanned text, and every
            // attached fragment gets them, so whichever one handles scans receives it.
            f.onActivityResult(1111, Activity.RESULT_OK, new Intent().putExtra("codedContent", qr));
        }
    }

    @Test
    public void aScannedPlugGoesThroughThePileToItsScreenAndADroppedLinkIsReported() throws Exception {
        pile = PileServer.start("1", RATE);
        // With Wi-Fi off, the first scan is expected only to switch it on; the broadcast below is
        // the system's report of that, and the toast is expected after it.
        wifi.setWifiEnabled(false);
        scanned("http://www.chargeapp.example/charging?P1001");
        assertTrue(wifi.isWifiEnabled()); // the scan only switched Wi-Fi on; the system then reports it
        app.sendStickyBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        TestSupport.settle(0);
        assertEquals("WiFi 已经打开", ShadowToast.getTextOfLatestToast());

        // For the second scan the phone is on the pile's network, with a configuration added
        // through WifiHelper, so the scan goes on to the pile.
        onWifi("zkCZhongkaiTelc01");
        wifi.addNetwork(WifiHelper.getConfig(2, "zkCZhongkaiTelc01", "pw"));
        scanned("http://www.chargeapp.example/charging?P1001");
        Intent charging = next();
        assertEquals(NormalChargingActivity.class.getName(), charging.getComponent().getClassName());
        assertEquals("幸福小区", charging.getStringExtra("villageName"));
        assertEquals("8.5", charging.getStringExtra("money"));
        assertEquals(RATE, charging.getStringExtra("chargeMoneyType"));
        // The first command starting "223," is split at commas; field 3 must hold the plug and
        // field 6 the user's id.
        String[] sent = pile.received.stream().filter(c -> c.startsWith("223,")).findFirst().get().split(",");
        assertEquals("P1001", sent[3]); // the plug and the user went to the pile in the 223
        assertEquals("" + user.id, sent[6]);

        // After the pile closes the link, a toast is expected and the configured network list must
        // be empty.
        pile.drop();
        assertTrue(Screen.until(() -> "连接请求已断开".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(wifi.getConfiguredNetworks().isEmpty()); // the pile's Wi-Fi is forgotten
    }

    @Test
    public void typedInThePilesStrongestWifiIsJoinedAndAMonthlyCardOpensItsScreen() throws Exception {
        // Reply code "4" with card data is expected to lead to the monthly screen, with cardNo YK1
        // as "cardNumber" and "notline" set to "1".
        pile = PileServer.start("4", "{\"stationId\":\"S2\",\"stationName\":\"二号站\",\"payMoney\":\"30.00\",\"cardNo\":\"YK1\","
                + "\"id\":\"7\",\"validCycle\":\"30\",\"remainderNum\":\"-1\",\"singleMaxTime\":120}");
        onWifi(null);
        // Signal levels of -80, -30 and -40 dBm; the -40 pile network is expected to be chosen,
        // over the weaker -80 pile network and over the stronger -30 network that is not a pile's.
        shadowOf(wifi).setScanResults(Arrays.asList(ShadowScanResult.newInstance("zkFZhongkaiTelc02", "b2", "[WPA2-PSK-CCMP]", -80, 2412),
                ShadowScanResult.newInstance("Home", "b0", "[WPA2-PSK-CCMP]", -30, 2412),
                ShadowScanResult.newInstance("zkCZhongkaiTelc01", "b1", "[WPA2-PSK-CCMP]", -40, 2412)));
        InputNumActivity a = Robolectric.buildActivity(InputNumActivity.class).setup().get();
        ((TextView) a.findViewById(R.id.inputnumber_edt)).setText("P2002");
        a.findViewById(R.id.textnextallow).performClick();
        assertTrue(Screen.until(() -> shadowOf(wifi).getLastEnabledNetwork() != null));
        // The SSID in a WifiConfiguration carries literal quotes, as Android stores it.
        assertEquals("\"zkCZhongkaiTelc01\"", shadowOf(wifi).getWifiConfiguration(shadowOf(wifi).getLastEnabledNetwork().first).SSID);
        onWifi("zkCZhongkaiTelc01"); // the phone joins it; after the app's 10 s wait the session starts
        Intent charging = next();
        assertEquals(MonthlyChargingActivity.class.getName(), charging.getComponent().getClassName());
        assertEquals("YK1", charging.getStringExtra("cardNumber"));
        assertEquals("1", charging.getStringExtra("notline"));
        assertFalse(pile.received.isEmpty());
    }

    @Test
    public void aPileThatNeverAnswersEndsTheWaitAsALostLink() throws Exception {
        System.setProperty("kycharging.pile", "127.0.0.1:1"); // nothing listens there
        onWifi("zkCZhongkaiTelc01");
        scanned("http://www.chargeapp.example/charging?P1001");
        assertTrue(TestSupport.until(() -> "连接请求已断开".equals(ShadowToast.getTextOfLatestToast()), 40));
        // The log count is capped below 1000 entries under the NettyClient tag, so a busy loop of
        // checks would fail the test.
        assertTrue(ShadowLog.getLogsForTag("NettyClient").size() < 1000); // it waited between its checks
    }

    @Test
    public void aPileWifiThatNeverJoinsEndsTheWaitWithAMessage() throws Exception {
        onWifi(null);
        shadowOf(wifi).setScanResults(Collections.singletonList(ShadowScanResult.newInstance("zkCZhongkaiTelc01", "b1", "[WPA2-PSK-CCMP]", -40, 2412)));
        shadowOf(wifi).setAddNetworkFailure(); // the pile's Wi-Fi cannot be joined
        scanned("http://www.chargeapp.example/charging?P1001");
        // The failure message must show on the main window, and no HomeFragment may still be
        // loading afterwards, so the failure ends the wait.
        assertTrue(Screen.until(() -> Screen.texts(main.getWindow().getDecorView()).contains("连接充电WIFI失败，请重试")));
        assertFalse(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HomeFragment && ((HomeFragment) f).isLoading()));

        // The typed-number path must end the same way: the same message on InputNumActivity, and
        // isLoading false.
        InputNumActivity a = Robolectric.buildActivity(InputNumActivity.class).setup().get();
        ((TextView) a.findViewById(R.id.inputnumber_edt)).setText("P1001");
        a.findViewById(R.id.textnextallow).performClick();
        assertTrue(Screen.until(() -> Screen.texts(a.getWindow().getDecorView()).contains("连接充电WIFI失败，请重试")));
        assertFalse(a.isLoading());
    }
}
