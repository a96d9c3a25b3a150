/*
 * Exercises screens reached from the me tab, namely phone binding, the bill list with its paging,
 * system messages, feedback, the guide and the web view, each against a ChargingServer started per
 * test with a user stored by TestSupport.loggedIn. open builds a screen with a url extra and
 * settles 1500 ms so its first requests are answered; click settles 800 ms so one request round
 * trip completes before the next check. Server data is set by adding maps to server.list(...) or
 * by replacing a route, and the screen's shown text is read through Shown, one line per visible
 * TextView.
 */
package com.zk.kycharging.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zk.kycharging.R;
import com.zk.kycharging.TestSupport;
import com.zk.kycharging.moudle.FeedBack.FeedBackActivity;
import com.zk.kycharging.moudle.Me.BindPhoneActivity;
import com.zk.kycharging.moudle.Message.MessageQueActivity;
import com.zk.kycharging.moudle.MyMoneyDetails.MyMoneyDetailsActivity;
import com.zk.kycharging.moudle.Web.GuideActivity;
import com.zk.kycharging.moudle.Web.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.Map;

import server.ChargingServer;
import server.MainRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Bind phone, balance details, system messages, feedback, guide, web page. */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {
    private ChargingServer server;
    /**
     * The server's record of the logged-in user; tests change its fields directly and read the
     * bound phone back from it.
     */
    private ChargingServer.User u;

    @Before
    public void start() {
        server = ChargingServer.start();
        u = TestSupport.loggedIn(server, "13900000001");
    }

    @After
    public void stop() {
        server.stop();
    }

    private <T extends Activity> T open(Class<T> screen, String url) {
        // Every screen gets a url extra, null where the screen needs none.
        T a = Robolectric.buildActivity(screen, new Intent().putExtra("url", url)).setup().get();
        TestSupport.settle(1500);
        return a;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        TestSupport.settle(800);
    }

    @Test
    public void bindAPhoneWithTheCodeSentToIt() {
        // An empty phone on the server's user record means no phone is bound yet.
        u.phone = "";
        BindPhoneActivity a = open(BindPhoneActivity.class, null);
        TextView phone = a.findViewById(R.id.phone), code = a.findViewById(R.id.checkCode);
        // Ten digits: the get-code link stays hidden, as the visibility check below shows.
        phone.setText("2390000123");
        assertEquals(View.GONE, a.findViewById(R.id.textnextallow).getVisibility());
        // Eleven digits show the link, but the server refuses this number and its message is what
        // the screen shows.
        phone.setText("23900001234");
        click(a, R.id.textnextallow);
        assertTrue(Shown.texts(a).contains("手机号码不正确\n")); // the refusal's msg, not its JSON
        phone.setText("13900001234");
        click(a, R.id.textnextallow);
        assertEquals("验证码已经发送!", ShadowToast.getTextOfLatestToast());
        String sent = server.verifyCodes.get("13900001234");
        // Same trick as for login: 111111 if the server sent 000000, otherwise 000000, so the code
        // is surely wrong.
        code.setText(sent.equals("000000") ? "111111" : "000000");
        click(a, R.id.login);
        assertTrue(Shown.texts(a).contains("验证码错误\n"));
        code.setText(sent);
        click(a, R.id.login);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // Binding with the right code writes the new phone into the server's user record.
        assertEquals("13900001234", u.phone);
    }

    @Test
    public void theBillsShowTitleAndSignedAmountTwentyAPage() {
        // 18 type-5 bills plus the 4 below make 22, so page one holds 20 rows and page two the
        // last 2.
        for (int i = 0; i < 18; i++) {
            server.list("bills").add(ChargingServer.obj("userId", u.id, "type", 5, "minType", "51", "changeMoney", 1));
        }
        server.list("bills").add(ChargingServer.obj("userId", u.id, "type", 1, "minType", "12", "changeMoney", new BigDecimal("20.00")));
        server.list("bills").add(ChargingServer.obj("userId", u.id, "type", 0, "minType", "1", "changeMoney", new BigDecimal("-5.00")));
        server.list("bills").add(ChargingServer.obj("userId", u.id, "type", 2, "minType", "21", "changeMoney", new BigDecimal("1.50")));
        server.list("bills").add(ChargingServer.obj("userId", u.id, "type", 2, "minType", "23", "changeMoney", new BigDecimal("3.00")));
        MyMoneyDetailsActivity a = open(MyMoneyDetailsActivity.class, null);
        String shown = Shown.texts(a);
        // The four bills added last appear first, in reverse order of adding; only the type-2
        // minType-21 and type-1 bills get a plus sign (+1.50, +20.00), the type-2 minType-23 bill
        // shows a bare 3.00, and type 5 shows the bare amount 1 under its title.
        assertTrue(shown, shown.contains("系统余额结转\n3.00\n充电退费\n+1.50\n扫码充电付款\n-5.00\n微信充值\n+20.00\n其他\n1\n"));
        TextView carried = (TextView) Shown.find(a.getWindow().getDecorView(), "3.00", new StringBuilder());
        TextView topUp = (TextView) Shown.find(a.getWindow().getDecorView(), "+20.00", new StringBuilder());
        // The unsigned 3.00 is drawn black and the top-up #0076fe, so the colour follows the bill
        // kind, not the text.
        assertEquals(Color.BLACK, carried.getCurrentTextColor());
        assertEquals(Color.parseColor("#0076fe"), topUp.getCurrentTextColor());
        RecyclerView list = a.findViewById(R.id.msg2);
        View pull = a.findViewById(R.id.refreshLayout);
        assertEquals(20, list.getAdapter().getItemCount());
        // Dragging up at the last row loads page two: 20 + 2 = 22 rows.
        pull(list, 19, pull, -400);
        assertEquals(22, list.getAdapter().getItemCount());
        pull(list, 0, pull, 400); // a refresh after the last page: page 2 loads again
        // The refresh resets to page one, and the next load-more must again ask for page two and
        // reach 22, which shows the page counter was reset.
        assertEquals(20, list.getAdapter().getItemCount());
        pull(list, 19, pull, -400);
        assertEquals(22, list.getAdapter().getItemCount());
    }

    /** Scrolls the list to position, then pulls the refresh layout by dy (down: refresh, up: load more) and waits. */
    private static void pull(RecyclerView list, int position, View layout, int dy) {
        // The list is moved to the row first so the layout sees it at the end or the top before
        // the drag.
        list.scrollToPosition(position);
        TestSupport.settle(100);
        Shown.drag(layout, dy);
        TestSupport.settle(800);
    }

    @Test
    public void billsStayUsableAfterAnAnswerWithoutDataAndAFailedPage() {
        // The opening answer has code 0 and no data at all; the screen must still come up and
        // accept pulls.
        server.route("queryAllByLimitPage", r -> ChargingServer.reply("0", "ok", null));
        MyMoneyDetailsActivity a = open(MyMoneyDetailsActivity.class, null);
        // Puts the normal routes back, replacing the empty answer set above, so the pulls below
        // get real pages.
        MainRoutes.register(server);
        // 41 bills give pages of 20, 20 and 1, so a count of 40 tells page two from page three.
        for (int i = 0; i < 41; i++) {
            server.list("bills").add(ChargingServer.obj("userId", u.id, "type", 5, "minType", "51", "changeMoney", 1));
        }
        View pull = a.findViewById(R.id.refreshLayout);
        RecyclerView list = a.findViewById(R.id.msg2);
        pull(list, 0, pull, 400);
        assertEquals(20, list.getAdapter().getItemCount());
        System.setProperty("kycharging.server", "http://127.0.0.1:1"); // no server: this load-more fails
        pull(list, 19, pull, -400);
        // Points the app back at the running server; that the failed load-more above took effect
        // shows the app reads this property per request.
        System.setProperty("kycharging.server", "http://127.0.0.1:" + server.port());
        pull(list, 19, pull, -400);
        assertEquals(40, list.getAdapter().getItemCount()); // page 2 again, not page 3
    }

    @Test
    public void twelveMessagesOverTwoPages() throws Exception {
        MessageQueActivity a = open(MessageQueActivity.class, null);
        // With no messages the list shows the empty placeholder text.
        assertTrue(Shown.texts(a).contains("暂无记录"));
        for (int i = 1; i <= 12; i++) {
            Map<String, Object> content = ChargingServer.obj("orderId", 1000 + i, "money", 10, "factMoney", 3.5,
                    "payMoney", "20", "balance", "50", "remark", "月卡即将到期",
                    "startTime", "2024年05月01日 10:00:00", "currentTime", "2024-05-01 11:00:00");
            // Types cycle through 1 to 10: messages 1 to 10 get types 1 to 10, message 11 gets
            // type 1 and message 12 type 2.
            server.list("messages").add(ChargingServer.obj("userId", u.id, "type", (i - 1) % 10 + 1,
                    "content", ChargingServer.GSON.toJson(content), "plugNo", "P01", "createTime", "2024-05-01 10:00:00"));
        }
        // The screen is opened again so its first load sees the twelve messages added after the
        // first open.
        a = open(MessageQueActivity.class, null);
        RecyclerView list = a.findViewById(R.id.msgrv);
        // Row 6 comes from message 6, and its refund of 6.5 matches money 10 minus factMoney 3.5;
        // row 7 comes from message 5 and shows balance and payMoney.
        assertTrue(Shown.row(list, 6).startsWith("余额退款\n2024-05-01 10:00:00\n订单编号：1006\n退款金额：6.5元"));
        assertTrue(Shown.row(list, 7).startsWith("余额充值\n2024-05-01 10:00:00\n订单编号：1005\n可用余额：50元\n充值金额：20元"));
        // Messages load ten at a time, so the first page holds 10 of 12.
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollToPosition(9);
        TestSupport.settle(100);
        // Dragging up at the last row loads the remaining two.
        Shown.drag(a.findViewById(R.id.smrv), -400);
        TestSupport.settle(800);
        assertEquals(12, list.getAdapter().getItemCount());
        list.scrollToPosition(11);
        TestSupport.settle(100);
        Shown.drag(a.findViewById(R.id.smrv), -100, false); // a short page said there is no more
        assertTrue(Shown.texts(a).contains("没有更多数据了"));
        list.scrollToPosition(8);
        TestSupport.settle(100);
        list.findViewHolderForAdapterPosition(8).itemView.performClick(); // message 4: charging failed
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("url").endsWith("/pages/manual-detail01/manual-detail01"));
    }

    @Test
    public void feedbackIsSentOrRefused() throws Exception {
        FeedBackActivity a = open(FeedBackActivity.class, null);
        a.findViewById(R.id.btn_submit).performClick();
        Shown.until(() -> Shown.texts(a).contains("反馈内容不能为空\n"));
        ((TextView) a.findViewById(R.id.et_content)).setText("很好用");
        // The counter counts down from 200: three characters typed leave 197.
        assertEquals("剩余字数：197", ((TextView) a.findViewById(R.id.text_count)).getText().toString());
        click(a, R.id.btn_submit);
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // The server's feedback list holds the submitted text as description.
        assertEquals("很好用", ((Map<?, ?>) server.list("feedback").get(0)).get("description"));
    }

    @Test
    public void theGuideEntries() {
        GuideActivity a = open(GuideActivity.class, null);
        // The first two entries open web pages by url; the next two start a screen with a type
        // extra of 3 and 4.
        click(a, R.id.chargeguide);
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("url").endsWith("manual-detail01/manual-detail01"));
        click(a, R.id.chargemoneyguide);
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("url").endsWith("pay-agreement/pay-agreement"));
        click(a, R.id.tipsguide);
        assertEquals("3", shadowOf(a).getNextStartedActivity().getStringExtra("type"));
        click(a, R.id.rebackguide);
        assertEquals("4", shadowOf(a).getNextStartedActivity().getStringExtra("type"));
        // The type-4 text screen is built directly from its intent to check what it shows.
        Activity text = Robolectric.buildActivity(com.zk.kycharging.moudle.Web.GuideTextActivity.class,
                new Intent().putExtra("type", "4")).setup().get();
        assertTrue(Shown.texts(text).contains("暂不支持余额退款"));
        click(a, R.id.backIv);
        assertTrue(a.isFinishing());
    }

    @Test
    public void theWebPageLoadsKeepsLinksAndClosesOnTheJsCall() throws Exception {
        WebViewActivity a = open(WebViewActivity.class, "http://127.0.0.1/page");
        WebView web = a.findViewById(R.id.wv_webview);
        assertEquals("http://127.0.0.1/page", shadowOf(web).getLastLoadedUrl());
        // The client returns true and loads the link in the same WebView, so the activity stays
        // open.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/next"));
        assertEquals("http://127.0.0.1/next", shadowOf(web).getLastLoadedUrl());
        assertFalse(a.isFinishing());
        Object js = shadowOf(web).getJavascriptInterface("android");
        // The interface registered as android is called by reflection, by method name as a page
        // script would; the call finishes the activity.
        js.getClass().getMethod("setToKen", String.class).invoke(js, "token");
        assertTrue(a.isFinishing());
        WebViewActivity b = open(WebViewActivity.class, "http://127.0.0.1/page");
        click(b, R.id.backIv);
        assertTrue(b.isFinishing());
    }
}
