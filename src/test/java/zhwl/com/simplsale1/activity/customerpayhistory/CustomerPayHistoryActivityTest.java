/*
 * Covers receiving money from a customer: a cash receipt, revoking a receipt from the history, and
 * a code payment whose draft receipt is discarded on cancel and confirmed on success. Every test
 * starts with the customer owing 120. After each step the test reads the balance again on a newly
 * built receive screen, so each figure comes fresh from the server. Only receipts with cStatus 5
 * lower the balance; drafts have cStatus 1, and revoked receipts become 11.
 */
package zhwl.com.simplsale1.activity.customerpayhistory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.activity.ReceiveMoneyActivity;
import zhwl.com.simplsale1.bean.CustomerInfoBean;
import zhwl.com.simplsale1.bean.PayBean;

/** A receipt from a customer (ReceiveMoneyActivity, the customers list's "收款"), its history and its revoke. */
@RunWith(RobolectricTestRunner.class)
public class CustomerPayHistoryActivityTest {
    private ShopServer server;
    /**
     * Shared by the receive and history screens so both look at KH1.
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
        ShopTestSupport.waitFor(() -> !screen.et_should_money.getText().toString().isEmpty());
        return screen;
    }

    /**
     * Opens the history directly with the customer extra and returns only once at least one row is
     * listed.
     */
    private CustomerPayHistoryActivity history() throws InterruptedException {
        CustomerPayHistoryActivity screen = Robolectric.buildActivity(CustomerPayHistoryActivity.class,
                new Intent().putExtra("customerInfo", customer)).setup().get();
        ShopTestSupport.waitFor(() -> screen.orderInfoAdapter.getDataItemCount() > 0);
        return screen;
    }

    @Test
    public void aCashReceiptLowersWhatTheCustomerOwesAndIsListed() throws Exception {
        ReceiveMoneyActivity receive = receiveScreen();
        assertEquals(120, Double.parseDouble(receive.et_should_money.getText().toString()), 0.001);
        receive.et_recevie_money.setText("50");
        // The discount reduces the balance as well as the received amount: 120 - 50 - 5 = 65.
        receive.et_discount_money.setText("5");
        receive.findViewById(R.id.tv_title_right).performClick();
        // The cash receipt is saved only after the pay dialog is confirmed.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_pay_sur).performClick();
        ShopTestSupport.waitFor(receive::isFinishing);
        assertEquals(1111, shadowOf(receive).getResultCode());

        List<JsonObject> receipts = server.store.find("receipts", r -> true);
        assertEquals(1, receipts.size());
        assertEquals(5, receipts.get(0).get("cStatus").getAsInt());
        assertEquals(65, Double.parseDouble(receiveScreen().et_should_money.getText().toString()), 0.001);

        // the clock icon of the receive screen opens the history with the same customer
        PayBean listed = history().orderInfoAdapter.getData().get(0);
        assertEquals(receipts.get(0).get("cId").getAsString(), listed.getCId());
        // Receipt ids carry the SK marker.
        assertTrue(listed.getCId().contains("SK"));
        assertEquals(50, Double.parseDouble(listed.getCPay()), 0.001);
        assertEquals(5, Double.parseDouble(listed.getCReduce()), 0.001);
    }

    @Test
    public void aRevokedReceiptNoLongerCountsAndShowsAsRevoked() throws Exception {
        // A finished receipt of 100 is inserted directly, bringing the balance to 120 - 100 = 20.
        JsonObject receipt = new JsonObject();
        for (String[] kv : new String[][]{{"strCompNo", "mini"}, {"cId", "SK202401010001"}, {"cCustNo", "KH1"}, {"cDepNo", "MD-1"},
                {"cCreateDt", "/Date(1704100000000+0800)/"}, {"cPay", "100"}, {"cReduce", "0"}, {"cStatus", "5"}}) {
            receipt.addProperty(kv[0], kv[1]);
        }
        server.store.insert("receipts", receipt);
        assertEquals(20, Double.parseDouble(receiveScreen().et_should_money.getText().toString()), 0.001);

        CustomerPayHistoryActivity history = history();
        // The layout pass makes the RecyclerView create its first row so its revoke button can be
        // clicked.
        history.recycler_view.measure(0, 0);
        history.recycler_view.layout(0, 0, 480, 800);
        history.recycler_view.getChildAt(0).findViewById(R.id.tv_revoke_order).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        ShopTestSupport.waitFor(() -> history.isRefresh && history.orderInfoAdapter.getDataItemCount() > 0);
        assertEquals(11, history.orderInfoAdapter.getData().get(0).getCStatus());
        // The revoked receipt is no longer counted, so the balance goes back to 120.
        assertEquals(120, Double.parseDouble(receiveScreen().et_should_money.getText().toString()), 0.001);
    }

    @Test
    public void aCodePaymentsDraftIsDeletedWhenCancelledAndCountsOnceConfirmed() throws Exception {
        ReceiveMoneyActivity receive = receiveScreen();
        // Choosing WeChat means confirming starts the code screen for a result rather than saving
        // at once.
        receive.findViewById(R.id.btn_pay_wechat).performClick();
        receive.et_recevie_money.setText("30");
        receive.findViewById(R.id.tv_title_right).performClick();
        ShopTestSupport.waitFor(() -> shadowOf(receive).peekNextStartedActivityForResult() != null);
        Intent code = shadowOf(receive).getNextStartedActivityForResult().intent;
        // The draft receipt's id is passed to the code screen as strOrderNo.
        String draft = code.getStringExtra("strOrderNo");
        assertEquals(1, server.store.first("receipts", r -> draft.equals(r.get("cId").getAsString())).get("cStatus").getAsInt());
        // The draft has cStatus 1, so the balance is still 120.
        assertEquals(120, Double.parseDouble(receiveScreen().et_should_money.getText().toString()), 0.001);

        // the code screen cancelled: the draft goes
        shadowOf(receive).receiveResult(code, 0, new Intent());
        ShopTestSupport.waitFor(() -> server.store.find("receipts", r -> true).isEmpty());

        // The 30 typed earlier is still in the field, so confirming again starts a new code screen
        // for the same amount.
        receive.findViewById(R.id.tv_title_right).performClick();
        ShopTestSupport.waitFor(() -> shadowOf(receive).peekNextStartedActivityForResult() != null);
        Intent paid = shadowOf(receive).getNextStartedActivityForResult().intent;
        // Result code 1 with a trade number finishes the receipt: cStatus 5, with Payment_no set
        // to that trade number, and the balance is 120 - 30 = 90.
        shadowOf(receive).receiveResult(paid, 1, new Intent().putExtra("strTrade_no", "WX0001"));
        ShopTestSupport.waitFor(receive::isFinishing);
        JsonObject receipt = server.store.first("receipts", r -> true);
        assertEquals(5, receipt.get("cStatus").getAsInt());
        assertEquals("WX0001", receipt.get("Payment_no").getAsString());
        assertEquals(90, Double.parseDouble(receiveScreen().et_should_money.getText().toString()), 0.001);
    }
}
