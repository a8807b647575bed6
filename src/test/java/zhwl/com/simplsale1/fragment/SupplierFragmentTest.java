/*
 * Tests the suppliers list fragment against the test server. Setup stores three suppliers and one
 * customer for company mini, plus a credit purchase from GYS3 and a return to GYS3. The test hosts
 * the fragment in a bare FragmentActivity and loads it. It checks that only suppliers appear, each
 * as number and debt in the default order with GYS3's bill count, then sorts by debt with
 * tv_store.
 */
package zhwl.com.simplsale1.fragment;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.bean.CustomerInfoBean;

/** The suppliers list (the stock page's "供货商" tab): what the shop owes each, sorted by time or by debt. */
@RunWith(RobolectricTestRunner.class)
public class SupplierFragmentTest {
    private ShopServer server;

    @Before
    public void signIn() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signIn(server, "mini", "000");
        // GYS1, GYS2 and GYS3 are created one second apart. KH1 has type 1, with a large
        // receivable, and must not be listed.
        server.store.insert("customers", row("cCNo", "GYS1", "cCName", "甲", "iCustType", "2", "cPayable", "100",
                "cCreateDt", "/Date(1700000001000+0800)/"));
        server.store.insert("customers", row("cCNo", "GYS2", "cCName", "乙", "iCustType", "2", "cPayable", "500",
                "cCreateDt", "/Date(1700000002000+0800)/"));
        server.store.insert("customers", row("cCNo", "GYS3", "cCName", "丙", "iCustType", "2", "cPayable", "0",
                "cCreateDt", "/Date(1700000003000+0800)/"));
        server.store.insert("customers", row("cCNo", "KH1", "cCName", "客户", "iCustType", "1", "cReceivable", "900",
                "cCreateDt", "/Date(1700000004000+0800)/"));
        // a purchase in on credit (10 x 25) and a return of 2 to 丙, in the Depots domain's shape
        server.store.insert("inDepots", bill("RK1", 10, "0", "/Date(1690000000000+0800)/"));
        // The return of 2 at 25 has no cPay, so GYS3's debt becomes 0 + 250 − 50 = 200.
        server.store.insert("outDepots", bill("CT1", 2, null, "/Date(1690000100000+0800)/"));
    }

    private static JsonObject row(String... kv) {
        JsonObject row = new JsonObject();
        row.addProperty("strCompNo", "mini");
        for (int i = 0; i < kv.length; i += 2) row.addProperty(kv[i], kv[i + 1]);
        return row;
    }

    private static JsonObject bill(String no, int qty, String paid, String date) {
        // Each bill belongs to GYS3 with status "2" and one detail of SP1 at 25. A null paid
        // amount leaves cPay out.
        JsonObject bill = row("cNo", no, "cCustNo", "GYS3", "cDepNo", "FD-1", "cDepotNo", "CK-1", "cOrderStatus", "2",
                "cOrderDt", date);
        if (paid != null) bill.addProperty("cPay", paid);
        JsonArray details = new JsonArray();
        details.add(row("cGNo", "SP1", "cStyleNo", "", "cReqNum", String.valueOf(qty), "cPrice", "25"));
        bill.add("details", details);
        return bill;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static List<String> order(SupplierFragment list) {
        List<String> nos = new ArrayList<>();
        // Each supplier appears as its number and debt, with the debt cast to int, so fractions
        // are dropped.
        for (CustomerInfoBean b : list.supplieradapter.getData()) nos.add(b.getCCNo() + ":" + (int) b.getcArrears());
        return nos;
    }

    @Test
    public void suppliersOnlyWithTheirDebtNewestFirstThenByDebt() throws Exception {
        // commitNow attaches the fragment before getSupplier uses its views.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SupplierFragment list = new SupplierFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        list.getSupplier();
        ShopTestSupport.waitFor(() -> list.supplieradapter.getDataItemCount() > 0);
        // KH1 is absent and GYS3 shows 200. One bill is counted for GYS3, though it has both a
        // purchase and a return.
        assertEquals(java.util.Arrays.asList("GYS2:500", "GYS1:100", "GYS3:200"), order(list));
        assertEquals(1, list.supplieradapter.getData().get(2).getcBillCount());

        // tv_store sorts by debt, largest first: 500, 200, then 100. The list reloads, hence the
        // wait for all three rows.
        list.tv_store.performClick();
        ShopTestSupport.waitFor(() -> list.supplieradapter.getDataItemCount() == 3);
        assertEquals(java.util.Arrays.asList("GYS2:500", "GYS3:200", "GYS1:100"), order(list));
    }
}
