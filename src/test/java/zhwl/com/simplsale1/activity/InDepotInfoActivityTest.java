/*
 * Covers a purchase after it is made. It checks the purchase's row in the supplier's list, its
 * detail screen, and the revoke that voids it. The setup runs the full purchase flow, buying 10 of
 * SP1 at 2.5 into CK-1, so the stock starts at 10 and the bill is worth 25. A revoke must set the
 * stored bill's cOrderStatus to 11 and bring the stock back to 0. A second revoke of the same bill
 * is refused and leaves the stock where the first left it.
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;

/** A purchase in the supplier's purchase list (its purchase-list button), its detail, and its revoke. */
@RunWith(RobolectricTestRunner.class)
public class InDepotInfoActivityTest {
    private ShopServer server;

    @Before
    public void buyTenBottles() throws Exception {
        server = ShopTestSupport.startServer();
        GoodsPutInStoreTest.signIn(server);
        GoodsPutInStoreTest.storeSupplierAndGoods(server);
        GoodsPutInStoreTest.buy(server, "6901", "10");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aPurchaseShowsInTheListAndItsDetailAndItsRevokeTakesTheStockBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetInDepotListActivity.class).putExtra("customerCNO", "GYS1");
        GetInDepotListActivity list = Robolectric.buildActivity(GetInDepotListActivity.class, intent).setup().get();
        // Waits for a laid-out row, not just adapter data, because the row's view is clicked
        // below.
        ShopTestSupport.waitFor(() -> list.mRecyclerView.getChildCount() == 1);
        // The row shows the supplier's name from the customers record, and the bill's totals: 25
        // in money and 10 in quantity.
        assertEquals("水厂", list.mAdapter.getData().get(0).getCRUName());
        assertEquals(25, list.mAdapter.getData().get(0).getCTotalMoney(), 0.001);
        assertEquals(10, list.mAdapter.getData().get(0).getCTotalNum());
        list.mRecyclerView.getChildAt(0).performClick();
        // Tapping the row starts the detail screen for a result; the captured intent both builds
        // that screen and later receives its answer.
        ShadowActivity.IntentForResult asked = shadowOf(list).getNextStartedActivityForResult();

        InDepotInfoActivity info = Robolectric.buildActivity(InDepotInfoActivity.class, asked.intent).setup().get();
        // The detail's lines arrive from the server after setup, so the test waits for the single
        // SP1 line.
        ShopTestSupport.waitFor(() -> info.saveBeanList.size() == 1);
        assertEquals("矿泉水", info.saveBeanList.get(0).getCGName());
        assertEquals("10.0", ((TextView) info.findViewById(R.id.tv_all_number)).getText().toString());
        assertEquals("第一批", ((TextView) info.findViewById(R.id.tv_order_remarks)).getText().toString());
        // The hand man is the signed-in employee 000, and the remark is the note typed when the
        // bill was committed.
        assertEquals("000", ((TextView) info.findViewById(R.id.tv_order_hand_man)).getText().toString());

        info.findViewById(R.id.tv_revoke_order).performClick();
        // The revoke finishes the detail screen once the server has voided the bill.
        ShopTestSupport.waitFor(info::isFinishing);
        assertEquals("作废单据成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, GoodsPutInStoreTest.stock(server, "CK-1", "SP1"), 0);
        assertEquals(11, server.store.find("inDepots", b -> true).get(0).get("cOrderStatus").getAsInt());
        // the list reloads: the purchase now shows as void
        GoodsPutInStoreTest.handBack(shadowOf(list), asked, info);
        // Handing the detail's result back makes the list reload, so the same single row must now
        // carry status 11.
        ShopTestSupport.waitFor(() -> list.mAdapter.getData().size() == 1 && list.mAdapter.getData().get(0).getCOrderStatus() == 11);
    }

    @Test
    public void aVoidPurchaseCannotBeRevokedTwice() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GetInDepotListActivity.class).putExtra("customerCNO", "GYS1");
        GetInDepotListActivity list = Robolectric.buildActivity(GetInDepotListActivity.class, intent).setup().get();
        ShopTestSupport.waitFor(() -> list.mRecyclerView.getChildCount() == 1);
        list.mRecyclerView.getChildAt(0).performClick();
        Intent detail = shadowOf(list).getNextStartedActivityForResult().intent;
        // two detail screens of the same purchase: the second revoke is refused, the stock taken back once
        InDepotInfoActivity first = Robolectric.buildActivity(InDepotInfoActivity.class, detail).setup().get();
        // Both screens are built from the same intent before either revokes, so the second one
        // still shows the bill as live when its button is pressed. The server's refusal must leave
        // the stock at 0, not at -10.
        InDepotInfoActivity second = Robolectric.buildActivity(InDepotInfoActivity.class, detail).setup().get();
        first.findViewById(R.id.tv_revoke_order).performClick();
        ShopTestSupport.waitFor(first::isFinishing);
        second.findViewById(R.id.tv_revoke_order).performClick();
        ShopTestSupport.waitFor(() -> "单据已作废".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, GoodsPutInStoreTest.stock(server, "CK-1", "SP1"), 0);
    }
}
