/*
 * Checks the returns history and a return's detail. Setup buys 10 of goods 6901 and returns 4,
 * using helpers from two other tests. The test opens the history from the return screen's title
 * button and checks the single row against the stored outDepots record. It then opens that row's
 * detail and checks the goods, the supplier and the quantity.
 */
package zhwl.com.simplsale1.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;

/** The returns' history (the return screen's clock button) and a return's detail. */
@RunWith(RobolectricTestRunner.class)
public class SupplierTuihuoHistoryActivityTest {
    private ShopServer server;

    @Before
    public void buyAndReturn() throws Exception {
        server = ShopTestSupport.startServer();
        GoodsPutInStoreTest.signIn(server);
        GoodsPutInStoreTest.storeSupplierAndGoods(server);
        GoodsPutInStoreTest.buy(server, "6901", "10");
        // Returns 4 of the 10 bought; the detail below expects quantity 4.0.
        GoodsReturnActivityTest.returnGoods("6901", "4");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aReturnShowsInTheHistoryAndItsDetail() throws Exception {
        GoodsReturnActivity returns = Robolectric.buildActivity(GoodsReturnActivity.class).setup().get();
        returns.findViewById(R.id.iv_title_right).performClick();
        Intent started = shadowOf(returns).getNextStartedActivity();
        SupplierTuihuoHistoryActivity history = Robolectric.buildActivity(SupplierTuihuoHistoryActivity.class, started).setup().get();
        // Exactly one row, the only return made.
        ShopTestSupport.waitFor(() -> history.mRecyclerView.getChildCount() == 1);
        // The return is the only outDepots row; its cNo must be the order number shown on the row.
        String no = server.store.find("outDepots", b -> true).get(0).get("cNo").getAsString();
        TextView row = history.mRecyclerView.getChildAt(0).findViewById(R.id.tv_order_cord);
        assertEquals(no, row.getText().toString());
        // The row shows the return's amount as 10.0.
        assertEquals("10.0", ((TextView) history.mRecyclerView.getChildAt(0).findViewById(R.id.tv_return_money)).getText().toString());

        // Clicking the row starts the detail screen, which is built from that intent.
        history.mRecyclerView.getChildAt(0).performClick();
        SupplierHistoryOrderInfoActivity detail = Robolectric.buildActivity(SupplierHistoryOrderInfoActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        // The detail holds the single returned goods line.
        ShopTestSupport.waitFor(() -> detail.saveBeanList.size() == 1);
        assertEquals("矿泉水", detail.saveBeanList.get(0).getCGName());
        // The supplier 水厂 appears in the customer field, and the total quantity is 4.0.
        assertEquals("水厂", ((TextView) detail.findViewById(R.id.tv_customer)).getText().toString());
        assertEquals("4.0", ((TextView) detail.findViewById(R.id.tv_all_number)).getText().toString());
    }
}
