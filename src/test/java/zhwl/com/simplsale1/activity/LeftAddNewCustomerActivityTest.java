/*
 * Robolectric test that hosts LeftCustomerFragment in a bare FragmentActivity and clicks its title
 * button to start LeftAddNewCustomerActivity. It fills in a name, phone, opening receivable of 80,
 * price level 3 and the tax option, then saves. It then reads the stored customer from the server
 * and calls the fragment's getCustomerList, checking that the new customer is listed first with 80
 * owed.
 */
package zhwl.com.simplsale1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.bean.CustomerInfoBean;
import zhwl.com.simplsale1.fragment.LeftCustomerFragment;

/** A customer added from the sale screen's customers drawer (its "+"), then listed there with its opening balance. */
@RunWith(RobolectricTestRunner.class)
public class LeftAddNewCustomerActivityTest {
    private ShopServer server;
    private LeftCustomerFragment drawer;
    private FragmentActivity host;

    @Before
    public void openDrawer() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signIn(server, "mini", "000");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        drawer = new LeftCustomerFragment();
        // commitNow attaches the fragment synchronously, so its views exist before the test clicks
        // them.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, drawer).commitNow();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aCustomerAddedFromTheDrawerIsStoredAndListedWithWhatItOwes() throws Exception {
        drawer.iv_title_right.performClick();
        LeftAddNewCustomerActivity add = Robolectric.buildActivity(LeftAddNewCustomerActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        add.et_customer_name.setText("赵六超市");
        add.et_customer_phone.setText("13900000002");
        add.et_customer_receive.setText("80");
        add.btn_level3.performClick();
        add.btn_hanshui.performClick();
        add.tv_title_right.performClick();
        ShopTestSupport.waitFor(add::isFinishing);
        assertEquals(add.getString(R.string.add_customer_success), ShadowToast.getTextOfLatestToast());

        List<JsonObject> rows = server.store.find("customers", c -> "赵六超市".equals(c.get("cCName").getAsString()));
        assertEquals(1, rows.size());
        JsonObject row = rows.get(0);
        // The server assigns the customer number, and only its KH prefix is checked. Department
        // MD-1 and employee 000 are expected to come from the signed-in user.
        assertTrue(row.get("cCNo").getAsString().startsWith("KH"));
        assertEquals(1, row.get("iCustType").getAsInt());
        assertEquals(3, row.get("cPriceLevel").getAsInt());
        assertEquals(1, row.get("iIs_Tax").getAsInt());
        assertEquals("MD-1", row.get("cDepNo").getAsString());
        assertEquals("000", row.get("cEmplNo").getAsString());

        // the drawer reloads its list when it opens again
        drawer.getCustomerList();
        // The reload is asynchronous; the wait ends once the adapter holds data.
        ShopTestSupport.waitFor(() -> drawer.mAdapter.getDataItemCount() > 0);
        CustomerInfoBean listed = drawer.mAdapter.getData().get(0);
        assertEquals(row.get("cCNo").getAsString(), listed.getCCNo());
        assertEquals("13900000002", listed.getCCTel());
        // The 80 entered as receivable is listed as the customer's arrears.
        assertEquals(80, listed.getcArrears(), 0.001);
        assertEquals(1, listed.getiIs_Tax());
    }
}
