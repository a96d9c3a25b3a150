/*
 * Robolectric tests for the card screens: charging IC cards, the monthly-card list, and the
 * screens that open a monthly, staff or redeemed card. Each test runs against a ChargingServer
 * started in start() and stopped in stop(), with a user logged in by TestSupport. A test seeds the
 * server's named lists, opens a screen through open() and acts on it. It then reads the shown text
 * by walking the laid-out view tree of the window and the latest dialog, taps dialog buttons or
 * list rows, and checks toasts, server records or the next started activity. Every action is
 * followed by TestSupport.settle before anything is read.
 */
package com.zk.kycharging.cards;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zk.kycharging.R;
import com.zk.kycharging.TestSupport;
import com.zk.kycharging.moudle.ChargeMoney.ChargeMoneyActivity;
import com.zk.kycharging.moudle.ChargingCard.ActivationCardActivity;
import com.zk.kycharging.moudle.ChargingCard.ChargingCardActivity;
import com.zk.kycharging.moudle.ChargingCard.JieDongOrDongjieActivity;
import com.zk.kycharging.moudle.MyMonthCard.MyMothCardActivity;
import com.zk.kycharging.moudle.OpenMothlyCard.OpenMonthlyTypeActivity;
import com.zk.kycharging.moudle.OpenMothlyCard.RepayCodeActivity;
import com.zk.kycharging.moudle.OpenMothlyCard.SelectOpenMothlyCardActivity;
import com.zk.kycharging.moudle.OpenMothlyCard.UserBhActivity;
import com.zk.kycharging.moudle.OpenMothlyCard.WorkerMothCardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Map;

import server.ChargingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Charging cards, my monthly cards and opening a monthly, staff or redeemed card, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {
    /**
     * Login of the test user, and the key under which server.verifyCodes holds the SMS code last
     * sent to that number.
     */
    private static final String PHONE = "13900000001";
    private ChargingServer server;
    private ChargingServer.User user;

    @Before
    public void start() {
        // A fresh server for every test, so cards seeded by one test never show up in another.
        server = ChargingServer.start();
        user = TestSupport.loggedIn(server, PHONE);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Extras come in key, value pairs, so open(X.class, "type", "1") starts X with the string
     * extra type = "1". setup() takes the activity through create, start and resume before the
     * wait.
     */
    private static <T extends Activity> T open(Class<T> cls, String... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        TestSupport.settle(500);
        return activity;
    }

    /** The shown texts of the screen and of its latest dialog, one a line. */
    private static String texts(Activity a) {
        // Texts come in depth-first order, screen first and then the dialog. A hidden view hides
        // its whole subtree, so a row's text shows only while every parent is shown.
        StringBuilder out = new StringBuilder();
        collect(layout(a.getWindow().getDecorView()), out);
        // The latest dialog may be one dismissed earlier in the test; the isShowing check keeps
        // its texts out.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            collect(layout(d.getWindow().getDecorView()), out);
        }
        return out.toString();
    }

    private static View layout(View root) {
        // Measuring and laying out at a fixed 1080x1920 before reading makes list views create and
        // place their rows; rows that are never laid out would add no text.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    /**
     * Each shown TextView adds its text plus a newline, so a check such as "已冻结\nIC001" means the
     * state label sits directly before the card number in tree order.
     */
    private static View collect(View v, StringBuilder out) {
        if (v.isShown() && v instanceof TextView) {
            out.append(((TextView) v).getText()).append('\n');
        }
        for (int i = 0; v.isShown() && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), out);
        }
        return v;
    }

    /** Taps the (last) view showing exactly this text in the latest dialog: its button. */
    private static void tap(String text) {
        // FIND_VIEWS_WITH_TEXT matches on contained text, ignoring case. Searching for "确认" would
        // also find a label such as "确认开通…". The loop below therefore keeps only exact matches,
        // and the last one found wins.
        View root = layout(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View button = null;
        for (View v : found) {
            button = ((TextView) v).getText().toString().equals(text) ? v : button;
        }
        button.performClick();
        TestSupport.settle(500);
    }

    /** Picks row i of the latest dialog's list. */
    private static void pick(int i) {
        // The dialog is laid out first so its ListView has rows. performItemClick passes no row
        // view, with position and id both set to i.
        View root = layout(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        list(root).performItemClick(null, i, i);
        TestSupport.settle(200);
    }

    /**
     * Depth-first search for the first ListView. Descent stops once a ListView is reached, and
     * null comes back when the tree has none.
     */
    private static ListView list(View v) {
        for (int i = 0; v instanceof ViewGroup && !(v instanceof ListView) && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = list(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return v instanceof ListView ? (ListView) v : null;
    }

    /**
     * Sets the text directly, with no key events, the same way for EditText fields.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        TestSupport.settle(500);
    }

    /**
     * Each call takes one intent off the shadow's queue of started activities, so consecutive
     * calls see the starts in order; null when nothing was started.
     */
    private static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /**
     * Adds a monthly card for the user and returns the same map the server holds, so a test can
     * change it later. In these tests status "2" lists the card as current and "5" lists it under
     * the history heading. A null packId makes renewing that card fail.
     */
    private Map<String, Object> card(String cardNo, String status, Object packId) {
        Map<String, Object> c = ChargingServer.obj("userId", user.id, "cardNo", cardNo, "cardName", "月卡",
                "stations", "示例一号充电站", "stationId", 101L, "cardType", "1", "packId", packId, "remainderNum", -1,
                "payMoney", 80, "validCycle", 30, "validStartTime", "2024-01-01", "validEndTime", "2099-01-01", "status", status);
        server.list("monthlyCards").add(c);
        return c;
    }

    @Test
    public void myChargingCardsListTheStateAndOfferFreezeOrUnfreezeByState() {
        // isUse 2 shows as frozen (已冻结) and isUse 3 as cancelled (已注销).
        server.list("chargingCards").add(ChargingServer.obj("userId", user.id, "phone", PHONE, "cardNo", "IC001", "cardType", 1, "isUse", 2));
        server.list("chargingCards").add(ChargingServer.obj("userId", user.id, "phone", PHONE, "cardNo", "IC002", "cardType", 1, "isUse", 3));
        ChargingCardActivity a = open(ChargingCardActivity.class);
        assertTrue(texts(a), texts(a).contains("充电IC卡\n已冻结\nIC001") && texts(a).contains("已注销\nIC002"));
        RecyclerView rv = a.findViewById(R.id.rv);
        // Tapping the cancelled card at position 1 opens no dialog; only the frozen card at
        // position 0 asks to unfreeze.
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestSupport.settle(200);
        assertEquals(null, ShadowDialog.getLatestDialog());
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestSupport.settle(200);
        assertTrue(texts(a).contains("是否解冻该卡片？"));
        tap("确定");
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(JieDongOrDongjieActivity.class.getName(), started.getComponent().getClassName());
        // Confirming the unfreeze starts the freeze/unfreeze screen with type "3", the same type
        // the unfreeze test below opens directly.
        assertEquals("3", started.getStringExtra("type"));
        click(a, R.id.upcard);
        assertEquals(ActivationCardActivity.class.getName(), next(a));
        click(a, R.id.details);
        assertTrue(texts(a).contains("使用说明\n1.请使用充电卡轻触刷卡机屏幕"));
    }

    @Test
    public void activatingACardWithTheSmsCodeListsIt() {
        ActivationCardActivity a = open(ActivationCardActivity.class, "type", "1");
        click(a, R.id.next);
        // Pressing next with an empty form only shows the prompt to complete the fields.
        assertTrue(texts(a).contains("请补全信息！"));
        type(a, R.id.cardnumber, "IC100");
        type(a, R.id.phonenumber, PHONE);
        click(a, R.id.cdm_identifying_code);
        // Requesting a code disables its button while the countdown runs.
        assertFalse(a.findViewById(R.id.cdm_identifying_code).isEnabled());
        type(a, R.id.checkCode, server.verifyCodes.get(PHONE));
        click(a, R.id.next);
        assertEquals("激活成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // A newly opened list screen shows the activated card as in use.
        assertTrue(texts(open(ChargingCardActivity.class)).contains("使用中\nIC100"));
    }

    @Test
    public void freezingACardChangesItsState() {
        Map<String, Object> c = ChargingServer.obj("userId", user.id, "phone", PHONE, "cardNo", "IC001", "cardType", 1, "isUse", 1);
        server.list("chargingCards").add(c);
        JieDongOrDongjieActivity a = open(JieDongOrDongjieActivity.class, "type", "2");
        assertTrue(texts(a), texts(a).contains("冻结卡片\n请获取验证码\n" + PHONE) && texts(a).contains("立即冻结"));
        click(a, R.id.next);
        assertTrue(texts(a).contains("请输入验证码！"));
        click(a, R.id.cdm_identifying_code);
        assertTrue(texts(a).contains("短信验证码已发送至"));
        type(a, R.id.checkCode, server.verifyCodes.get(PHONE));
        click(a, R.id.next);
        // c is the very map in the server's list, so the server's change of isUse from 1 to 2 is
        // visible here.
        assertEquals(2, c.get("isUse"));
        assertTrue(texts(open(ChargingCardActivity.class)).contains("已冻结\nIC001"));
    }

    @Test
    public void myMonthlyCardsShowRenewRefreshAndOpen() {
        Map<String, Object> yk1 = card("YK1", "2", 201L);
        card("YK2", "5", 201L);
        card("YK3", "5", null);
        // One use log entry stamped with the current time counts as one charge this month, giving
        // the "1次" in the banner.
        server.list("cardUseLog").add(ChargingServer.obj("userId", user.id, "createTime",
                new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date())));
        // The screen receives its first card list as a Gson-serialized extra; later refreshes come
        // from the server.
        MyMothCardActivity a = open(MyMothCardActivity.class, "cardList", new Gson().toJson(server.list("monthlyCards")));
        assertEquals("您本月已经使用卡片充电1次啦！", ((TextView) a.findViewById(R.id.times)).getText().toString());
        RecyclerView rv = a.findViewById(R.id.card_rv);
        rv.getAdapter().notifyDataSetChanged();
        String shown = texts(a);
        // The history heading appears exactly once, because its first and last index are the same.
        assertEquals(shown, shown.indexOf("历史卡片"), shown.lastIndexOf("历史卡片"));
        // The current card YK1 comes before the heading and the history card YK2 after it.
        assertTrue(shown.indexOf("YK1") < shown.indexOf("历史卡片") && shown.indexOf("历史卡片") < shown.indexOf("YK2"));
        assertEquals(View.GONE, rv.getChildAt(0).findViewById(R.id.late_bg).getVisibility());
        assertEquals(View.VISIBLE, rv.getChildAt(1).findViewById(R.id.late_bg).getVisibility());
        click(a, R.id.close);
        assertEquals(View.GONE, a.findViewById(R.id.times_rl).getVisibility());
        rv.getChildAt(0).findViewById(R.id.monthly_card_usage_notice).performClick();
        assertTrue(texts(a).contains("1.此卡片仅限使用于示例一号充电站。"));
        tap("我知道了");
        rv.getChildAt(0).findViewById(R.id.monthly_card_buy_bnt).performClick();
        TestSupport.settle(200);
        // With the test user's starting balance the renewal is refused (余额不足). Confirming that
        // second dialog opens top-up.
        tap("确认");
        assertTrue(texts(a), texts(a).contains("余额不足"));
        tap("确认");
        assertEquals(ChargeMoneyActivity.class.getName(), next(a));
        user.money = new BigDecimal("100");
        rv.getChildAt(0).findViewById(R.id.monthly_card_buy_bnt).performClick();
        TestSupport.settle(200);
        tap("确认");
        // 100 balance minus the card's payMoney of 80 leaves the 20 in the toast.
        assertEquals("支付成功，余额20元", ShadowToast.getTextOfLatestToast());
        // Child 2 is YK3, whose null packId makes the purchase fail (开通失败).
        rv.getChildAt(2).findViewById(R.id.monthly_card_buy_bnt).performClick();
        TestSupport.settle(200);
        tap("确认");
        assertTrue(texts(a).contains("开通失败"));
        // After YK1 moves to status 5, a pull refresh lists every card as history: the title is
        // followed straight away by the heading, and no renew button remains.
        yk1.put("status", "5");
        pull(a.findViewById(R.id.smlv));
        TestSupport.settle(500);
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.late_bg).getVisibility());
        assertTrue(texts(a).startsWith("我的月卡\n历史卡片\n") && !texts(a).contains("续费"));
        click(a, R.id.ktyk);
        assertEquals(OpenMonthlyTypeActivity.class.getName(), next(a));
    }

    private static void pull(View v) {
        // Eleven touch events 10 ms apart: DOWN at y=100, then MOVEs stepping 60 px down, capped
        // at step 9 (y=640). The UP at i=10 reuses that cap, so it also lands at 640, a 540 px
        // downward drag.
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, action, 100, 100 + 60 * Math.min(i, 9), 0);
            v.dispatchTouchEvent(e);
            // Returns the event to MotionEvent's pool once dispatched.
            e.recycle();
        }
    }

    @Test
    public void theOpenTypeScreenOpensEachWay() {
        OpenMonthlyTypeActivity a = open(OpenMonthlyTypeActivity.class);
        click(a, R.id.user_card);
        assertEquals(UserBhActivity.class.getName(), next(a));
        click(a, R.id.worker_card);
        assertEquals(WorkerMothCardActivity.class.getName(), next(a));
        click(a, R.id.repay_code);
        assertEquals(RepayCodeActivity.class.getName(), next(a));
        // The back icon finishes the type screen.
        click(a, R.id.backIv);
        assertTrue(a.isFinishing());
    }

    @Test
    public void aUserCardOpensThePacksOfThePickedOrRecommendedStation() {
        // Copies the stations before clearing, since clear() empties the list the server itself
        // holds.
        java.util.List<Object> stations = new java.util.ArrayList<>(server.list("cardStations"));
        server.list("cardStations").clear();
        UserBhActivity a = open(UserBhActivity.class);
        click(a, R.id.select);
        assertTrue(texts(a).contains("没有可选择站点！"));
        server.list("cardStations").addAll(stations);
        // An existing card at the first station makes that station show as a frequently used one.
        card("YK1", "2", 201L);
        a = open(UserBhActivity.class);
        assertTrue(texts(a), texts(a).contains("常用站点（点击开通）：\n示例一号充电站"));
        click(a, R.id.select);
        // Row 1 is the second station, which has no card packs, so opening it reports 站点无月卡或数据异常.
        pick(1);
        assertTrue(texts(a).contains("示例二号充电站\n确认开通示例二号充电站卡片"));
        click(a, R.id.ban_a);
        assertTrue(texts(a).contains("站点无月卡或数据异常"));
        click(a, R.id.userbh_ll);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectOpenMothlyCardActivity.class.getName(), started.getComponent().getClassName());
        // Tapping the frequently used station hands that station's packs, including the 季卡 pack,
        // to the pack screen as JSON.
        assertTrue(started.getStringExtra("data").contains("\"name\":\"季卡\""));
    }

    @Test
    public void aStaffCardNeedsTheRosterDetailsAndTheStationsSmsCode() {
        WorkerMothCardActivity a = open(WorkerMothCardActivity.class);
        click(a, R.id.select);
        // Choosing a station shows the SMS code row that a staff card needs.
        pick(1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.code_ll).getVisibility());
        click(a, R.id.ban_a);
        assertTrue(texts(a).contains("请补全信息！"));
        type(a, R.id.workername, "李四");
        type(a, R.id.workernum, "KY002");
        type(a, R.id.contactway, "13800000002");
        click(a, R.id.cdm_identifying_code);
        assertEquals("验证码发送成功！", ShadowToast.getTextOfLatestToast());
        // The staff code goes to the contact number typed above, so it is read back under that
        // number rather than PHONE.
        type(a, R.id.valicode, server.verifyCodes.get("13800000002"));
        click(a, R.id.ban_a);
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(SelectOpenMothlyCardActivity.class.getName(), started.getComponent().getClassName());
        // The pack screen is told the card is a staff card and who it is for, and the staff screen
        // closes itself.
        assertEquals("1", started.getStringExtra("isstaff"));
        assertEquals("李四", started.getStringExtra("staffName"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aRedeemCodeGivesItsCard() {
        RepayCodeActivity a = open(RepayCodeActivity.class);
        click(a, R.id.select);
        pick(0);
        type(a, R.id.code_et, "KY1");
        click(a, R.id.ban_a);
        // A code that is too short or unknown is rejected before anything is bought.
        assertTrue(texts(a).contains("请输入正确的兑换码"));
        type(a, R.id.code_et, "KYGIFT01");
        click(a, R.id.ban_a);
        assertEquals("购买成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // The server starts this test with no monthly cards, so one card means the redeem created
        // exactly one.
        assertEquals(1, server.list("monthlyCards").size());
    }

    @Test
    public void buyingACardPackPaysFromTheBalanceOrOpensTopUp() {
        // Pack 201 has limitNum -1, shown as 不限次数, and costs 80 against an amount of 100. Pack 202
        // is limited to 60 uses and costs 240.
        String data = "{\"code\":\"0\",\"data\":[{\"id\":201,\"name\":\"月卡\",\"stationStr\":\"示例一号充电站\",\"limitNum\":-1,"
                + "\"validCycle\":30,\"amount\":100,\"discountMoney\":80},{\"id\":202,\"name\":\"季卡\",\"stationStr\":"
                + "\"示例一号充电站\",\"limitNum\":60,\"validCycle\":90,\"amount\":240,\"discountMoney\":240}]}";
        user.money = new BigDecimal("100");
        SelectOpenMothlyCardActivity a = open(SelectOpenMothlyCardActivity.class, "data", data);
        assertTrue(texts(a), texts(a).contains("月卡\n不限次数\n使用地点：示例一号充电站\n￥80.0\n￥100.0"));
        assertTrue(texts(a).contains("1.此卡片仅限使用于示例一号充电站。\n2.卡片生效期间，可充电不限次数。"));
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(1);
        assertTrue(texts(a), texts(a).contains("2.卡片生效期间，可充电剩余次数：60。") && texts(a).contains("\n240.0\n"));
        click(a, R.id.buy);
        tap("确认");
        // At a balance of 100, pack 202 at 240 is refused, and confirming opens top-up.
        assertTrue(texts(a), texts(a).contains("余额不足"));
        tap("确认");
        assertEquals(ChargeMoneyActivity.class.getName(), next(a));
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(0);
        click(a, R.id.buy);
        tap("确认");
        // Pack 201 at 80 succeeds: 100 - 80 = 20. The screen then closes, and the new card carries
        // the pack's name.
        assertEquals("支付成功，余额20元", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertEquals("月卡", server.<Map<String, Object>>list("monthlyCards").get(0).get("cardName"));
    }

    @Test
    public void typeTwoActivatesWithTheStoredPhone() {
        // Type "2" has no phone field filled in here; the code goes to the logged-in user's phone.
        ActivationCardActivity a = open(ActivationCardActivity.class, "type", "2");
        type(a, R.id.cardnumber, "IC200");
        click(a, R.id.cdm_identifying_code);
        type(a, R.id.checkCode, server.verifyCodes.get(PHONE));
        click(a, R.id.next);
        assertEquals("激活成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void freezingSaysWhetherTheServerDidIt() {
        server.list("chargingCards").add(ChargingServer.obj("userId", user.id, "phone", PHONE, "cardNo", "IC001", "cardType", 1, "isUse", 1));
        // Type "3" unfreezes, but the only card is in use, so there is nothing to act on.
        JieDongOrDongjieActivity a = open(JieDongOrDongjieActivity.class, "type", "3");
        click(a, R.id.cdm_identifying_code);
        type(a, R.id.checkCode, server.verifyCodes.get(PHONE));
        click(a, R.id.next);
        assertTrue(texts(a).contains("没有可操作的卡片"));
        a = open(JieDongOrDongjieActivity.class, "type", "2");
        // The freeze screen asks for no new code; the code sent from the first screen is still the
        // one the server holds for PHONE.
        type(a, R.id.checkCode, server.verifyCodes.get(PHONE));
        click(a, R.id.next);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedStationListLeavesNoStationToPick() {
        // Both station-list endpoints reply with an error code, and each screen then reports no
        // station to choose.
        server.route("receivecode/receiveStationList", r -> ChargingServer.reply(1, "商户不存在", null));
        server.route("findMonthCardStationList", r -> ChargingServer.reply(1, "商户不存在", null));
        RepayCodeActivity a = open(RepayCodeActivity.class);
        click(a, R.id.select);
        assertTrue(texts(a).contains("没有可选择站点！"));
        UserBhActivity b = open(UserBhActivity.class);
        click(b, R.id.select);
        assertTrue(texts(b).contains("没有可选择站点！"));
    }

    @Test
    public void myMonthlyCardsSayARefusedRefreshAndStopTheirTimerWhenLeft() throws Exception {
        // Refreshes of the card list are refused, so the pull below must show 数据加载出错.
        server.route("myCardList", r -> ChargingServer.reply("1", "查询失败", null));
        int timers = timers();
        org.robolectric.android.controller.ActivityController<MyMothCardActivity> c =
                Robolectric.buildActivity(MyMothCardActivity.class, new Intent().putExtra("cardList", "[]")).setup();
        pull(c.get().findViewById(R.id.smlv));
        TestSupport.settle(500);
        assertTrue(texts(c.get()).contains("数据加载出错！"));
        c.destroy();
        // After destroy the count of Timer- threads must drop back to the number seen before the
        // screen was built, polled by TestSupport.until.
        assertTrue(TestSupport.until(() -> timers() == timers, 2));
    }

    /**
     * Counts live threads whose names start with "Timer-", the default name java.util.Timer gives
     * its thread.
     */
    private static int timers() {
        int n = 0;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            n += t.getName().startsWith("Timer-") ? 1 : 0;
        }
        return n;
    }
}
