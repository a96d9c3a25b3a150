/*
 * Tests the me tab of MainActivity for a user with no bound phone, a balance of 50.00 and one
 * monthly card of status 2. start opens MainActivity, waits for the startup answers, taps the me
 * tab and waits again, so each test begins with that tab loaded. me looks up views in the first
 * fragment the support FragmentManager lists, and opens taps an entry and describes the next
 * started activity by short class name plus its url and cardList extras, giving one string per
 * entry to compare.
 */
package com.zk.kycharging.main;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.content.Intent;
import android.view.View;

import com.zk.kycharging.Base.MainActivity;
import com.zk.kycharging.Common.GreenDaoManager;
import com.zk.kycharging.R;
import com.zk.kycharging.TestSupport;
import com.zk.kycharging.moudle.Login.LoginActivity;
import com.yanzhenjie.permission.bridge.BridgeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import server.ChargingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab, support us (no ad) and call support. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    private ChargingServer server;
    private MainActivity a;

    @Before
    public void start() {
        server = ChargingServer.start();
        ChargingServer.User u = TestSupport.loggedIn(server, "13900000001");
        // An empty phone makes the profile offer the bind-phone entry checked below.
        u.phone = "";
        // The balance is shown on its own line as 50.00.
        u.money = new BigDecimal("50.00");
        // The card has to be on the server before MainActivity opens, as it arrives in the me
        // tab's data.
        server.list("monthlyCards").add(ChargingServer.obj("userId", u.id, "status", "2", "cardNo", "YK1", "cardName", "月卡"));
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle(1000);
        a.findViewById(R.id.bm_me).performClick();
        TestSupport.settle(1000);
    }

    @After
    public void stop() {
        server.stop();
    }

    private View me(int id) {
        // Relies on the me tab's views living in the first listed fragment.
        return a.getSupportFragmentManager().getFragments().get(0).getView().findViewById(id);
    }

    private String opens(int id) {
        me(id).performClick();
        TestSupport.settle(300);
        Intent next = shadowOf(a).getNextStartedActivity();
        // getShortClassName drops the app package, so an intent without these extras gives just,
        // for example, .moudle.Me.BindPhoneActivity.
        return next.getComponent().getShortClassName() + (next.hasExtra("url") ? " " + next.getStringExtra("url") : "")
                + (next.hasExtra("cardList") ? " " + next.getStringExtra("cardList") : "");
    }

    @Test
    public void theProfileAndEachEntry() {
        String shown = Shown.texts(a);
        assertTrue(shown, shown.contains("用户") && shown.contains("\n50.00\n") && shown.contains("绑定手机号 >"));
        assertEquals(".moudle.Me.BindPhoneActivity", opens(R.id.bindphone));
        // The card list reaches the card screen as JSON in the cardList extra, carrying the
        // server's card fields.
        assertTrue(opens(R.id.my_monthly_card).contains("MyMothCardActivity [{\"status\":\"2\",\"cardNo\":\"YK1\""));
        assertEquals(".moudle.MyMoneyDetails.MyMoneyDetailsActivity", opens(R.id.balance_details));
        assertEquals(".moudle.Message.MessageQueActivity", opens(R.id.my_message));
        assertEquals(".moudle.ChargeMoney.ChargeMoneyActivity", opens(R.id.chargingmoney));
        assertEquals(".moudle.ChargingCard.ChargingCardActivity", opens(R.id.chargecard));
        assertEquals(".moudle.Web.GuideActivity", opens(R.id.gotoguide));
        assertEquals(".moudle.FeedBack.FeedBackActivity", opens(R.id.feedback));
        assertTrue(opens(R.id.userxieyi).endsWith("#/pages/user-agreement/user-agreement"));
        me(R.id.exitapp).performClick();
        TestSupport.settle(100);
        // Confirming the exit dialog removes the stored user and starts LoginActivity.
        Shown.clickInDialog("确认");
        assertNull(GreenDaoManager.getInstance(a).getUser());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void supportUsWithNoAdSaysSo() {
        me(R.id.zhichiwomen).performClick();
        TestSupport.settle(100);
        // No ad loads, so the error callback's toast appears; only its prefix is checked, as the
        // error code follows it.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("onError, error code: "));
        assertTrue(Shown.texts(a).contains("观看广告获取积分！10个积分可以免费充电哦！"));
        Shown.clickInDialog("好的");
        // Confirming the dialog without a loaded ad shows a toast instead of an ad.
        assertEquals("成功加载广告后再进行广告展示！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callSupportAsksForThePhonePermission() {
        // With CALL_PHONE granted the tap starts the dial intent for the support number directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        me(R.id.lianxikefu).performClick();
        TestSupport.settle(100);
        assertEquals("tel:13800000000", shadowOf(a).getNextStartedActivity().getDataString());
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        me(R.id.lianxikefu).performClick();
        TestSupport.settle(100);
        // AndPermission asks in its BridgeActivity; the user refuses there
        Activity bridge = Robolectric.buildActivity(BridgeActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // The result is answered with the request code of the last permission request, so it
        // matches the request that was made.
        bridge.onRequestPermissionsResult(shadowOf(bridge).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_DENIED});
        TestSupport.settle(300);
        // A refusal opens the app's details settings and toasts that calling needs the permission.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
        assertEquals("没有权限无法拨打电话", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedCardListSaysSo() {
        // The card-list route answers with code 1, so tapping the card entry shows the load-error
        // text instead of opening a screen.
        server.route("myCardList", r -> ChargingServer.reply("1", "查询失败", null));
        me(R.id.my_monthly_card).performClick();
        TestSupport.settle(500);
        assertTrue(Shown.texts(a).contains("数据加载出错！"));
    }
}
