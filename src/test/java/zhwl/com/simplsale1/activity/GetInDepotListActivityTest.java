/*
 * Drives the supplier's purchase list screen under Robolectric against a local ShopServer. It
 * checks that the screen loads the purchases of the supplier named in its intent in pages of ten,
 * newest first, and shows a toast once nothing more is left. It also checks that the week filter
 * leaves older purchases out. Each test starts a fresh server and signs in before it runs, and
 * stops the server afterwards. Purchases are written straight into the server's inDepots store
 * before the screen opens, so its first load already sees them.
 */
package zhwl.com.simplsale1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;

/** The supplier's purchase list: its pages, order and filters. */
@RunWith(RobolectricTestRunner.class)
public class GetInDepotListActivityTest {
    /**
     * Milliseconds in one day, 24 × 3600 × 1000 = 86,400,000, used to date purchases a whole
     * number of days before now.
     */
    private static final long DAY = 24L * 3600 * 1000;
    private ShopServer server;
    private GetInDepotListActivity list;

    @Before
    public void startServer() throws Exception {
        server = ShopTestSupport.startServer();
        GoodsPutInStoreTest.signIn(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A purchase as AddInDepot stores it. */
    private void storePurchase(String no, String supplier, long time) {
        // Each bill carries one detail line of 2 at 1.25, so every stored purchase should list
        // with a total money of 2.5. Its date is written in the "/Date(millis+0800)/" form.
        JsonObject bill = new JsonObject();
        for (String[] kv : new String[][]{{"strCompNo", "mini"}, {"cNo", no}, {"cCustNo", supplier}, {"cDepNo", "FD-1"},
                {"cDepotNo", "CK-1"}, {"cMkUserNo", "000"}, {"cOrderDt", "/Date(" + time + "+0800)/"}}) {
            bill.addProperty(kv[0], kv[1]);
        }
        bill.addProperty("cOrderStatus", 2);
        JsonObject line = new JsonObject();
        line.addProperty("cGNo", "SP1");
        line.addProperty("cReqNum", 2);
        line.addProperty("cPrice", 1.25);
        JsonArray details = new JsonArray();
        details.add(line);
        bill.add("details", details);
        server.store.insert("inDepots", bill);
    }

    private void open() throws Exception {
        // The customerCNO extra selects supplier GYS1; purchases stored for any other supplier
        // must stay out of the list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetInDepotListActivity.class).putExtra("customerCNO", "GYS1");
        list = Robolectric.buildActivity(GetInDepotListActivity.class, intent).setup().get();
    }

    @Test
    public void pagesOfTenComeNewestFirstForTheSupplierOnly() throws Exception {
        long now = System.currentTimeMillis();
        // With i from 1 to 12, RK101 is dated 11 days back and RK112 is dated now, so newest first
        // puts RK112 at the top and RK101 last.
        for (int i = 1; i <= 12; i++) storePurchase("RK" + (100 + i), "GYS1", now - (12 - i) * DAY);
        // RK200 is the newest purchase overall but belongs to GYS2. If the supplier filter failed,
        // it would head the list and the count would reach 13.
        storePurchase("RK200", "GYS2", now);
        open();
        ShopTestSupport.waitFor(() -> list.mAdapter.getData().size() == 10);
        assertEquals("RK112", list.mAdapter.getData().get(0).getCNo());
        assertEquals(2.5, list.mAdapter.getData().get(0).getCTotalMoney(), 0.001);
        // Loading more fetches the second page, which holds only the remaining two purchases,
        // bringing the list to 12.
        list.xRefreshView.notifyLoadMore();
        ShopTestSupport.waitFor(() -> list.mAdapter.getData().size() == 12);
        assertEquals("RK101", list.mAdapter.getData().get(11).getCNo());
        // A third load finds nothing: the end-of-data toast appears and the list stays at 12.
        list.xRefreshView.notifyLoadMore();
        ShopTestSupport.waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, list.mAdapter.getData().size());
    }

    @Test
    public void aSupplierWithNoPurchasesEndsTheRefresh() throws Exception {
        open();
        // Even an empty first load must end with the toast and with the refresh no longer running.
        ShopTestSupport.waitFor(() -> ShadowToast.showedToast("没有更多数据了"));
        assertFalse(list.xRefreshView.isRefreshing());
    }

    @Test
    public void theLastWeekFilterLeavesOlderPurchasesOut() throws Exception {
        long now = System.currentTimeMillis();
        // One purchase is 30 days old and one is 1 day old; both show until the filter is applied.
        storePurchase("RK101", "GYS1", now - 30 * DAY);
        storePurchase("RK102", "GYS1", now - DAY);
        open();
        ShopTestSupport.waitFor(() -> list.mAdapter.getData().size() == 2);
        // The title's right button opens the filter dialog; choosing the week button and
        // confirming reloads the list with only the last day's purchase.
        list.findViewById(R.id.tv_title_right).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.btn_week).performClick();
        filter.findViewById(R.id.tv_sure).performClick();
        ShopTestSupport.waitFor(() -> list.mAdapter.getData().size() == 1);
        assertEquals("RK102", list.mAdapter.getData().get(0).getCNo());
    }
}
