package com.zk.kycharging.home;

import android.Manifest;
import android.app.Activity;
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
import com.zk.kycharging.moudle.Charing.NormalChargingActivity;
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

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.ChargingServer;
import server.MainRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 4 job 3: the home tab; issue 5 job 1 from the home tab's scan result. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    private ChargingServer server;
    private ChargingServer.User user;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Screen.fresh();
        org.robolectric.shadows.ShadowLog.stream = System.out;
        server = ChargingServer.start();
        user = TestSupport.loggedIn(server, "13900000502");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private HomeFragment open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle(1500);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return (HomeFragment) f;
            }
        }
        return null;
    }

    private String next() {
        TestSupport.settle(200);
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theHomeTabShowsTheNewsAndBannerAndOpensItsScreens() {
        MainRoutes.message(server, user.id, 1, ChargingServer.obj("remark", "插座P1001开始充电"), "P1001");
        System.out.println("TT " + System.currentTimeMillis() + " 84");
        open();
        System.out.println("TT " + System.currentTimeMillis() + " 86");
        assertEquals("充电开始", ((TextView) main.findViewById(R.id.message_type)).getText().toString());
        System.out.println("TT " + System.currentTimeMillis() + " 88");
        assertEquals("插座P1001开始充电", ((TextView) main.findViewById(R.id.message_title)).getText().toString());
        System.out.println("TT " + System.currentTimeMillis() + " 90");
        final List<Object> images = new ArrayList<>();
        System.out.println("TT " + System.currentTimeMillis() + " 92");
        Banner banner = main.findViewById(R.id.banner);
        System.out.println("TT " + System.currentTimeMillis() + " 94");
        banner.setImageLoader(new MyImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                images.add(path);
                super.displayImage(context, path, imageView);
            }
        });
        System.out.println("TT " + System.currentTimeMillis() + " 102");
        main.getWindow().getDecorView().measure(1080, 1920); // lays out the carousel's pages
        main.getWindow().getDecorView().layout(0, 0, 1080, 1920);
        System.out.println("TT " + System.currentTimeMillis() + " 105");
        assertEquals(Arrays.asList("http://img.chargeapp.example/banner/1.jpg", "http://img.chargeapp.example/banner/2.jpg"), images);
        System.out.println("TT " + System.currentTimeMillis() + " 107");
        ((ViewPager) banner.getChildAt(0)).getChildAt(0).performClick();
        System.out.println("TT " + System.currentTimeMillis() + " 109");
        Intent web = shadowOf(main).getNextStartedActivity();
        System.out.println("TT " + System.currentTimeMillis() + " 111");
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        System.out.println("TT " + System.currentTimeMillis() + " 113");
        assertEquals("http://www.chargeapp.example/news/1", web.getStringExtra("url"));
        System.out.println("TT " + System.currentTimeMillis() + " 115");

        main.findViewById(R.id.inputnumber).performClick();
        System.out.println("TT " + System.currentTimeMillis() + " 118");
        assertEquals(InputNumActivity.class.getName(), next());
        System.out.println("TT " + System.currentTimeMillis() + " 120");
        main.findViewById(R.id.scannumber).performClick();
        System.out.println("TT " + System.currentTimeMillis() + " 122");
        assertEquals(CaptureActivity.class.getName(), next());
        System.out.println("TT " + System.currentTimeMillis() + " 124");
        main.findViewById(R.id.message_ll).performClick();
        System.out.println("TT " + System.currentTimeMillis() + " 126");
        assertEquals(MessageQueActivity.class.getName(), next());
        System.out.println("TT " + System.currentTimeMillis() + " 128");
    }

    @Test
    public void aScannedPlugIsCheckedOnline() {
        server.list("plugs").add(ChargingServer.obj("plugId", "P1001", "stationId", "S1", "villageName", "幸福小区",
                "unitPrice", new BigDecimal("1.00"), "volumeMoney", new BigDecimal("8.5"), "rate", "[]"));
        open().onActivityResult(1111, Activity.RESULT_OK, new Intent().putExtra("codedContent", "http://www.chargeapp.example/charging?P1001"));
        TestSupport.settle(1500);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NormalChargingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("P1001", next.getStringExtra("plugId"));
        assertEquals("notoffline", next.getStringExtra("chargeMoneyType"));
    }
}
