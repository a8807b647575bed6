package zhwl.com.simplsale1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.Data;
import shopserver.ShopServer;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.bean.CustomerInfoBean;

/** Finding a customer by a part of the name (GetCustList) and choosing one (result 1101, as the sale screen takes it). */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signIn(server, "mini", "000");
        // The call only needs a session naming the company for Data.add to file the rows under
        // "mini".
        ShopServer.Call shop = new ShopServer.Call();
        shop.session = new JsonObject();
        shop.session.addProperty("strCompNo", "mini");
        // customers and a supplier in the Partners domain's shape
        for (String[] p : new String[][]{{"KH0001", "张三", "1", "13800000001"}, {"KH0002", "李四", "1", ""}, {"GYS0001", "张记批发", "2", ""}}) {
            JsonObject c = new JsonObject();
            for (String[] kv : new String[][]{{"cCNo", p[0]}, {"cCName", p[1]}, {"cCTel", p[3]}, {"cLinkMan", ""}, {"cAddress", ""}}) c.addProperty(kv[0], kv[1]);
            c.addProperty("iCustType", Integer.parseInt(p[2]));
            Data.add(server, shop, "customers", c);
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aCustomerFoundByPartOfTheNameIsHandedBack() throws Exception {
        // no screen of the first commit starts it; it needs a "from" to set up its list
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("from", "main");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        search.et_search.setText("张");
        search.iv_search.performClick();
        // Rows are awaited as laid-out children, since the choice below is a click on a child
        // view.
        ShopTestSupport.waitFor(() -> search.mRecyclerView.getChildCount() > 0);
        // the supplier 张记批发 is not a customer
        assertEquals(1, search.mAdapter.getData().size());

        // Clicking the first row hands it back and finishes at once, with no wait.
        search.mRecyclerView.getChildAt(0).performClick();
        assertTrue(search.isFinishing());
        assertEquals(1101, shadowOf(search).getResultCode());
        CustomerInfoBean chosen = (CustomerInfoBean) shadowOf(search).getResultIntent().getSerializableExtra("customerInfo");
        assertEquals("KH0001", chosen.getCCNo());
        assertEquals("张三", chosen.getCCName());
        // The phone number stored on the customer reaches the bean handed back.
        assertEquals("13800000001", chosen.getCCTel());
    }
}
