/*
 * Robolectric tests of the home tab in MainActivity, run against a local ChargingServer with one
 * user logged in. setUp resets the screen state, starts the server, logs the user in and grants
 * camera, storage and location permissions; tearDown stops the server. open() builds the activity,
 * lets its loads settle and finds the HomeFragment, and next() waits for a started activity and
 * then takes it. The tests check the newest message shown on the tab, the banner's images and the
 * page its click opens, and which screen each entry button opens.
 */
package com.zk.kycharging.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.youth.banner.Banner;
import com.zk.kycharging.Base.MainActivity;
import com.zk.kycharging.R;
import com.zk.kycharging.TestSupport;
import com.zk.kycharging.moudle.Home.HomeFragment;
import com.zk.kycharging.moudle.Home.MyImageLoader;
import com.zk.kycharging.moudle.InputNum.InputNumActivity;
import com.zk.kycharging.moudle.Message.MessageQueActivity;
import com.zk.kycharging.moudle.QRCode.android.CaptureActivity;
import com.zk.kycharging.moudle.Web.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.ChargingServer;
import server.MainRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    /**
     * A new server for each test, seeded through MainRoutes and stopped in tearDown.
     */
    private ChargingServer server;
    /**
     * Its id addresses the message seeded for the home tab.
     */
    private ChargingServer.User user;
    /**
     * Set by open(); next() reads started activities from it, so open() must run before next().
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Screen.fresh();
        server = ChargingServer.start();
        user = TestSupport.loggedIn(server, "13900000502");
        // Granting these up front lets the scan, number and message taps reach their screens
        // instead of halting at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private HomeFragment open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Gives the tab's server loads time to arrive before the tests read its views.
        TestSupport.settle(1500);
        // The fragment manager may hold several fragments; the first HomeFragment found is
        // returned, and null if none was added.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        return null;
    }

    private String next() throws Exception {
        // peekNextStartedActivity leaves the intent queued, and getNextStartedActivity then takes
        // it, so each call of next() sees the next launch.
        Screen.until(() -> shadowOf(main).peekNextStartedActivity() != null); // permission checks run off the main thread
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theHomeTabShowsTheNewsAndBannerAndOpensItsScreens() throws Exception {
        // Seeded before open() so the tab loads it on creation; a type-1 message is expected under
        // its type label with its remark as the title.
        MainRoutes.message(server, user.id, 1, ChargingServer.obj("remark", "插座P1001开始充电"), "P1001");
        open();
        assertEquals("充电开始", ((TextView) main.findViewById(R.id.message_type)).getText().toString());
        assertEquals("插座P1001开始充电", ((TextView) main.findViewById(R.id.message_title)).getText().toString());
        final List<Object> images = new ArrayList<>();
        Banner banner = main.findViewById(R.id.banner);
        // The subclass records each path before it delegates, so the test can check which images
        // the banner showed, and in what order.
        banner.setImageLoader(new MyImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                images.add(path);
                super.displayImage(context, path, imageView);
            }
        });
        // The pages were already loaded through the old loader, so the banner is restarted for the
        // recording loader to see them.
        banner.start(); // the pages again, now through the recording loader
        TestSupport.settle(100);
        assertEquals(Arrays.asList("http://img.chargeapp.example/banner/1.jpg", "http://img.chargeapp.example/banner/2.jpg"), images);
        ((ViewPager) banner.getChildAt(0)).getChildAt(0).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.chargeapp.example/news/1", web.getStringExtra("url"));

        // Each of these taps goes through next(), which waits, because the launch happens only
        // after an off-thread check.
        main.findViewById(R.id.inputnumber).performClick();
        assertEquals(InputNumActivity.class.getName(), next());
        main.findViewById(R.id.scannumber).performClick();
        assertEquals(CaptureActivity.class.getName(), next());
        main.findViewById(R.id.message_ll).performClick();
        assertEquals(MessageQueActivity.class.getName(), next());
    }

    @Test
    public void aTapChecksTheNetworkOffTheMainThread() throws Exception {
        open();
        main.findViewById(R.id.inputnumber).performClick();
        // A null peek straight after the tap shows the launch was deferred; next() then waits for
        // it.
        assertNull(shadowOf(main).peekNextStartedActivity()); // the tap returned before the check ended
        assertEquals(InputNumActivity.class.getName(), next());
    }
}
