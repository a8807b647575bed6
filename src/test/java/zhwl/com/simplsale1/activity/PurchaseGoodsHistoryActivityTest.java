/*
 * Drives the purchase history screen against a local shop server. setUp starts the server, signs
 * in employee 000 of company mini and stores customer KH0001. The test seeds sales through sale,
 * opens the activity with that customer's number and waits on its adapter. Only KH0001's unrevoked
 * sales of department MD-1 may be listed: ten at first, newest first, each with the customer's
 * name and the bill total. Two load-more calls must then add the eleventh bill and report that
 * there is nothing more.
 */
package zhwl.com.simplsale1.activity;

import static org.junit.Assert.assertEquals;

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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import shopserver.Data;
import shopserver.ShopServer;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.bean.OrderBean;

/** A customer's sold bills of the department (GetSaleList), newest first, ten a page. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseGoodsHistoryActivityTest {
    private ShopServer server;
    private ShopServer.Call shop;

    @Before
    public void setUp() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signIn(server, "mini", "000");
        // A bare call whose session names only the company; Data.add takes it as the request the
        // seeded rows are added under.
        shop = new ShopServer.Call();
        shop.session = new JsonObject();
        shop.session.addProperty("strCompNo", "mini");
        JsonObject customer = new JsonObject();
        customer.addProperty("cCNo", "KH0001");
        customer.addProperty("cCName", "张三");
        Data.add(server, shop, "customers", customer);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A sale as Sales stores it: one line of 1 at price. */
    private void sale(String id, String cust, String dep, int status, int daysAgo, double price) {
        JsonObject s = new JsonObject(), line = new JsonObject();
        s.addProperty("cId", id);
        s.addProperty("cCustNo", cust);
        s.addProperty("cDepNo", dep);
        s.addProperty("cSaleNo", "000");
        s.addProperty("cOrderStatus", status);
        // The bill date is daysAgo whole days before now, and the 24L keeps the product a long, so
        // 19 days gives 1,641,600,000 ms.
        s.addProperty("cOrderDt", Data.netDate(System.currentTimeMillis() - daysAgo * 24L * 3600 * 1000));
        line.addProperty("cGNo", "G1");
        line.addProperty("cReqNum", 1);
        line.addProperty("cPrice", price);
        JsonArray details = new JsonArray();
        details.add(line);
        s.add("details", details);
        Data.add(server, shop, "sales", s);
    }

    @Test
    public void theCustomersSoldBillsComeTenAPageNewestFirst() throws Exception {
        // Sale i is 20 - i days old and priced i, so XS-11 (9 days, 11.0) is the newest and XS-1
        // (19 days, 1.0) the oldest.
        for (int i = 1; i <= 11; i++) sale("XS-" + i, "KH0001", "MD-1", 2, 20 - i, i);
        sale("XS-R", "KH0001", "MD-1", 11, 0, 1);   // revoked
        sale("XS-O", "KH0002", "MD-1", 2, 0, 1);    // another customer
        sale("XS-D", "KH0001", "MD-2", 2, 0, 1);    // another department

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurchaseGoodsHistoryActivity.class).putExtra("customerCNO", "KH0001");
        PurchaseGoodsHistoryActivity history = Robolectric.buildActivity(PurchaseGoodsHistoryActivity.class, intent).setup().get();
        ShopTestSupport.waitFor(() -> history.mAdapter.getData().size() == 10);
        OrderBean newest = history.mAdapter.getData().get(0);
        assertEquals("XS-11", newest.getcNo());
        assertEquals("张三", newest.getcCustName());
        // One unit at price 11 makes the total 11.0.
        assertEquals(11.0, newest.getcTotalMoney(), 0.001);

        // scrolled to the end: the next page, then nothing more
        history.xRefreshView.notifyLoadMore();
        // The second page holds only XS-1.
        ShopTestSupport.waitFor(() -> history.mAdapter.getData().size() == 11);
        history.xRefreshView.notifyLoadMore();
        // A third load finds nothing left and only shows the toast.
        ShopTestSupport.waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        List<String> ids = new ArrayList<>();
        for (OrderBean o : history.mAdapter.getData()) ids.add(o.getcNo());
        assertEquals(List.of("XS-11", "XS-10", "XS-9", "XS-8", "XS-7", "XS-6", "XS-5", "XS-4", "XS-3", "XS-2", "XS-1"), ids);
    }
}
