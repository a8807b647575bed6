/*
 * Robolectric test of the purchase history list for one goods and the sale screen's current
 * customer. Through a ShopServer.Call carrying company mini, setUp seeds a T-shirt G1 with two
 * styles, a second goods G2 and two customers. It also writes customer KH0001 into the
 * customer_info preferences as the sale screen's customer. sale() adds completed sales dated a
 * given number of days back. The test seeds three sales and checks that only KH0001's bills that
 * hold G1 are listed, newest first, with each bill's G1 lines summed into one row.
 */
package zhwl.com.simplsale1.activity;

import static org.junit.Assert.assertEquals;

import android.content.Context;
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

import java.util.List;

import shopserver.Data;
import shopserver.ShopServer;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.bean.CustBuyStatsBean;

/** What the sale's customer bought of a goods, as the trade screen's history opens it (CustBuyStats). */
@RunWith(RobolectricTestRunner.class)
public class GoodsTradeHistoryActivityTest {
    private ShopServer server;
    /**
     * A call context whose session names company mini, so Data.add stores each seeded row for that
     * company.
     */
    private ShopServer.Call shop;

    @Before
    public void setUp() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signIn(server, "mini", "000");
        shop = new ShopServer.Call();
        shop.session = new JsonObject();
        shop.session.addProperty("strCompNo", "mini");
        // a T-shirt in two colours/sizes (the Goods domain's shape) and another goods
        JsonObject goods = new JsonObject();
        for (String[] kv : new String[][]{{"cGNo", "G1"}, {"cGName", "T恤"}, {"cBarcode", "6901234567892"}}) goods.addProperty(kv[0], kv[1]);
        JsonArray styles = new JsonArray();
        for (String[] s : new String[][]{{"GG1", "红", "M"}, {"GG2", "蓝", "L"}}) {
            JsonObject style = new JsonObject();
            for (String[] kv : new String[][]{{"cId", s[0]}, {"cColor", s[1]}, {"cSize", s[2]}}) style.addProperty(kv[0], kv[1]);
            styles.add(style);
        }
        goods.add("jsonStyle", styles);
        Data.add(server, shop, "goods", goods);
        JsonObject other = new JsonObject();
        other.addProperty("cGNo", "G2");
        other.addProperty("cGName", "袜子");
        Data.add(server, shop, "goods", other);
        for (String[] c : new String[][]{{"KH0001", "张三"}, {"KH0002", "李四"}}) {
            JsonObject customer = new JsonObject();
            customer.addProperty("cCNo", c[0]);
            customer.addProperty("cCName", c[1]);
            customer.addProperty("iCustType", 1);
            Data.add(server, shop, "customers", customer);
        }
        // the sale screen's customer
        RuntimeEnvironment.getApplication().getSharedPreferences("customer_info", Context.MODE_PRIVATE).edit()
                .putString("cCNo", "KH0001").putString("cCName", "张三").commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A sale as Sales stores it; lines {goods, style, qty, price}. */
    private void sale(String id, String cust, long daysAgo, String[]... lines) {
        JsonObject s = new JsonObject();
        s.addProperty("cId", id);
        s.addProperty("cCustNo", cust);
        // daysAgo is a long, so the milliseconds product is computed in long arithmetic.
        // Data.netDate formats that moment for cOrderDt.
        s.addProperty("cOrderDt", Data.netDate(System.currentTimeMillis() - daysAgo * 24 * 3600 * 1000));
        s.addProperty("cOrderStatus", 2);
        JsonArray details = new JsonArray();
        for (String[] l : lines) {
            JsonObject d = new JsonObject();
            // Each line array is {goods, style, qty, price}; qty and price are parsed and stored
            // as numbers.
            for (String[] kv : new String[][]{{"cGNo", l[0]}, {"cStyleNo", l[1]}}) d.addProperty(kv[0], kv[1]);
            d.addProperty("cReqNum", Double.parseDouble(l[2]));
            d.addProperty("cPrice", Double.parseDouble(l[3]));
            details.add(d);
        }
        s.add("details", details);
        Data.add(server, shop, "sales", s);
    }

    @Test
    public void theCustomersBillsOfTheGoodsAreListedNewestFirstOneEntryABill() throws Exception {
        // XS-1 is two days old and XS-2 one day old, both for KH0001. XS-3 is today's sale, for
        // the other customer.
        sale("XS-1", "KH0001", 2, new String[]{"G1", "GG1", "1", "39"});
        sale("XS-2", "KH0001", 1, new String[]{"G1", "GG1", "2", "35"}, new String[]{"G2", "", "4", "5"}, new String[]{"G1", "GG2", "1", "35"});
        sale("XS-3", "KH0002", 0, new String[]{"G1", "GG1", "5", "39"});

        // the extras GoodsTradeActivity's 购买记录 gives
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsTradeHistoryActivity.class)
                .putExtra("goodsname", "T恤").putExtra("goodsid", "G1").putExtra("goodsBar", "6901234567892");
        GoodsTradeHistoryActivity history = Robolectric.buildActivity(GoodsTradeHistoryActivity.class, intent).setup().get();
        // The list loads asynchronously; the wait ends at the first row.
        ShopTestSupport.waitFor(() -> history.adapter.getData().size() > 0);

        List<CustBuyStatsBean> rows = history.adapter.getData();
        // Two rows remain, because XS-3 belongs to KH0002 and is left out. XS-2's G2 line adds
        // nothing to its row.
        assertEquals(2, rows.size());
        assertEquals("XS-2", rows.get(0).getCBillId());
        // XS-2's G1 lines make 2 + 1 = 3 pieces and 2 × 35 + 1 × 35 = 105. The style text joins
        // each style as colour/size/qty/amount, separated by semicolons.
        assertEquals(3, rows.get(0).getAllNumber());
        assertEquals(105.0, rows.get(0).getTotalMoney(), 0.001);
        assertEquals("红/M/2/70.0;蓝/L/1/35.0", rows.get(0).getMutliString().toString());
        assertEquals("张三", rows.get(0).getCRUName());
        assertEquals("XS-1", rows.get(1).getCBillId());
        assertEquals(1, rows.get(1).getAllNumber());
    }
}
