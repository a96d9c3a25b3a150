/*
 * Drives the records tab of MainActivity under Robolectric against a ChargingServer that is
 * started fresh before each test and stopped after it. Each test logs a user in, seeds rows in the
 * server's "orders" list with order(), and opens the tab with recordsTab(). It then reads what is
 * shown through Shown and counts the RecyclerView's items. Shown.drag pulls upward on the list to
 * load the next page.
 */
package com.zk.kycharging.main;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zk.kycharging.Base.MainActivity;
import com.zk.kycharging.R;
import com.zk.kycharging.TestSupport;
import com.zk.kycharging.moudle.Charing.ChargingEndActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import server.ChargingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The records tab. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTabTest {
    /**
     * Rebuilt in start and stopped in stop, so orders seeded by one test never reach the next.
     */
    private ChargingServer server;

    @Before
    public void start() {
        server = ChargingServer.start();
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Builds and sets up MainActivity and lets its startup requests settle before tapping bm_find,
     * which switches to the records tab. The second settle gives that tab's first page request
     * time to answer.
     */
    private MainActivity recordsTab() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.settle(1000);
        a.findViewById(R.id.bm_find).performClick();
        TestSupport.settle(100);
        return a;
    }

    /**
     * Every row gets the same money and electricity fields, so each one shows the line "预充电量 5度 |
     * 预充金额5.00元"; only the id, orderNo "PT"+id, status and createTime differ.
     */
    private void order(ChargingServer.User u, int id, int status, String time) {
        server.list("orders").add(ChargingServer.obj("userId", u.id, "id", "" + id, "orderNo", "PT" + id,
                "createTime", time, "chargeStatus", status, "orderType", 1, "feeType", "3", "preElectricity", "5",
                "money", new BigDecimal("5.00"), "electricity", "2.5", "factMoney", new BigDecimal("3.50")));
    }

    @Test
    public void theRecordsAreGroupedPagedAndATapOpensTheOrder() {
        ChargingServer.User u = TestSupport.loggedIn(server, "13900000001");
        // Six orders with status 2 at 08:01 to 08:06, then one with status 1 at a later time,
        // which the screen lists first under "充电中".
        for (int i = 1; i <= 6; i++) {
            order(u, i, 2, "2024-05-01 08:0" + i + ":00");
        }
        order(u, 7, 1, "2024-05-01 10:00:00");
        MainActivity a = recordsTab();
        String shown = Shown.texts(a);
        // The status-1 order appears under its label, and the "充电结束" label for the status-2 orders
        // follows right after it.
        assertTrue(shown, shown.contains("充电中\n2024年05月01日 10:00:00\n预充电量 5度 | 预充金额5.00元\n充电结束\n"));
        TextView bottom = (TextView) Shown.find(a.getWindow().getDecorView(), "预充电量 5度 | 预充金额5.00元", new StringBuilder());
        assertEquals(Color.parseColor("#333333"), bottom.getCurrentTextColor());
        RecyclerView rv = a.findViewById(R.id.rv);
        assertEquals(7, rv.getAdapter().getItemCount()); // 2 labels + the first page of 5 orders
        // The list must be at its last row before the upward drag counts as a pull to load more.
        rv.scrollToPosition(6);
        TestSupport.settle(100);
        Shown.drag(a.findViewById(R.id.smrv), -400);
        TestSupport.settle(1000);
        // The second page holds the two remaining status-2 orders and no new label: 7 + 2 = 9.
        assertEquals(9, rv.getAdapter().getItemCount());
        rv.scrollToPosition(4);
        TestSupport.settle(100);
        View finished = rv.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.listItem);
        finished.performClick();
        TestSupport.settle(1000);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ChargingEndActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("JSON").contains("\"orderNo\":\"PT5\""));
    }

    @Test
    public void aPageThatFailedLoadsOnTheNextPull() {
        ChargingServer.User u = TestSupport.loggedIn(server, "13900000001");
        for (int i = 1; i <= 11; i++) {
            order(u, i, 2, "2024-05-01 08:" + (10 + i) + ":00");
        }
        MainActivity a = recordsTab();
        RecyclerView rv = a.findViewById(R.id.rv);
        // One label plus the first five of the eleven orders.
        assertEquals(6, rv.getAdapter().getItemCount());
        rv.scrollToPosition(5);
        TestSupport.settle(100);
        System.setProperty("kycharging.server", "http://127.0.0.1:1"); // no server: this load-more fails
        // Sent while the server property points at port 1, so this load-more request fails.
        Shown.drag(a.findViewById(R.id.smrv), -400);
        TestSupport.settle(1000);
        System.setProperty("kycharging.server", "http://127.0.0.1:" + server.port());
        Shown.drag(a.findViewById(R.id.smrv), -400);
        TestSupport.settle(1000);
        // Had the failed pull moved on a page, the retry would fetch page three's single order and
        // the count would be 7.
        assertEquals(11, rv.getAdapter().getItemCount()); // a label and pages 1 and 2, not page 3
    }

    /**
     * With no orders seeded, the list shows only the "暂无记录" row.
     */
    @Test
    public void noRecordsShowTheEmptyRow() {
        TestSupport.loggedIn(server, "13900000001");
        assertTrue(Shown.texts(recordsTab()).contains("暂无记录"));
    }
}
