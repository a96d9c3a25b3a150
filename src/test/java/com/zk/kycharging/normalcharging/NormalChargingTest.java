/*
 * Exercises NormalChargingActivity, the screen that shows a plug's fees, offers prepaid-amount
 * tags and starts a charge, against a ChargingServer whose logged-in user holds 10 yuan. plug()
 * seeds plug P1001 on the server and returns its JSON. open() starts the screen either online with
 * "notoffline", where the plug is read from the server, or offline, with that JSON passed as the
 * rate a pile sent. Tests read visible text with texts and find, and tap with click, which idles
 * the main looper. They then check started intents, toasts, dialogs and server lists such as
 * "notPrompted" and "orders".
 */
package com.zk.kycharging.normalcharging;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zk.kycharging.Netty.NettyClient;
import com.zk.kycharging.R;
import com.zk.kycharging.TestSupport;
import com.zk.kycharging.moudle.ChargeMoney.ChargeMoneyActivity;
import com.zk.kycharging.moudle.Charing.ChargingEndActivity;
import com.zk.kycharging.moudle.Charing.ChargingNowActivity;
import com.zk.kycharging.moudle.Charing.NormalChargingActivity;
import com.zk.kycharging.moudle.OpenMothlyCard.OnlyWorkerActivity;
import com.zk.kycharging.moudle.OpenMothlyCard.OpenMonthlyTypeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Map;

import pile.PileServer;
import server.ChargingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NormalChargingTest {
    private ChargingServer server;
    private ChargingServer.User user;

    @Before
    public void setUp() {
        server = ChargingServer.start();
        user = TestSupport.loggedIn(server, "13900000601");
        // Enough balance for the default 1.00 prepaid amount; the top-up test lowers it.
        user.money = new BigDecimal("10");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Plug P1001 on the server: 1元/2小时 (0W-800W), unit price 1.00, with the fields kv changed. */
    private String plug(Object... kv) {
        // Defaults describe one rate entry, 1 yuan per 2 hours for 0W to 800W. The kv pairs are
        // applied with putAll, so a test overrides only the fields it names.
        Map<String, Object> p = ChargingServer.obj("plugId", "P1001", "stationId", "S1", "villageName", "幸福小区",
                "exclusive", 0, "feeRule", 1, "chargeType", 1, "unitPrice", new BigDecimal("1.00"),
                "rate", "[{\"price\":\"1\",\"hour\":\"2\",\"start\":\"0\",\"end\":\"800\",\"electricity\":\"3\"}]");
        p.putAll(ChargingServer.obj(kv));
        server.list("plugs").add(p);
        // The returned JSON comes from the same map, so offline tests pass it as chargeMoneyType.
        return ChargingServer.GSON.toJson(p);
    }

    /** Opens the screen for P1001 ("notoffline", or the rate JSON a pile sent) and waits for the answers. */
    private NormalChargingActivity open(String chargeMoneyType) {
        // The "money" extra is the balance shown offline ("8.5"); online, the balance comes from
        // the server's user (10).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NormalChargingActivity.class)
                .putExtra("chargeMoneyType", chargeMoneyType).putExtra("plugId", "P1001").putExtra("stationId", "S1")
                .putExtra("villageName", "幸福小区").putExtra("money", "8.5").putExtra("hostNo", "H1");
        NormalChargingActivity activity = Robolectric.buildActivity(NormalChargingActivity.class, intent).setup().get();
        // Waits for the screen's HTTP answers before the test reads it.
        TestSupport.settle(1500);
        return activity;
    }

    /** The shown texts under view, each followed by "|". */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Every visible TextView adds its text plus "|", even when the text is empty, so "||" can
        // appear. Recursion stops at any view that is not VISIBLE, so children of a gone parent
        // are never read.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
            out.append(((TextView) view).getText()).append('|');
        }
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    private static View find(View view, String text) {
        // Visibility is ignored here, and the first depth-first match wins. An EditText is a
        // TextView, so find(..., "") locates an empty input box.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A tap; ButterKnife ignores the next tap until the main looper ran, so it runs now. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String screen(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /**
     * The latest dialog shown by any activity in the test, so after a second open() it is the
     * newest screen's dialog.
     */
    private static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void onlineShowsPlugFeeTagsBalanceAndTheRateDialogUntilDontShowAgain() {
        plug();
        NormalChargingActivity activity = open("notoffline");
        String shown = screen(activity);
        // Online, the tags read 1.00元, 2.0元 and 自定义, and the prepaid amount starts at the first
        // tag, 1.00.
        assertTrue(shown, shown.contains("幸福小区|") && shown.contains("插座编号|P1001|") && shown.contains("按功率计费|1元/2小时|")
                && shown.contains("￥：10|") && shown.contains("1.00元|2.0元|自定义|预付金额:1.00|"));
        // The rate dialog shows on opening because "notPrompted" does not yet hold this user and
        // plug.
        assertTrue(texts(dialogView()).contains("收费标准|按实际充电时长收费\n1元/2小时(0W-800W)\n|不再提示|"));
        click(find(dialogView(), "不再提示"));
        TestSupport.settle(500);
        open("notoffline");
        // Tapping "不再提示" stores "userId/P1001" on the server, which the second open() reads.
        assertTrue(server.list("notPrompted").contains(user.id + "/P1001"));
        // Either no dialog is showing or the latest one is not the rate prompt.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing() || !texts(dialogView()).contains("不再提示"));
    }

    @Test
    public void offlineBuildsTheSameFromThePilesRateJsonAndTheFeeTextRulesHold() {
        String shown = screen(open(plug()));
        // Offline, the balance is the intent's 8.5, not the server's 10.
        assertTrue(shown, shown.contains("账户余额|") && shown.contains("8.5|") && shown.contains("1元/2小时|") && shown.contains("1.00元|2.0元|自定义|"));
        // without a start price the short label is the unit price, never "null元起充"
        assertTrue(screen(open(plug("feeRule", 2, "chargeType", 2))).contains("1.00元起充|"));
        // With feeRule 3 and autoStopTypeEnabled, the label uses the unit price and the rate
        // entry's electricity of 3.
        assertTrue(screen(open(plug("feeRule", 3, "chargeType", 2, "autoStopTypeEnabled", "1"))).contains("1.00元起步(3度)|"));
        // an unset startPriceAutoStopType opens the screen; the lines of the fee text stay apart
        assertTrue(screen(open(plug("feeRule", 2, "autoStopTypeEnabled", "1", "startPriceEnabled", "1", "autoStop", 2, "startPrice", 3))).contains("3元起步(2小时内)|"));
        NormalChargingActivity activity = open(plug("chargeType", 2, "startPriceEnabled", "1", "startPrice", 3));
        click(activity.findViewById(R.id.chargingDetail_rowSec));
        // With a start price, the fee dialog splits into within-start-price and beyond-start-price
        // parts. The rate line "2小时:1元(0W-800W)" is built from the entry's hour, price, start and
        // end.
        assertTrue(texts(dialogView()).contains("起步价内：\n提前结束充电不退款\n2小时:1元(0W-800W)\n超出起步价：\n"));
    }

    @Test
    public void aStaffPlugOpensTheStaffNoticeAndThisScreenCloses() {
        // exclusive 1 marks a staff-only plug.
        NormalChargingActivity activity = open(plug("exclusive", 1));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnlyWorkerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The screen finishes before any amount tags are built.
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.flowlayout_single_select)).getChildCount());
        // The notice is built from the started intent and shows the village name it carries.
        OnlyWorkerActivity notice = Robolectric.buildActivity(OnlyWorkerActivity.class, next).setup().get();
        assertTrue(screen(notice).contains("幸福小区的充电插座仅供本站员工使用"));
        click(notice.findViewById(R.id.backIv));
        assertTrue(notice.isFinishing());
    }

    @Test
    public void tagsAndTheCustomAmountSetTheAmount() {
        plug();
        // Pre-marked as not prompted, so no rate dialog covers the screen.
        server.list("notPrompted").add(user.id + "/P1001");
        NormalChargingActivity activity = open("notoffline");
        ViewGroup tags = activity.findViewById(R.id.flowlayout_single_select);
        TextView amount = activity.findViewById(R.id.chargingDetail_rowBottom);
        // Child 0 is 1.00, child 1 is 2.0, and child 2 is the custom tag, which opens the
        // DialogFragment tagged "circleDialog".
        tags.getChildAt(1).performClick();
        assertEquals("预付金额:2.0", amount.getText().toString());
        tags.getChildAt(0).performClick();
        assertEquals("预付金额:1.00", amount.getText().toString());
        tags.getChildAt(2).performClick();
        TestSupport.settle(100);
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("circleDialog")).getDialog();
        EditText input = (EditText) find(dialog.getWindow().getDecorView(), "");
        assertEquals("输入您想充电的金额", input.getHint().toString());
        // An empty input is refused with a toast.
        click(find(dialog.getWindow().getDecorView(), "确定"));
        assertEquals("请输入金额整数", ShadowToast.getTextOfLatestToast());
        input.setText("7");
        // 7 is above the 6 yuan upper bound in the toast, so it is refused and the amount stays
        // 1.00.
        click(find(dialog.getWindow().getDecorView(), "确定"));
        assertEquals("充电金额最小1角，最大6元", ShadowToast.getTextOfLatestToast());
        assertEquals("预付金额:1.00", amount.getText().toString());
        input.setText("5");
        // An accepted amount is shown as typed ("5", not "5.00"), and the dialog closes.
        click(find(dialog.getWindow().getDecorView(), "确定"));
        assertEquals("预付金额:5", amount.getText().toString());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void feeDetailsCloseAdBuyMonthlyCardAndBack() {
        NormalChargingActivity activity = open(plug());
        click(activity.findViewById(R.id.chargingDetail_rowSec));
        assertTrue(texts(dialogView()).startsWith("收费标准|按实际充电时长收费\n"));
        // The fee dialog must be closed before the screen's own controls are tapped.
        click(find(dialogView(), "我知道了"));
        click(activity.findViewById(R.id.colsead));
        assertEquals(View.GONE, activity.findViewById(R.id.ad_rl).getVisibility());
        // Buying a monthly card opens OpenMonthlyTypeActivity and finishes this screen.
        click(activity.findViewById(R.id.buyyueka));
        assertEquals(OpenMonthlyTypeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        NormalChargingActivity other = open(plug());
        click(other.findViewById(R.id.backIv));
        assertTrue(other.isFinishing());
    }

    @Test
    public void startingOnlineReachesTheChargingScreenAndTakesTheMoneyOrOpensTopUp() {
        plug();
        server.list("notPrompted").add(user.id + "/P1001");
        // 0.50 is below the default 1.00 prepaid amount, so starting opens the top-up screen.
        user.money = new BigDecimal("0.50");
        NormalChargingActivity poor = open("notoffline");
        click(poor.findViewById(R.id.chargingDetail_rowBottom_bnt));
        TestSupport.settle(1500);
        assertEquals(ChargeMoneyActivity.class.getName(), shadowOf(poor).getNextStartedActivity().getComponent().getClassName());
        user.money = new BigDecimal("10");
        NormalChargingActivity activity = open("notoffline");
        click(activity.findViewById(R.id.chargingDetail_rowBottom_bnt));
        TestSupport.settle(3000);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChargingNowActivity.class.getName(), next.getComponent().getClassName());
        // An online start passes "1" as isnotonline.
        assertEquals("1", next.getStringExtra("isnotonline"));
        JSONObject order = JSON.parseObject(next.getStringExtra("CHARGING_PARAMS"));
        assertEquals("P1001", order.getString("plugNo"));
        assertEquals(3600, order.getIntValue("remainingTime"));
        // The server took the 1.00 prepaid amount from 10. compareTo ignores scale, so 9.00
        // matches a 9 or 9.0 balance.
        assertEquals(0, new BigDecimal("9.00").compareTo(user.money));
        ChargingNowActivity now = Robolectric.buildActivity(ChargingNowActivity.class, next.putExtra("NOAD", "1")).setup().get();
        TestSupport.settle(300);
        // The charging screen shows a time range of the form hh:mm:ss——hh:mm:ss after the "时间"
        // label.
        assertTrue(screen(now), screen(now).matches("(?s).*\\|时间\\|\\d\\d:\\d\\d:\\d\\d——\\d\\d:\\d\\d:\\d\\d\\|.*"));
        // Stopping opens ChargingEndActivity, built here from the started intent, whose fee text
        // names the plug's rule.
        click(now.findViewById(R.id.chargingDetail_rowBottom_bnt));
        TestSupport.settle(2000);
        ChargingEndActivity end = Robolectric.buildActivity(ChargingEndActivity.class, shadowOf(now).getNextStartedActivity()).setup().get();
        assertTrue(screen(end), screen(end).contains("收费标准|按功率计费，1.00元起充|"));
    }

    @Test
    public void startingOfflineSends221AndThePiles222OpensTheChargingScreen() throws Exception {
        String rate = plug();
        // The HTTP server is stopped and the property points at its now closed port, so only the
        // pile connection answers.
        server.stop();
        System.setProperty("kycharging.server", "http://127.0.0.1:" + server.port());
        // A pile server is started with the plug's rate, and the NettyClient connects to it under
        // host "zkC-test".
        PileServer pile = PileServer.start("1", rate);
        try {
            NettyClient.getInstance().setHost("zkC-test");
            NettyClient.getInstance().getChannel().writeAndFlush("<201,,,,,1,1,1,,,0,>");
            TestSupport.settle(500);
            NormalChargingActivity activity = open(rate);
            click(activity.findViewById(R.id.chargingDetail_rowBottom_bnt));
            TestSupport.settle(1500);
            // The last message the pile received is a 221 carrying station S1.
            assertTrue(pile.received.get(pile.received.size() - 1).startsWith("221,,,S1,,"));
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertNotNull(next);
            JSONObject order = JSON.parseObject(next.getStringExtra("CHARGING_PARAMS"));
            assertEquals("P1001", order.getString("plugNo"));
            // The order the pile confirmed carries money "1.0" and chargeTime 60.
            assertEquals("1.0", order.getString("money"));
            assertEquals(60, order.getIntValue("chargeTime"));
            // A second start on the same plug is refused on screen with "电桩正在充电，不要重复扫码".
            NormalChargingActivity again = open(rate);
            click(again.findViewById(R.id.chargingDetail_rowBottom_bnt));
            TestSupport.settle(1500);
            assertTrue(screen(again).contains("电桩正在充电，不要重复扫码"));
        } finally {
            pile.stop();
            // Restarted so that tearDown has a running server to stop.
            server = ChargingServer.start();
        }
    }

    @Test
    public void theAdStripStaysEmptyWhenTheAdServiceHasNoAd() {
        plug();
        NormalChargingActivity activity = open("notoffline");
        // With no ad from the ad service, the strip stays visible with no drawable, and opening
        // the screen creates no order.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ad_rl).getVisibility());
        assertEquals(null, ((android.widget.ImageView) activity.findViewById(R.id.ad)).getDrawable());
        assertTrue(server.list("orders").isEmpty());
    }

    @Test
    public void tappingTheAdStripWithoutAnAdOpensNothing() {
        // Checked offline and online: a tap on the empty ad starts no activity.
        NormalChargingActivity offline = open(plug());
        click(offline.findViewById(R.id.ad));
        assertEquals(null, shadowOf(offline).getNextStartedActivity());
        NormalChargingActivity online = open("notoffline");
        click(online.findViewById(R.id.ad));
        assertEquals(null, shadowOf(online).getNextStartedActivity());
    }

    @Test
    public void aBlankOr500OrderAnswerOrAFailedPowerOnHidesTheSpinnerAndSaysSo() {
        plug();
        server.list("notPrompted").add(user.id + "/P1001");
        String[] answers = {"", "{\"code\":\"500\"}", "{\"status\":\"ok\",\"orderId\":\"unknown\"}"};
        String[] shown = {"数据出错", "服务器错误，请稍后重试", "开电失败，该插座正在维护中，请更换其他插座。"};
        for (int i = 0; i < answers.length; i++) {
            // Copied into a local because the lambda cannot capture the loop variable i.
            String answer = answers[i];
            // Replaces the server's answer to appAddChargeOrder. The entries are blank, code 500,
            // and an unknown orderId, each paired with the message at the same index.
            server.route("appAddChargeOrder", r -> answer);
            NormalChargingActivity activity = open("notoffline");
            click(activity.findViewById(R.id.chargingDetail_rowBottom_bnt));
            TestSupport.settle(1500);
            // Each failure ends the loading state before its message is shown.
            assertTrue(!activity.isLoading());
            assertTrue(screen(activity), screen(activity).contains(shown[i]));
        }
    }
}
