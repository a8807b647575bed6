/*
 * Makes a refund from the receive screen, revokes it in the customer's history, and checks that
 * what the customer owes returns to where it started. The customer starts out owing 120, and the
 * refund raises this to 150 until it is revoked. The history screen is opened from the receive
 * screen's started Intent so that its back result can be handed to the receive screen, which then
 * reloads the amount owed.
 */
package zhwl.com.simplsale1.activity.customerpayhistory;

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
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.activity.ReceiveMoneyActivity;
import zhwl.com.simplsale1.bean.CustomerInfoBean;

/** A refund to a customer (the receive screen's "-"), revoked on the refunds tab of its history: it no longer counts. */
@RunWith(RobolectricTestRunner.class)
public class CustomerPayHistoryActivityRefundTest {
    private ShopServer server;
    /**
     * Identifies customer KH1 to every receive screen the test builds.
     */
    private final CustomerInfoBean customer = new CustomerInfoBean();

    @Before
    public void signIn() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signIn(server, "mini", "000");
        JsonObject row = new JsonObject();
        for (String[] kv : new String[][]{{"strCompNo", "mini"}, {"cCNo", "KH1"}, {"cCName", "张三"}, {"iCustType", "1"},
                {"cReceivable", "120"}, {"cCreateDt", "/Date(1700000000000+0800)/"}}) {
            row.addProperty(kv[0], kv[1]);
        }
        server.store.insert("customers", row);
        customer.setCCNo("KH1");
        customer.setCCName("张三");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The receive screen as the customers list opens it, once it shows what the customer owes. */
    private ReceiveMoneyActivity receiveScreen() throws InterruptedException {
        ReceiveMoneyActivity screen = Robolectric.buildActivity(ReceiveMoneyActivity.class,
                new Intent().putExtra("customerInfo", customer)).setup().get();
        // The amount owed is loaded from the server after the screen opens, and an empty field
        // means it has not arrived yet.
        ShopTestSupport.waitFor(() -> !screen.et_should_money.getText().toString().isEmpty());
        return screen;
    }

    private static double owed(ReceiveMoneyActivity screen) {
        return Double.parseDouble(screen.et_should_money.getText().toString());
    }

    @Test
    public void aRevokedRefundLeavesWhatTheCustomerOwes() throws Exception {
        ReceiveMoneyActivity refund = receiveScreen();
        // Minus turns the receive into a refund, which is stored in refunds with a positive cPay
        // of 30.
        refund.findViewById(R.id.btn_jian).performClick();
        refund.et_recevie_money.append("30");
        refund.findViewById(R.id.tv_title_right).performClick();
        ShopTestSupport.waitFor(refund::isFinishing);
        JsonObject stored = server.store.first("refunds", r -> true);
        assertEquals(30, stored.get("cPay").getAsDouble(), 0.001);
        String id = stored.get("cId").getAsString();

        // the clock of the receive screen opens the history; its refunds tab lists the refund
        ReceiveMoneyActivity receive = receiveScreen();
        // The refund adds to the balance: 120 + 30 = 150.
        assertEquals(150, owed(receive), 0.001);
        receive.findViewById(R.id.iv_title_right).performClick();
        // The started Intent and its request are kept so the history's result can be delivered
        // back to this screen later.
        IntentForResult started = shadowOf(receive).getNextStartedActivityForResult();
        CustomerPayHistoryActivity history = Robolectric.buildActivity(CustomerPayHistoryActivity.class, started.intent).setup().get();
        // the receipts it opens on are listed (its refresh is over) before the refunds tab is chosen
        ShopTestSupport.waitFor(() -> !history.xRefreshView.isRefreshing());
        history.findViewById(R.id.btn_jian).performClick();
        ShopTestSupport.waitFor(() -> history.orderInfoAdapter.getDataItemCount() > 0);
        assertEquals(id, history.orderInfoAdapter.getData().get(0).getCId());

        // Without a measure and layout pass the RecyclerView creates no child views, and
        // getChildAt(0) would be null.
        history.recycler_view.measure(0, 0);
        history.recycler_view.layout(0, 0, 480, 800);
        history.recycler_view.getChildAt(0).findViewById(R.id.tv_revoke_order).performClick();
        // The revoke only goes ahead once the confirm dialog's sure button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // isRefresh is set by the revoke, and the list is reloaded after it.
        ShopTestSupport.waitFor(() -> history.isRefresh && history.orderInfoAdapter.getDataItemCount() > 0);
        // A revoked refund keeps its row, with cStatus changed to 11.
        assertEquals(11, server.store.first("refunds", r -> true).get("cStatus").getAsInt());
        // the reloaded list shows it revoked
        ShopTestSupport.waitFor(() -> history.orderInfoAdapter.getData().get(0).getCStatus() == 11);

        // back on the receive screen, which asks again what the customer owes
        history.findViewById(R.id.ll_title_back).performClick();
        assertTrue(shadowOf(history).getResultIntent().getBooleanExtra("isRefresh", false));
        // Clearing the field lets the wait below detect the reload instead of passing on the old
        // 150.
        receive.et_should_money.setText("");
        shadowOf(receive).receiveResult(started.intent, shadowOf(history).getResultCode(), shadowOf(history).getResultIntent());
        ShopTestSupport.waitFor(() -> !receive.et_should_money.getText().toString().isEmpty());
        // Once revoked, the refund no longer counts, so the balance is back at the original 120.
        assertEquals(120, owed(receive), 0.001);
    }
}
