/*
 * Opens the sales query screen over three stored sales of G1 (cost 2) and checks each tab's
 * figures: the bill list and its paging, the goods lines, the goods sums and the daily report.
 * shop and storeSale build rows the way the server's own helpers take them. storeSales adds the
 * goods and the three sales XS1, XS2 and XS3. setUp waits for the first tab's query to finish, so
 * no test races the query the screen starts on.
 */
package zhwl.com.simplsale1.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import shopserver.Data;
import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.bean.ShangPCXEntity;
import zhwl.com.simplsale1.bean.ShangPHZEntity;
import zhwl.com.simplsale1.fragment.DanJCXFragment;
import zhwl.com.simplsale1.fragment.ShangPCXFragment;
import zhwl.com.simplsale1.fragment.ShangPHZFragment;
import zhwl.com.simplsale1.fragment.XiaoSRBFragment;

/**
 * The sales queries (the sale screen's 销售 menu) over today's stored sales: 2 of G1 at 3.5, a return of 1 at 3.5,
 * and a revoked sale; G1 costs 2.
 */
@RunWith(RobolectricTestRunner.class)
public class SaleQueryActivityTest {
    private ShopServer server;
    private SaleQueryActivity screen;

    /** The company "mini" as a request of employee 000 names it, for the server's own helpers. */
    static ShopServer.Call shop() {
        ShopServer.Call shop = new ShopServer.Call();
        shop.params = new JsonObject();
        shop.session = new JsonObject();
        shop.session.addProperty("strCompNo", "mini");
        return shop;
    }

    /** Stores a sale as AddCustSaleEx leaves it: one line of G1 (qty negative for a return) at 3.5, sold by 000 now. */
    static void storeSale(ShopServer server, String id, int status, double qty) {
        JsonObject sale = new JsonObject(), line = new JsonObject();
        for (String[] kv : new String[][]{{"cId", id}, {"cCustNo", "HZ-2"}, {"cDepNo", "MD-1"}, {"cSaleNo", "000"},
                {"cMkUserNo", "000"}, {"cOrderDt", Data.netDate(System.currentTimeMillis())}}) {
            sale.addProperty(kv[0], kv[1]);
        }
        sale.addProperty("cOrderStatus", status);
        // The bill total follows the sign of qty: 2 gives 7.0, and a return of -1 gives -3.5.
        sale.addProperty("cPay", qty * 3.5);
        line.addProperty("cGNo", "G1");
        // cType 0 marks a sold line and 1 a returned one, chosen by the sign of qty.
        line.addProperty("cType", qty > 0 ? 0 : 1);
        line.addProperty("cReqNum", qty);
        line.addProperty("cPrice", 3.5);
        line.addProperty("cQPrice", 3.5);
        line.addProperty("cDepotNo", "CK-1");
        JsonArray details = new JsonArray();
        details.add(line);
        sale.add("details", details);
        Data.add(server, shop(), "sales", sale);
    }

    static void storeSales(ShopServer server) {
        JsonObject goods = new JsonObject();
        goods.addProperty("cGNo", "G1");
        goods.addProperty("cGName", "矿泉水");
        goods.addProperty("cPPrice", 2);
        Data.add(server, shop(), "goods", goods);
        storeSale(server, "XS1", 2, 2);
        storeSale(server, "XS2", 2, -1);
        // XS3 has status 11 and 5 units; no list or total in these tests may include it.
        storeSale(server, "XS3", 11, 5);
    }

    @Before
    public void setUp() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signIn(server, "mini", "000");
        storeSales(server);
        screen = Robolectric.buildActivity(SaleQueryActivity.class).setup().get();
        // the bills it opens on are listed (the first tab's query is answered) before a tab or a query is chosen
        ShopTestSupport.waitFor(() -> !((DanJCXFragment) screen.Fragments[0]).progressDialog.isShowing());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theBillQueryListsTodaysSalesButNotTheRevokedOne() throws Exception {
        DanJCXFragment bills = (DanJCXFragment) screen.Fragments[0];
        ShopTestSupport.waitFor(() -> !bills.datas.isEmpty());
        // Sorted because the list's order is not what is checked.
        assertEquals(List.of("XS1", "XS2"), bills.datas.stream().map(q -> q.getcNo()).sorted().collect(Collectors.toList()));
    }

    @Test
    public void theBillQueryComesInPagesOfTwentyAndScrollingDownLoadsTheNext() throws Exception {
        // Nineteen more sales make 21 listed bills together with XS1 and XS2, one more than a page
        // of 20.
        for (int i = 4; i <= 22; i++) storeSale(server, "XS" + i, 2, 1);
        DanJCXFragment bills = (DanJCXFragment) screen.Fragments[0];
        // Reruns the query with the fragment's current first two states and an empty third field,
        // so the new sales are fetched.
        bills.onQueryClick(new String[]{bills.queryStates[0], bills.queryStates[1], ""});
        ShopTestSupport.waitFor(() -> bills.datas.size() == 20);
        // Scrolling to the last item asks for the next page, which brings the 21st bill.
        bills.recyclerView.scrollToPosition(bills.adapter.getItemCount() - 1);
        ShopTestSupport.waitFor(() -> bills.datas.size() == 21);
    }

    @Test
    public void theGoodsQueriesListTheLinesAndSumThemWithCostAndProfit() throws Exception {
        screen.mTab.getTabAt(1).select();
        ShangPCXFragment lines = (ShangPCXFragment) screen.Fragments[1];
        // Two lines, XS1 and XS2; the revoked XS3 is left out.
        ShopTestSupport.waitFor(() -> lines.datas != null && lines.datas.size() == 2);
        ShangPCXEntity sold = lines.datas.stream().filter(l -> l.cId.equals("XS1")).findFirst().get();
        assertEquals("矿泉水", sold.cGName);
        assertEquals(2, sold.cReqNum);
        // 2 × 3.5 = 7.0.
        assertEquals(7.0, sold.cTotalMoney, 0.001);

        screen.mTab.getTabAt(3).select();
        ShangPHZFragment sums = (ShangPHZFragment) screen.Fragments[3];
        ShopTestSupport.waitFor(() -> sums.datas != null && sums.datas.size() == 1);
        ShangPHZEntity g1 = sums.datas.get(0);
        // Net sums of G1: quantity 2 - 1 = 1, money 7 - 3.5 = 3.5, cost 1 × 2 = 2, profit 3.5 - 2
        // = 1.5.
        assertEquals(1.0, g1.cTotalNum, 0.001);
        assertEquals(3.5, g1.cTotalMoney, 0.001);
        assertEquals(2.0, g1.cTotalCost, 0.001);
        assertEquals(1.5, g1.cTotalProfit, 0.001);
    }

    @Test
    public void theDailyReportSumsTodaysSalesAndReturns() throws Exception {
        screen.mTab.getTabAt(2).select();
        XiaoSRBFragment daily = (XiaoSRBFragment) screen.Fragments[2];
        // The net bill count being filled is taken as the sign that the report has arrived.
        ShopTestSupport.waitFor(() -> daily.tvNetBill != null && !daily.tvNetBill.getText().toString().isEmpty());
        // Sales 7 = 2 × 3.5 with profit 7 - 2 × 2 = 3; returns -3.5; two bills, XS1 and XS2.
        assertEquals("7", text(daily.tvSalesMoney));
        assertEquals("3", text(daily.tvSalesProfit));
        assertEquals("-3.5", text(daily.tvReturnMoney));
        assertEquals("2", text(daily.tvNetBill));
        // Net profit is 3 less the return's 3.5 - 2, giving 1.5, shown with two decimals; the rate
        // 1.5 / 3.5 = 42.857% rounds to 42.86%.
        assertEquals("1.50", text(daily.tvNetProfit));
        assertEquals("42.86%", text(daily.tvNetRate));
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }
}
