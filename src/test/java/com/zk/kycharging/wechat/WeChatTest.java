/*
 * Robolectric tests that start a local ChargingServer for each test, drive the top-up, pay-result
 * and WeChat-login screens, and check toasts, started activities and the server's records. The
 * answer helper packs a BaseResp into a Bundle and posts it through the SDK's MMessageActV2
 * channel. It then builds the entry activity from the intent that the send recorded, so the app's
 * own response handling runs. The two async steps are the order request and the login round trip,
 * and both are polled with LoginTest.until rather than read at once.
 */
package com.zk.kycharging.wechat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zk.kycharging.Base.MainActivity;
import com.zk.kycharging.Common.GreenDaoManager;
import com.zk.kycharging.R;
import com.zk.kycharging.TestSupport;
import com.zk.kycharging.moudle.ChargeMoney.ChargeMoneyActivity;
import com.zk.kycharging.moudle.Login.LoginActivity;
import com.zk.kycharging.moudle.PayFinish.PayFinishActivity;
import com.zk.kycharging.wxapi.WXEntryActivity;
import com.zk.kycharging.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import server.ChargingServer;

import static com.zk.kycharging.login.LoginTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Top up with WeChat Pay, the pay result, and WeChat login (WeChat itself is not installed here). */
@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
    private ChargingServer server;

    @Before
    public void setUp() {
        // A new server per test, so the order and user counts checked below start from what that
        // server holds.
        server = ChargingServer.start();
    }

    @After
    public void tearDown() {
        // Stopped after every test, so the next setUp can start its own server.
        server.stop();
    }

    /** WeChat's answer as WeChat hands it over: through the SDK's own message channel, to the app's entry activity. */
    private static <T extends Activity> T answer(Class<T> entry, BaseResp resp) {
        Context app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        // Writes the response's fields, such as errCode and code, into the bundle under the SDK's
        // keys.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.bundle = bundle;
        // Under Robolectric the started intent is only recorded, not launched, so the next line
        // takes it and builds the activity by hand.
        MMessageActV2.send(app, args);
        // setup() runs create, start and resume with the intent MMessageActV2 produced, so the
        // entry activity handles the response during creation.
        return Robolectric.buildActivity(entry, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    @Test
    public void topUpShowsTheAmountsAndPayingMakesAnUnpaidOrderAndSaysWeChatIsMissing() throws Exception {
        ChargingServer.User user = TestSupport.loggedIn(server, "13900000001");
        ChargeMoneyActivity a = Robolectric.buildActivity(ChargeMoneyActivity.class).setup().get();
        ViewGroup tags = a.findViewById(R.id.money_tags);
        // Four amount tags are expected; index 2, the third tag, must select 50.
        assertEquals(4, tags.getChildCount());
        tags.getChildAt(2).performClick();
        assertEquals("充值金额:50元", ((TextView) a.findViewById(R.id.money_text)).getText().toString());
        a.findViewById(R.id.btn_pay).performClick();
        // The toast appears only after the order request, which does not finish synchronously, so
        // this polls before the order list is read.
        assertTrue(until(() -> "请先安装微信".equals(ShadowToast.getTextOfLatestToast())));
        List<Map<String, Object>> orders = server.list("payOrders");
        assertEquals(1, orders.size());
        assertEquals(new BigDecimal("50"), orders.get(0).get("money"));
        assertEquals(user.id, orders.get(0).get("userId"));
        // Status "0" is the unpaid order the test name speaks of, since the payment never went
        // through WeChat.
        assertEquals("0", orders.get(0).get("status"));
    }

    @Test
    public void aSuccessfulPayResultShowsPayFinishAndCancelSaysSo() {
        PayResp ok = new PayResp();
        ok.errCode = BaseResp.ErrCode.ERR_OK;
        WXPayEntryActivity a = answer(WXPayEntryActivity.class, ok);
        // ERR_OK makes the pay entry open PayFinishActivity and finish itself.
        assertEquals(PayFinishActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
        PayResp cancel = new PayResp();
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // A second, fresh entry activity is built for the cancel answer; only its toast is
        // checked.
        answer(WXPayEntryActivity.class, cancel);
        assertEquals("用户取消支付", ShadowToast.getTextOfLatestToast());
        PayFinishActivity done = Robolectric.buildActivity(PayFinishActivity.class).setup().get();
        done.findViewById(R.id.btn_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again
        assertTrue(done.isFinishing());
    }

    @Test
    public void weChatLoginSaysInstallWeChatAndAnAuthAnswerLogsInAndOpensTheMainScreen() throws Exception {
        // Clears the stored user so the login screen starts logged out, and so getUser below can
        // only return what this login saved.
        GreenDaoManager.getInstance(RuntimeEnvironment.getApplication()).clearUserDao();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.wxlogin).performClick();
        // WeChat is absent under Robolectric, so the button shows a toast instead of sending an
        // auth request.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        SendAuth.Resp cancel = new SendAuth.Resp();
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        answer(WXEntryActivity.class, cancel);
        assertEquals("请求取消", ShadowToast.getTextOfLatestToast());
        SendAuth.Resp ok = new SendAuth.Resp();
        ok.errCode = BaseResp.ErrCode.ERR_OK;
        // The auth code reaches the server, which the test expects to store it as the user's
        // openid.
        ok.code = "wx-auth-code-1";
        answer(WXEntryActivity.class, ok);
        // Login finishes only after the server round trip, so this polls.
        assertTrue(until(() -> login.isFinishing()));
        // Takes whichever user comes first, so the assertions hold only if this login created the
        // server's only user.
        ChargingServer.User user = server.users.values().iterator().next();
        assertEquals("wx-auth-code-1", user.openid);
        // The server's token must be what was saved locally as the user's signature.
        assertEquals(user.token, GreenDaoManager.getInstance(login).getUser().getSignature());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
