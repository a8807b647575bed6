/*
 * Creates a customer through the add-customer screen, then checks it in the server's store, in the
 * screen's result and in the customer search. Each test starts its own server, signed in as
 * employee 000 of company mini, and stops it afterwards. The customer number links the three
 * checks: the stored row, the bean returned to the caller and the first search hit must carry the
 * same cCNo.
 */
package zhwl.com.simplsale1.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.adapter.LeftCustomerListAdapter;
import zhwl.com.simplsale1.bean.CustomerInfoBean;
import zhwl.com.simplsale1.view.editLayout.EditTextDeleteLayout;

/** A new customer from the sale screen's "add customer", found again by the customers' search. */
@RunWith(RobolectricTestRunner.class)
public class AddNewCustomerActivityTest {
    /**
     * One server per test, created in signIn and stopped in stopServer, so rows stored by one test
     * never reach another.
     */
    private ShopServer server;

    @Before
    public void signIn() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signIn(server, "mini", "000");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aNewCustomerIsStoredAndFoundWithItsOpeningBalance() throws Exception {
        // ACTION_MAIN gives the screen a non-null intent that carries no extras.
        AddNewCustomerActivity add = Robolectric.buildActivity(AddNewCustomerActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        ((EditTextDeleteLayout) add.findViewById(R.id.et_customer_name)).setText("王五商行");
        ((EditTextDeleteLayout) add.findViewById(R.id.et_customer_phone)).setText("13800000001");
        ((EditTextDeleteLayout) add.findViewById(R.id.et_customer_receive)).setText("120.5");
        // The save goes through the server, so the test idles the looper until the screen finishes
        // instead of checking straight after the click.
        add.findViewById(R.id.tv_save_customer).performClick();
        ShopTestSupport.waitFor(add::isFinishing);

        // Exactly one row must match the name. iCustType 1 marks a customer, against 2 for a
        // supplier in AddNewSuppliterActivityTest.
        List<JsonObject> rows = server.store.find("customers", c -> "王五商行".equals(c.get("cCName").getAsString()));
        assertEquals(1, rows.size());
        assertEquals(1, rows.get(0).get("iCustType").getAsInt());
        assertEquals("13800000001", rows.get(0).get("cCTel").getAsString());
        Intent result = shadowOf(add).getResultIntent();
        // 1001 is the result code the caller receives, with the saved bean under the save_customer
        // extra.
        assertEquals(1001, shadowOf(add).getResultCode());
        CustomerInfoBean saved = (CustomerInfoBean) result.getSerializableExtra("save_customer");
        assertEquals(rows.get(0).get("cCNo").getAsString(), saved.getCCNo());

        // LeftCustomerFragment's search: part of the name finds it, with what it owes
        SearchLeftCustomerActivity search = Robolectric.buildActivity(SearchLeftCustomerActivity.class,
                new Intent().putExtra("from", "leftcustomerfragment")).setup().get();
        ((EditTextDeleteLayout) search.findViewById(R.id.et_search)).setText("王五");
        search.findViewById(R.id.iv_search).performClick();
        // Results arrive through the looper, so the test waits for the adapter to hold at least
        // one item before reading the first.
        ShopTestSupport.waitFor(() -> search.supplieradapter.getDataItemCount() > 0);
        CustomerInfoBean found = search.supplieradapter.getData().get(0);
        assertEquals(saved.getCCNo(), found.getCCNo());
        // The opening amount typed as 120.5 comes back as the customer's arrears, compared within
        // 0.001 to absorb floating-point rounding.
        assertEquals(120.5, found.getcArrears(), 0.001);
    }
}
