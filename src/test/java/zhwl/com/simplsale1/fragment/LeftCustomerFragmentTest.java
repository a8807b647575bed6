/*
 * Tests the customers list fragment against the test server. Setup stores 16 customers of company
 * mini, one second apart, plus two sales of the newest, KH16: one on credit and one revoked. The
 * test hosts the fragment in a bare FragmentActivity, loads the first page, checks the page size,
 * the total count and KH16's debt and bill count, then loads more to reach the sixteenth customer.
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

import shopserver.ShopServer;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.bean.CustomerInfoBean;

/** The customers list (the sale screen's left drawer): pages of 15, and what each customer owes. */
@RunWith(RobolectricTestRunner.class)
public class LeftCustomerFragmentTest {
    private ShopServer server;

    @Before
    public void signIn() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signIn(server, "mini", "000");
        // KH16 has the latest creation time and is the only customer with a receivable, 100.
        for (int i = 1; i <= 16; i++) {
            JsonObject c = row("cCNo", "KH" + i, "cCName", "客户" + i, "iCustType", "1", "cReceivable", i == 16 ? "100" : "0",
                    "cCreateDt", "/Date(" + (1700000000000L + i * 1000) + "+0800)/");
            server.store.insert("customers", c);
        }
        // two sales of KH16 in the Sales domain's shape: one on credit (300 of goods, 120 paid, 30 off), one revoked
        server.store.insert("sales", sale("XS1", "2", "120"));
        JsonObject revoked = sale("XS2", "11", "0");
        revoked.addProperty("revoked", true);
        // The revoked sale has status 11 and the revoked flag, and it adds no debt and no bill
        // below.
        server.store.insert("sales", revoked);
    }

    /**
     * Arguments are key/value pairs in turn; an odd count throws on kv[i + 1].
     */
    private static JsonObject row(String... kv) {
        JsonObject row = new JsonObject();
        row.addProperty("strCompNo", "mini");
        for (int i = 0; i < kv.length; i += 2) row.addProperty(kv[i], kv[i + 1]);
        return row;
    }

    /**
     * Each sale has one detail of 3 at 100, that is 300 of goods, with 30 off and the given amount
     * paid.
     */
    private static JsonObject sale(String id, String status, String paid) {
        JsonObject sale = row("cId", id, "cCustNo", "KH16", "cDepNo", "MD-1", "cOrderStatus", status, "cPay", paid, "cReduce", "30",
                "cOrderDt", "/Date(1704100000000+0800)/", "cCreateDt", "/Date(1704100000000+0800)/");
        JsonArray details = new JsonArray();
        details.add(row("cGNo", "SP1", "cType", "0", "cReqNum", "3", "cPrice", "100"));
        sale.add("details", details);
        return sale;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theListPagesByFifteenAndShowsCreditSalesInTheDebt() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LeftCustomerFragment list = new LeftCustomerFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        // getCustomerList loads the first page asynchronously, so the test waits for data before
        // checking.
        list.getCustomerList();
        ShopTestSupport.waitFor(() -> list.mAdapter.getDataItemCount() > 0);
        assertEquals(15, list.mAdapter.getDataItemCount());
        assertEquals("16", list.tv_customer_number.getText().toString());
        // newest trade first: the customer with the sale leads, at 100 + 300 - 120 - 30
        CustomerInfoBean first = list.mAdapter.getData().get(0);
        // KH16 leads the list, and the asserts below check its debt.
        assertEquals("KH16", first.getCCNo());
        // 250 is 100 + 300 − 120 − 30; the revoked XS2 adds nothing, so there is one bill.
        assertEquals(250, first.getcArrears(), 0.001);
        assertEquals(1, first.getcBillCount());

        // notifyLoadMore asks for the second page, which holds the sixteenth customer, KH1, the
        // oldest created.
        list.xRefreshView.notifyLoadMore();
        ShopTestSupport.waitFor(() -> list.mAdapter.getDataItemCount() == 16);
        assertEquals("KH1", list.mAdapter.getData().get(15).getCCNo());
    }
}
