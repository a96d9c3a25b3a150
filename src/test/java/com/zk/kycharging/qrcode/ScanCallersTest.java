/*
 * Runs the scanner from each screen that calls it, against a ChargingServer with a logged-in user.
 * scan() taps a caller's scan control, waits for CaptureActivity to start, and lets
 * CaptureActivityTest.pick decode a generated QR code. It then hands the scanner's result code and
 * intent back to the caller. Callers are checked for the screen they start next, for text they
 * show, or, in refuse(), for the app settings opened when permissions are refused.
 */
package com.zk.kycharging.qrcode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.zk.kycharging.Base.MainActivity;
import com.zk.kycharging.R;
import com.zk.kycharging.TestSupport;
import com.zk.kycharging.moudle.ChargingCard.ActivationCardActivity;
import com.zk.kycharging.moudle.Charing.NormalChargingActivity;
import com.zk.kycharging.moudle.QRCode.android.CaptureActivity;
import com.zk.kycharging.moudle.QRCode.encode.CodeCreator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import server.ChargingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scanner's three callers (home tab 1111, records tab 11123, card activation 19). */
@RunWith(RobolectricTestRunner.class)
public class ScanCallersTest {
    private ChargingServer server;

    @Before
    public void start() {
        server = ChargingServer.start();
        TestSupport.loggedIn(server, "13900000001");
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Granting camera, storage and location lets the permission checks pass without the permission
     * prompt.
     */
    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** The next screen the activity starts, waited for up to 10 s (the permission checks and HTTP run off the main thread). */
    private static Intent next(Activity activity) throws Exception {
        // The peek does not consume the intent, so the following get returns it.
        TestSupport.until(() -> shadowOf(activity).peekNextStartedActivity() != null, 10);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps the scan control, picks a QR code of text on the scanner and hands its answer back to the caller. */
    private static void scan(Activity caller, int button, String text) throws Exception {
        caller.findViewById(button).performClick();
        Intent started = next(caller);
        assertEquals(CaptureActivity.class.getName(), started.getComponent().getClassName());
        CaptureActivity scanner = CaptureActivityTest.pick(started, CodeCreator.createQRCode(text, 300, 300, null));
        // Delivers the scanner's outcome as the caller's activity result for the intent it
        // started.
        shadowOf(caller).receiveResult(started, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    private static boolean shows(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gives the home screen's startup requests time to answer.
        TestSupport.settle(1000);
        return main;
    }

    private static ActivationCardActivity activation() {
        return Robolectric.buildActivity(ActivationCardActivity.class, new Intent().putExtra("type", "1")).setup().get();
    }

    @Test
    public void aPileQrOnTheHomeOrRecordsTabOpensThatPlugsChargingScreen() throws Exception {
        // The plug id matches the query part of the scanned link.
        server.list("plugs").add(ChargingServer.obj("plugId", "10086", "stationId", 7, "villageName", "一号小区"));
        grant();
        MainActivity main = main();
        // The home tab's scannumber control opens the charging screen for the plug in the link.
        scan(main, R.id.scannumber, "http://www.chargeapp.example/charging?10086");
        Intent charging = next(main);
        assertEquals(NormalChargingActivity.class.getName(), charging.getComponent().getClassName());
        assertEquals("10086", charging.getStringExtra("plugId"));

        main.findViewById(R.id.bm_find).performClick();
        // The records tab's scan control also accepts this second host.
        scan(main, R.id.scan, "http://beta.chargeapp.example/charging?10086");
        assertEquals("10086", next(main).getStringExtra("plugId"));
        // A link on another host starts nothing and shows the not-recognised text.
        scan(main, R.id.scan, "http://www.example.org/?10086");
        assertTrue(shows(main, "未能识别到示例充电二维码"));
    }

    @Test
    public void aCardQrFillsTheCardNumberOnActivation() throws Exception {
        grant();
        ActivationCardActivity card = activation();
        // A charging link is refused on activation.
        scan(card, R.id.scan, "http://www.chargeapp.example/charging?10086");
        assertTrue(shows(card, "未能识别到示例充电二维码"));
        // A card link fills the card number with its code parameter.
        scan(card, R.id.scan, "http://www.charging.example/charging/mobile?code=88001234");
        assertEquals("88001234", ((EditText) card.findViewById(R.id.cardnumber)).getText().toString());
    }

    /** Taps the scan control and refuses the permissions: the app's settings page opens with the toast. */
    private static void refuse(Activity caller, int button, String toast) throws Exception {
        caller.findViewById(button).performClick();
        assertTrue(next(caller).getComponent().getClassName().endsWith("BridgeActivity")); // the permission question
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.yanzhenjie.permission.bridge")); // refused: its answer, nothing granted
        Intent settings = next(caller);
        // The settings page is opened for this app's package.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.zk.kycharging", settings.getDataString());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedPermissionsOpenTheAppSettingsWithTheToast() throws Exception {
        // No grant() here, so every permission check is refused.
        MainActivity main = main();
        refuse(main, R.id.scannumber, "没有权限无法充电呦");
        // Refusal shows no network message.
        assertFalse(shows(main, "检查网络状态"));
        main.findViewById(R.id.bm_find).performClick();
        refuse(main, R.id.scan, "没有权限无法扫描呦");
        // Each caller uses its own toast text.
        refuse(activation(), R.id.scan, "没有权限无法充电哦");
    }
}
