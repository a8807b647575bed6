/*
 * Checks a customer's sale history and the revoking of a sale from its detail screen, against an
 * in-process server. setUp stores one goods, moves 10 into depot CK-1 and stores a cash sale XS1
 * with 2 taken out, so CK-1 starts each test at 8. openFromHistory picks the customer, opens the
 * history, clicks its single row and builds the detail screen from the intent that was started.
 * revoke clicks the button and confirms it. One test expects the revoke to succeed and give the
 * stock back. The other revokes on the server first and expects a refusal with the server's
 * message.
 */
package zhwl.com.simplsale1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.Data;
import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.activity.salehistory.OrderHistoryFragment;
import zhwl.com.simplsale1.activity.salehistory.PurchaseGoodsHistoryNewActivity;
import zhwl.com.simplsale1.bean.OrderBean;

/** A customer's sale history (the sale screen's 历史 button) and the sale it opens, revoked there. */
@RunWith(RobolectricTestRunner.class)
public class OrderInfoActivityTest {
    private ShopServer server;
    private ShopServer.Call shop;

    @Before
    public void setUp() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signIn(server, "mini", "000");
        // shop is the call context that the Data helpers need to act for the signed-in company.
        shop = SaleQueryActivityTest.shop();
        JsonObject goods = new JsonObject();
        goods.addProperty("cGNo", "G1");
        goods.addProperty("cGName", "矿泉水");
        Data.add(server, shop, "goods", goods);
        Data.move(server, shop, "QC-1", "CK-1", "G1", "", 10);
        // a stored cash sale of 2 x 3.5 to the walk-in customer, its 2 out of the depot
        SaleQueryActivityTest.storeSale(server, "XS1", 2, 2);
        // The sale's own -2 move, under XS1, leaves 8 in CK-1; a successful revoke is expected to
        // undo it, giving 10 again.
        Data.move(server, shop, "XS1", "CK-1", "G1", "", -2);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The sale's screen as the history list opens it. */
    private OrderInfoActivity openFromHistory() throws Exception {
        // the customer the sale screen has chosen
        RuntimeEnvironment.getApplication().getSharedPreferences("customer_info", Context.MODE_PRIVATE).edit()
                .putString("cCNo", "HZ-2").putString("cCName", "零售").commit();
        // The history reads the customer from the customer_info preferences written just above, so
        // they are committed before the activity is built.
        PurchaseGoodsHistoryNewActivity history = Robolectric.buildActivity(PurchaseGoodsHistoryNewActivity.class).setup().get();
        OrderHistoryFragment orders = history.orderHistoryFragment;
        // The list loads asynchronously, and it must end up holding only XS1.
        ShopTestSupport.waitFor(() -> orders.mAdapter.getData().size() == 1);
        assertEquals("XS1", orders.mAdapter.getData().get(0).getcNo());
        // Clicking the row starts OrderInfoActivity; Robolectric does not launch it, so it is
        // built from the recorded intent.
        orders.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(history).getNextStartedActivity();
        OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class, intent).setup().get();
        ShopTestSupport.waitFor(() -> info.haveGetGood == 1);
        return info;
    }

    /**
     * The first click only shows the confirmation dialog; tv_sure carries out the revoke.
     */
    private void revoke(OrderInfoActivity info) {
        info.findViewById(R.id.tv_revoke_order).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
    }

    @Test
    public void theHistoryListsTheSaleAndItsRevokeGivesTheStockBack() throws Exception {
        OrderInfoActivity info = openFromHistory();
        // The total is 2 × 3.5 = 7, shown as "7".
        assertEquals("7", ((TextView) info.findViewById(R.id.tv_total_money)).getText().toString());
        assertEquals(1, info.mAdapter.getData().size());

        revoke(info);
        ShopTestSupport.waitFor(info::isFinishing);
        assertEquals("作废成功", ShadowToast.getTextOfLatestToast());
        assertEquals(10.0, Data.stock(server, shop, "CK-1", "G1", null), 0.001);
        // 11 is the cOrderStatus the server stores for the revoked sale, the same value the second
        // test sets by hand.
        assertEquals(11, (int) Data.num(server.store.find("sales", s -> true).get(0), "cOrderStatus"));
    }

    @Test
    public void aSaleRevokedMeanwhileIsRefusedWithTheServersMessage() throws Exception {
        OrderInfoActivity info = openFromHistory();
        // another terminal revokes it first
        JsonObject sale = server.store.find("sales", s -> true).get(0);
        // Another terminal's revoke is imitated: the sale is marked revoked and its moves are
        // undone, so CK-1 is back at 10 before the screen tries.
        sale.addProperty("cOrderStatus", 11);
        sale.addProperty("revoked", true);
        Data.undoMoves(server, shop, "XS1");

        revoke(info);
        // The test waits for the "作废失败" toast; the latest toast then carries the server's message,
        // the screen stays open, and the stock stays at 10 rather than being returned twice.
        ShopTestSupport.waitFor(() -> ShadowToast.showedToast("作废失败"));
        assertEquals("单据已作废", ShadowToast.getTextOfLatestToast());
        assertFalse(info.isFinishing());
        assertEquals(10.0, Data.stock(server, shop, "CK-1", "G1", null), 0.001);
    }
}
