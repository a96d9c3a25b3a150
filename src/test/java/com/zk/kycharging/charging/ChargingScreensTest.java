/*
 * Robolectric tests for the charging screens: starting a charge with a monthly card online or
 * through a pile, the running-charge screen with its countdown and power-off, the finished-order
 * screen, and the charge-curve chart. setUp() starts a ChargingServer with a logged-in user
 * holding 10 of balance, plug P2001 at station S7 and one active monthly card, and tearDown()
 * stops it. Offline tests also start a PileServer and reach it through the NettyClient singleton,
 * or set the kycharging.server property to an unreachable address so the app's requests fail.
 * Screens are opened with open(), read as "|"-separated texts, and checked against toasts, the
 * server's orders and started intents. Several tests count threads to show that timers and
 * reconnects end once a screen is destroyed.
 */
package com.zk.kycharging.charging;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zk.kycharging.Bean.ScoketClient226;
import com.zk.kycharging.Netty.NettyClient;
import com.zk.kycharging.R;
import com.zk.kycharging.TestSupport;
import com.zk.kycharging.moudle.Charing.ChargeDataLineActivity;
import com.zk.kycharging.moudle.Charing.ChargingEndActivity;
import com.zk.kycharging.moudle.Charing.ChargingNowActivity;
import com.zk.kycharging.moudle.Charing.MonthlyChargingActivity;
import com.zk.kycharging.wiget.EchartView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.management.ManagementFactory;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import pile.PileServer;
import server.ChargingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChargingScreensTest {
    private ChargingServer server;
    private ChargingServer.User user;

    @Before
    public void setUp() {
        server = ChargingServer.start();
        user = TestSupport.loggedIn(server, "13900000701");
        // Starting balance; the power-off test lowers it to 8 before checking the refund.
        user.money = new BigDecimal("10");
        // The plug and station that the card and charging screens below refer to by P2001 and S7.
        server.list("plugs").add(ChargingServer.obj("plugId", "P2001", "stationId", "S7", "stationName", "东湖站",
                "villageName", "东湖小区", "unitPrice", new BigDecimal("1.00")));
        // Status "2" card at S7 for this user, with combo id C1 as passed by the card screens.
        server.list("monthlyCards").add(ChargingServer.obj("userId", user.id, "id", "C1", "cardNo", "YK0001",
                "status", "2", "stationId", "S7"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Setting the class on the given intent lets an intent taken from getNextStartedActivity
        // be replayed directly.
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        TestSupport.settle(300);
        return activity;
    }

    /** The shown texts of the screen, each followed by "|". */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('|');
        }
        for (int i = 0; view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    private static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /**
     * Depth-first, children before the view itself, with no isShown check; returns the first
     * TextView whose text equals the given one exactly, or null.
     */
    private static View find(View view, String text) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return view instanceof TextView && text.equals(((TextView) view).getText().toString()) ? view : null;
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Settles with no extra wait, unlike the open() helper.
        TestSupport.settle(0);
    }

    private Map<String, Object> lastOrder() {
        // Last entry of the server's orders, the one created most recently; expects at least one
        // order.
        return (Map<String, Object>) server.list("orders").get(server.list("orders").size() - 1);
    }

    private static String minutesAgo(int minutes) {
        // Formatted like the server's order times. minutesAgo(30) makes an order that has charged
        // for thirty minutes.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(minutes)));
    }

    @Test
    public void monthlyCardShowsTheCardCapsTheHoursAndStartsOnlineForTwoHours() {
        MonthlyChargingActivity monthly = open(MonthlyChargingActivity.class, new Intent().putExtra("plugId", "P2001")
                .putExtra("stationId", "S7").putExtra("cardNumber", "YK0001").putExtra("startTime", "2026-01-01 00:00:00")
                .putExtra("endTime", "2026-01-31 00:00:00").putExtra("effectDay", 30).putExtra("hostNo", "H1").putExtra("remainderNum", -1)
                .putExtra("singleMaxTime", 180).putExtra("custComboId", "C1").putExtra("stationName", "东湖小区").putExtra("isauto", "1")
                .putExtra("name", "东湖月卡").putExtra("price", 30.0));
        String shown = texts(monthly);
        assertTrue(shown, shown.contains("东湖小区|") && shown.contains("东湖月卡|YK0001|使用地点：东湖小区|") && shown.contains("￥30.0|不限次数|")
                && shown.contains("插座编号|P2001|") && shown.contains("2026-01-01 至2026-01-31 |") && shown.contains("月卡充电|"));
        EditText hours = monthly.findViewById(R.id.monthly_card_charging_precharge_time);
        // singleMaxTime 180 minutes gives the default of 3 hours, which is also the cap.
        assertEquals("3", hours.getText().toString());
        click(monthly, R.id.iv_sub);
        // iv_sub leaves the field at the 3 hour cap, while iv_add lowers it to 2.
        assertEquals("3", hours.getText().toString());
        click(monthly, R.id.iv_add);
        assertEquals("2", hours.getText().toString());
        hours.setText("4");
        click(monthly, R.id.monthly_card_charging_start_bnt);
        // Asking for 4 hours is refused before any request, so the server records no order.
        assertTrue(texts(monthly).contains("预充时长不能超过3小时！|"));
        assertTrue(server.list("orders").isEmpty());
        hours.setText("2");
        click(monthly, R.id.monthly_card_charging_start_bnt);
        // The longer wait lets the start request complete and the next screen be started.
        TestSupport.settle(3000);
        Intent next = shadowOf(monthly).getNextStartedActivity();
        assertEquals("1", next.getStringExtra("mothlycard"));
        // chargeStatus 1 marks the new order as charging.
        assertEquals(1, lastOrder().get("chargeStatus"));
        ChargingNowActivity now = open(ChargingNowActivity.class, next);
        // The 2 hours chosen become a 02:00:00 countdown and 120 minutes of precharge on the
        // running-charge screen.
        assertEquals("02:00:00", ((TextView) now.findViewById(R.id.charging_cutDown)).getText().toString());
        shown = texts(now);
        assertTrue(shown, shown.contains("优惠权益|卡片充电|") && shown.contains("预充时长|120分钟|") && shown.contains("插座编号|P2001|"));
    }

    @Test
    public void monthlyCardStartsOfflineThroughThePileAndPowersOffThere() throws Exception {
        System.setProperty("kycharging.server", "http://127.0.0.1:1"); // no server
        // A pile that answers on behalf of station S7 with the card's cap and price.
        PileServer pile = PileServer.start("4", "{\"stationId\":\"S7\",\"stationName\":\"东湖小区\",\"singleMaxTime\":180,\"payMoney\":\"30\"}");
        try {
            // The singleton lives in a static field that outlives each test, so clearing it makes
            // getInstance connect again instead of reusing an earlier link.
            Field single = NettyClient.class.getDeclaredField("nettyClient"); // a fresh link to this pile
            single.setAccessible(true);
            single.set(null, null);
            NettyClient.getInstance().setHost("zkC-test");
            NettyClient.getInstance().getChannel().writeAndFlush("<201,,,,,1,1,1,,,0,>");
            Intent card = new Intent().putExtra("plugId", "P2001")
                    .putExtra("notline", "1").putExtra("validStartTime", "2026-01-01 00:00:00").putExtra("validEndTime", "2026-03-31 00:00:00")
                    .putExtra("validCycle", "90").putExtra("remainderNum", "5").putExtra("payMoney", "30").putExtra("singleMaxTime", 180)
                    .putExtra("custComboId", "C1").putExtra("stationName", "东湖小区").putExtra("name", "东湖季卡").putExtra("cardNumber", "YK0001");
            MonthlyChargingActivity monthly = open(MonthlyChargingActivity.class, card);
            assertTrue(texts(monthly).contains("￥30|剩余次数：5|") && texts(monthly).contains("季卡充电|"));
            click(monthly, R.id.iv_add); // 2 of the card's 3 hours
            click(monthly, R.id.monthly_card_charging_start_bnt);
            TestSupport.settle(1500);
            // The last frame the pile got must be a 221 frame carrying S7, P2001 and combo C1; the
            // \d+ fields vary from run to run.
            assertTrue(pile.received.toString(), pile.received.get(pile.received.size() - 1).matches("221,,,S7,,ap\\d+,P2001,\\d+,2,\\d+,C1"));
            ChargingNowActivity now = open(ChargingNowActivity.class, shadowOf(monthly).getNextStartedActivity());
            assertEquals("02:00:00", ((TextView) now.findViewById(R.id.charging_cutDown)).getText().toString());
            MonthlyChargingActivity twice = open(MonthlyChargingActivity.class, card);
            // Starting again from the same card while the plug charges is refused with a message
            // instead of a second start frame.
            click(twice, R.id.monthly_card_charging_start_bnt);
            TestSupport.settle(1500);
            assertTrue(texts(twice).contains("电桩正在充电，不要重复扫码|"));
            // A 226 event reaches the running screen through EventBus. Its message is followed by
            // Arrays.toString of the fields, where the empty fields print as blanks between
            // commas.
            EventBus.getDefault().post(new ScoketClient226("226,,,S7,,ap1,P2001,1,P1,0".split(",")));
            assertTrue(texts(now).contains("用户账号异常，请联系客服\n[226, , , S7, , ap1, P2001, 1, P1, 0]|"));
            click(now, R.id.chargingDetail_rowBottom_bnt);
            TestSupport.settle(1500);
            // Power-off goes to the pile as a 225 frame for the same station and plug, and the
            // screen closes on the toast.
            assertTrue(pile.received.get(pile.received.size() - 1).matches("225,,,S7,,ap\\d+,P2001,\\d+,P\\d+,\\d+"));
            assertEquals("关电成功", ShadowToast.getTextOfLatestToast());
            assertTrue(now.isFinishing());
        } finally {
            // Stops the pile even when an assertion fails, so later tests do not meet it.
            pile.stop();
        }
    }

    @Test
    public void chargingScreenCountsDownListsTheOrderAndShowsThePowerCut() {
        JSONObject order = JSON.parseObject("{\"id\":\"9\",\"orderNo\":\"PT9\",\"orderType\":1,\"money\":2.00,\"power\":\"\","
                + "\"factChargeTime\":60,\"startTime\":\"2026-01-01 10:00:00\",\"endTime\":\"2026-01-01 11:00:00\",\"villageName\":\"东湖小区\",\"plugId\":\"P2001\"}");
        ChargingNowActivity now = open(ChargingNowActivity.class, new Intent().putExtra("CHARGING_PARAMS", order.toJSONString()));
        TextView left = now.findViewById(R.id.charging_cutDown);
        // factChargeTime 60 minutes starts the countdown at 01:00:00.
        assertEquals("01:00:00", left.getText().toString());
        // Advances the paused main looper's clock by 61 seconds, running the countdown's scheduled
        // ticks.
        shadowOf(Looper.getMainLooper()).idleFor(61, TimeUnit.SECONDS);
        // 3600 - 61 = 3539 seconds, which is 58 minutes 59 seconds.
        assertEquals("00:58:59", left.getText().toString());
        String shown = texts(now);
        assertTrue(shown, shown.contains("剩余时间|") && shown.contains("预充金额|￥2.00|预付金额|￥2.00|电车功率|预充时长|60分钟|时间|10:00:00——11:00:00|站点名称|东湖小区|插座编号|P2001|订单编号|PT9|"));
        // 60 seconds formats as 00:01:00 and 3659 seconds as 01:00:59: one hour, zero minutes, 59
        // seconds.
        assertEquals("00:01:00|01:00:59", now.formatLongToTimeStr(60L) + "|" + now.formatLongToTimeStr(3659L));
        ChargingNowActivity cut = open(ChargingNowActivity.class, new Intent().putExtra("CHARGING_PARAMS", order.toJSONString()).putExtra("tingdian", "1").putExtra("NOAD", "1"));
        // With tingdian "1" the screen shows the outage notice and the paused state, and the
        // countdown stays at its starting value.
        assertTrue(texts(cut).contains("东湖小区已停电，来电后继续正常充电。|") && texts(cut).contains("充电临时停止|"));
        assertEquals("01:00:00", ((TextView) cut.findViewById(R.id.charging_cutDown)).getText().toString());
    }

    @Test
    public void powerOffOnlineEndsTheOrderWithTheServersCostAndTimeOrShowsTheRefusal() {
        // An order that started thirty minutes ago at 1 per hour, prepaid 2.00, with 120 minutes
        // booked.
        server.list("orders").add(ChargingServer.obj("userId", user.id, "id", "31", "orderNo", "PT31", "createTime", minutesAgo(30),
                "startTime", minutesAgo(30), "chargeStatus", 1, "orderType", 1, "feeType", "1", "feeTypeDescript", "1元/小时",
                "money", new BigDecimal("2.00"), "plugNo", "P2001", "plugId", "P2001", "power", "650", "stationName", "东湖站",
                "villageName", "东湖小区", "chargeTime", "120", "factChargeTime", 120, "remainingTime", 7200));
        user.money = new BigDecimal("8");
        Intent intent = new Intent().putExtra("CHARGING_PARAMS", JSON.toJSONString(lastOrder())).putExtra("isnotonline", "1").putExtra("NOAD", "1");
        ChargingNowActivity now = open(ChargingNowActivity.class, intent);
        click(now, R.id.chargingDetail_rowBottom_bnt);
        TestSupport.settle(2000);
        assertEquals("关电成功", ShadowToast.getTextOfLatestToast());
        Intent end = shadowOf(now).getNextStartedActivity();
        assertEquals(ChargingEndActivity.class.getName(), end.getComponent().getClassName());
        // Thirty minutes at 1 per hour costs 0.50, so 1.50 of the 2.00 prepaid comes back: 8 +
        // 1.50 = 9.50.
        assertEquals(0, new BigDecimal("9.50").compareTo(user.money));
        String shown = texts(open(ChargingEndActivity.class, end));
        // The end screen shows the 0.50 actually paid, the 30 minutes charged and the user-stop
        // reason.
        assertTrue(shown, shown.contains("实付金额|￥0.50|") && shown.contains("充电时长|30分钟|") && shown.contains("结束原因|用户主动停止充电|"));
        ChargingNowActivity again = open(ChargingNowActivity.class, intent);
        click(again, R.id.chargingDetail_rowBottom_bnt);
        TestSupport.settle(1500);
        // Powering off the same order again is refused: the toast joins the app's failure text to
        // the server's reason, and the screen stays open.
        assertEquals("关电失败,请拔出插头或重试订单不在充电中", ShadowToast.getTextOfLatestToast());
        assertTrue(!again.isFinishing());
    }

    @Test
    public void backWhileThePileLinkIsLiveAsksFirstThenForgetsThePilesWifiAndCloses() {
        // Marks the shared pile link as live, which makes back ask before leaving.
        NettyClient.getInstance().setLive(true);
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        for (String ssid : new String[]{"zkCZhongkaiTelc", "cdTest", "Home"}) {
            WifiConfiguration saved = new WifiConfiguration();
            // Configured networks keep their SSID in double quotes, as the check on "Home" below
            // expects.
            saved.SSID = "\"" + ssid + "\"";
            wifi.addNetwork(saved);
        }
        try {
            ChargingNowActivity now = open(ChargingNowActivity.class, new Intent().putExtra("CHARGING_PARAMS", "{\"id\":\"1\",\"factChargeTime\":10}").putExtra("NOAD", "1"));
            click(now, R.id.backIv);
            assertTrue(!now.isFinishing());
            String shown = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            assertTrue(shown, shown.contains("注意|如使用离线充电，退出页面后，如需提前关电请于网络状况良好的情况下前往充电记录关电|好的|"));
            find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "好的").performClick();
            // Confirming the dialog closes the screen and removes saved networks, leaving only the
            // one saved as Home.
            assertTrue(now.isFinishing());
            assertEquals("\"Home\"", wifi.getConfiguredNetworks().get(0).SSID);
            assertEquals(1, wifi.getConfiguredNetworks().size());
        } finally {
            // NettyClient is a singleton shared by later tests, so the live flag is always put
            // back.
            NettyClient.getInstance().setLive(false);
        }
    }

    @Test
    public void finishedOrderShowsItsDateAndBothListsAndCloses() {
        String json = "{\"factEndTime\":\"2026-02-03 11:30:00\",\"createTime\":\"2026-02-03 10:00:00\",\"orderType\":2,\"factMoney\":0,"
                + "\"feeTypeDescript\":\"月卡充电\",\"reason\":\"充满自停\",\"power\":\"700\",\"factChargeTime\":\"90\",\"stationName\":\"东湖站\",\"plugNo\":\"P2001\",\"orderNo\":\"YK5\"}";
        ChargingEndActivity end = open(ChargingEndActivity.class, new Intent().putExtra("JSON", json));
        String shown = texts(end);
        // createTime yields the date line. orderType 2 is shown as card charging with ￥0 paid and
        // zero prepaid amounts, power gains a W, and the time row keeps only the clock parts.
        assertTrue(shown, shown.contains("2026年02月03日|优惠权益|卡片充电|实付金额|￥0|预充金额|￥0.00|预付金额|￥0.00|收费标准|月卡充电|"
                + "结束原因|充满自停|电车功率|700W|充电时长|90分钟|时间|10:00:00——11:30:00|站点名称|东湖站|插座编号|P2001|订单编号|YK5|"));
        // Both the bottom button and the back icon close the end screen.
        click(end, R.id.chargingEnd_rowBottom_bnt);
        assertTrue(end.isFinishing());
        ChargingEndActivity other = open(ChargingEndActivity.class, new Intent().putExtra("JSON", json));
        click(other, R.id.backIv);
        assertTrue(other.isFinishing());
    }

    @Test
    public void theCurveOpensFromTheFinishedOrderAndHandsThePointsToTheChart() throws Exception {
        // A finished order from 10:00 to 10:12 at 650 W, which the curve is built from.
        server.list("orders").add(ChargingServer.obj("userId", user.id, "id", "41", "orderNo", "PT41", "createTime", "2026-02-03 10:00:00",
                "startTime", "2026-02-03 10:00:00", "factEndTime", "2026-02-03 10:12:00", "chargeStatus", 2, "power", "650"));
        ChargingEndActivity end = open(ChargingEndActivity.class, new Intent().putExtra("JSON",
                "{\"orderNo\":\"PT41\",\"createTime\":\"2026-02-03 10:00:00\",\"power\":\"650\"}"));
        click(end, R.id.chargeline);
        TestSupport.settle(1500);
        Intent next = shadowOf(end).getNextStartedActivity();
        ChargeDataLineActivity line = open(ChargeDataLineActivity.class, next);
        // The curve screen asks for landscape and loads the chart page from the app's assets.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, line.getRequestedOrientation());
        EchartView chart = line.findViewById(R.id.lineChart);
        assertEquals("file:///android_asset/echarts.html", shadowOf(chart).getLastLoadedUrl());
        // The \A delimiter makes the Scanner return the whole asset as one token.
        String page = new Scanner(line.getAssets().open("echarts.html"), "UTF-8").useDelimiter("\\A").next();
        // With (?s) the dot crosses newlines and the greedy .* keeps the last script tag, so the
        // page is replaced by that tag's src.
        String script = page.replaceAll("(?s).*<script src=\"([^\"]+)\".*", "$1");
        assertEquals("echarts.simple.min.js", script);
        assertTrue(line.getAssets().open(script).read() >= 0); // the page's chart library is packed beside it
        // Finishing the page load makes the screen hand its data to the page through a javascript:
        // URL.
        shadowOf(chart).getWebViewClient().onPageFinished(chart, "file:///android_asset/echarts.html");
        String js = shadowOf(chart).getLastLoadedUrl();
        // Labels every five minutes inside the 12 minute order give 10:00, 10:05 and 10:10, each
        // at the order's 650 W.
        assertTrue(js, js.startsWith("javascript:loadEcharts({") && js.contains("\"data\":[\"10:00\",\"10:05\",\"10:10\"]")
                && js.contains("\"data\":[650.0,650.0,650.0]") && js.contains("\"type\":\"line\""));
        ChargingNowActivity now = open(ChargingNowActivity.class, new Intent().putExtra("NOAD", "1").putExtra("CHARGING_PARAMS",
                "{\"id\":\"41\",\"orderNo\":\"PT41\",\"createTime\":\"2026-02-03 10:00:00\",\"power\":\"650\",\"factChargeTime\":12}"));
        click(now, R.id.chargeline);
        TestSupport.settle(1500);
        // Opening the curve from the running-charge screen for the same order passes the same data
        // as the end screen did.
        assertEquals(next.getStringExtra("data"), shadowOf(now).getNextStartedActivity().getStringExtra("data"));
        ChargingEndActivity missing = open(ChargingEndActivity.class, new Intent().putExtra("JSON",
                "{\"orderNo\":\"PT0\",\"createTime\":\"2026-02-03 10:00:00\",\"power\":\"650\"}"));
        click(missing, R.id.chargeline);
        TestSupport.settle(1500);
        // An order the server does not know shows 数据错误 instead of starting the curve screen.
        assertTrue(texts(missing).contains("数据错误|"));
        System.setProperty("kycharging.server", "http://127.0.0.1:1"); // no server
        click(end, R.id.chargeline);
        TestSupport.settle(1500);
        // Once requests cannot reach a server, the same button reports that offline charging has
        // no curve.
        assertTrue(texts(end).contains("离线充电无法查看充电曲线|"));
    }

    @Test
    public void theCurveLabelPingsOffTheUiThread() {
        System.setProperty("kycharging.server", "http://127.0.0.1:1"); // no server
        String order = "{\"id\":\"41\",\"orderNo\":\"PT41\",\"createTime\":\"2026-02-03 10:00:00\",\"power\":\"650\",\"factChargeTime\":12}";
        for (Activity screen : new Activity[]{open(ChargingEndActivity.class, new Intent().putExtra("JSON", order)),
                open(ChargingNowActivity.class, new Intent().putExtra("NOAD", "1").putExtra("CHARGING_PARAMS", order))}) {
            screen.findViewById(R.id.chargeline).performClick(); // returns before the ping has answered
            // The message is absent right after the click, so the click did not wait for the check
            // to finish; it appears only after settling.
            assertTrue(!texts(screen).contains("离线充电无法查看充电曲线|"));
            TestSupport.settle(1500);
            assertTrue(texts(screen).contains("离线充电无法查看充电曲线|"));
        }
    }

    @Test
    public void anAdOnTheOutagePageSchedulesTheBannerTimerOnceAndClosingThePageEndsIt() throws Exception {
        // Threads present before the page, so those the page adds can be told apart.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        ActivityController<ChargingNowActivity> page = Robolectric.buildActivity(ChargingNowActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ChargingNowActivity.class).putExtra("CHARGING_PARAMS", "{\"id\":\"1\",\"factChargeTime\":10}").putExtra("tingdian", "1")).setup();
        page.get().onADReceive(); // the interstitial arrives after the outage banner
        Set<Thread> timers = new HashSet<>(Thread.getAllStackTraces().keySet());
        timers.removeAll(before);
        timers.removeIf(t -> !t.getName().startsWith("Timer-"));
        // Exactly one new Timer- thread, although the outage banner and the ad both arrived.
        assertEquals(1, timers.size());
        page.destroy();
        Thread timer = timers.iterator().next();
        // Destroying the page must end that timer's thread within two seconds.
        timer.join(2000);
        assertTrue(!timer.isAlive());
    }

    private MonthlyChargingActivity monthly() {
        // Smallest set of extras the card screen is opened with in the tests below: plug, a 180
        // minute cap and combo C1.
        return open(MonthlyChargingActivity.class, new Intent().putExtra("plugId", "P2001").putExtra("singleMaxTime", 180).putExtra("custComboId", "C1"));
    }

    @Test
    public void theCardScreenTakesAnAdAnswerWithoutAnAdAndATapOnTheEmptyAd() {
        // no data, empty data, an ad without a tracking URL
        for (Object data : Arrays.asList(null, ChargingServer.obj(), ChargingServer.obj("creativeImg", ChargingServer.obj("creativeUrl",
                "http://127.0.0.1:1/ad.png"), "trackUrl", Arrays.asList()))) {
            // Each pass replaces the ad route with one answer. The test passes when opening the
            // screen and tapping the ad throw nothing.
            server.route("getAc/YOUR_AD_SLOT_ID", r -> ChargingServer.obj("code", 200, "data", data));
            MonthlyChargingActivity monthly = monthly();
            TestSupport.settle(1000);
            click(monthly, R.id.ad);
        }
    }

    @Test
    public void aClearedDurationIsAskedForInsteadOfCrashingTheCardScreen() {
        MonthlyChargingActivity monthly = monthly();
        EditText hours = monthly.findViewById(R.id.monthly_card_charging_precharge_time);
        hours.setText("");
        click(monthly, R.id.monthly_card_charging_start_bnt);
        // A cleared duration is refused with a prompt, and no order reaches the server.
        assertTrue(texts(monthly).contains("请输入预充时长！|"));
        assertTrue(server.list("orders").isEmpty());
        click(monthly, R.id.iv_sub);
        // Both buttons turn an empty field into 1.
        assertEquals("1", hours.getText().toString());
        hours.setText("");
        click(monthly, R.id.iv_add);
        assertEquals("1", hours.getText().toString());
    }

    @Test
    public void aPowerOnSocketThatFindsNoServerStopsReconnectingOnceTheCardScreenIsGone() throws Exception {
        ActivityController<MonthlyChargingActivity> screen = Robolectric.buildActivity(MonthlyChargingActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                MonthlyChargingActivity.class).putExtra("plugId", "P2001").putExtra("singleMaxTime", 180).putExtra("custComboId", "C1")).setup();
        // The start request is sent while the server is still reachable.
        screen.get().findViewById(R.id.monthly_card_charging_start_bnt).performClick(); // the order goes to the server...
        System.setProperty("kycharging.server", "http://127.0.0.1:1"); // ...and its power-on socket finds none
        TestSupport.settle(1000);
        // The order exists, so the failure is only in the power-on socket that follows.
        assertEquals(1, server.list("orders").size());
        screen.destroy();
        TestSupport.settle(300);
        // The JVM's total of started threads only grows, so its change over the next second counts
        // threads started in that window; fewer than 10 means reconnecting stopped with the
        // screen.
        long started = ManagementFactory.getThreadMXBean().getTotalStartedThreadCount(); // each reconnect starts threads
        TestSupport.settle(1000);
        assertTrue(ManagementFactory.getThreadMXBean().getTotalStartedThreadCount() - started < 10);
    }
}
