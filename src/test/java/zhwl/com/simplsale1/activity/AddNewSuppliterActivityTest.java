/*
 * Adds a customer and then a supplier through their screens. It checks that the supplier is stored
 * with type 2 and its opening amount as payable, and that the supplier search used by purchases
 * lists only the supplier. The add helper serves both screens, which share the name and
 * opening-balance fields but differ in their save button and result extra.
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
import zhwl.com.simplsale1.bean.CustomerInfoBean;
import zhwl.com.simplsale1.view.editLayout.EditTextDeleteLayout;

/** A new supplier (the stock page's "新增供货商"), then chosen in the suppliers' search that purchases use. */
@RunWith(RobolectricTestRunner.class)
public class AddNewSuppliterActivityTest {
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

    /**
     * Fills in the name and opening amount, saves, waits for the screen to finish and returns the
     * bean from its result. The supplier screen saves with tv_title_right and returns the bean
     * under supplier; the customer screen uses tv_save_customer and save_customer.
     */
    private CustomerInfoBean add(Class<? extends BaseActivity> screen, String name, String opening) throws Exception {
        BaseActivity add = Robolectric.buildActivity(screen, new Intent()).setup().get();
        ((EditTextDeleteLayout) add.findViewById(R.id.et_customer_name)).setText(name);
        ((EditTextDeleteLayout) add.findViewById(R.id.et_customer_receive)).setText(opening);
        add.findViewById(screen == AddNewSuppliterActivity.class ? R.id.tv_title_right : R.id.tv_save_customer).performClick();
        ShopTestSupport.waitFor(add::isFinishing);
        Intent result = shadowOf(add).getResultIntent();
        return (CustomerInfoBean) result.getSerializableExtra(screen == AddNewSuppliterActivity.class ? "supplier" : "save_customer");
    }

    @Test
    public void aNewSupplierIsStoredAsASupplierAndListedApartFromCustomers() throws Exception {
        // Storing a customer first gives the supplier search an entry it must leave out.
        add(AddNewCustomerActivity.class, "散客甲", "0");
        CustomerInfoBean supplier = add(AddNewSuppliterActivity.class, "宏达批发", "300");

        List<JsonObject> rows = server.store.find("customers", c -> "宏达批发".equals(c.get("cCName").getAsString()));
        assertEquals(2, rows.get(0).get("iCustType").getAsInt());
        // The opening 300 is stored as cPayable, the amount owed to the supplier, not as arrears.
        assertEquals(300, rows.get(0).get("cPayable").getAsDouble(), 0.001);
        assertEquals(rows.get(0).get("cCNo").getAsString(), supplier.getCCNo());

        SearchSupplierActivity search = Robolectric.buildActivity(SearchSupplierActivity.class,
                new Intent().putExtra("from", "goodsPutInstore")).setup().get();
        // Waiting until the list is non-empty, then requiring exactly one entry, shows that the
        // customer added above is filtered out.
        ShopTestSupport.waitFor(() -> !search.CustomerInfoBeans.isEmpty());
        assertEquals(1, search.CustomerInfoBeans.size());
        assertEquals(supplier.getCCNo(), search.CustomerInfoBeans.get(0).getCCNo());
    }
}
