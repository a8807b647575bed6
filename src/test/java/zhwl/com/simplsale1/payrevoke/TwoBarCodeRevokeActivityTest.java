/*
 * Checks revoking a WeChat payment by its trade number. storeASale inserts a WX pay order of 12.5
 * in status 4, a customer, and a sale whose Payment_no is the trade number, with pay type 6.
 * revoke types that number into PayRevokeActivity, chooses the QR-code option, confirms, and
 * builds TwoBarCodeRevokeActivity from the started intent. A payment marked paid with Pay.markPaid
 * is refunded in full with a refund bill for customer C0001; an unpaid one shows the refusal
 * status and leaves the store unchanged.
 */
package zhwl.com.simplsale1.payrevoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.view.editLayout.EditTextDeleteLayout;

/** Revoking a WeChat payment by its trade number: PayRevokeActivity, QR code, then the refund. */
@RunWith(RobolectricTestRunner.class)
public class TwoBarCodeRevokeActivityTest {
    private static final String TRADE_NO = "4220261213100000000001";
    private ShopServer server;
    /**
     * The assertions read refund_status and refund_amount from this inserted row object.
     */
    private JsonObject pay;

    /** A WeChat payment of 12.5 for the sale XS-9 of customer C0001, waiting for the payer. */
    @Before
    public void storeASale() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signIn(server, "mini", "000");
        pay = row("strCompNo", "mini", "trade_type", "WX", "out_trade_no", "XS-9", "trade_no", TRADE_NO,
                "auth_code", "134567890123456789", "trade_time", "2026-12-13 10:00:00");
        // row adds only string values, so the numeric amount and status are added separately.
        pay.addProperty("total_amount", 12.5);
        pay.addProperty("trade_status", 4);
        server.store.insert("payOrders", pay);
        server.store.insert("customers", row("strCompNo", "mini", "cCNo", "C0001", "cCName", "张三", "cCTel", "13800000000"));
        JsonObject sale = row("strCompNo", "mini", "cCustNo", "C0001", "Payment_no", TRADE_NO, "cId", "XS202612130001");
        // Pay type 6 is the value the refund bill is expected to copy.
        sale.addProperty("cPayType", 6);
        server.store.insert("sales", sale);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Arguments are read as key/value pairs; an odd count throws ArrayIndexOutOfBoundsException at
     * kv[i + 1].
     */
    private static JsonObject row(String... kv) {
        JsonObject row = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) row.addProperty(kv[i], kv[i + 1]);
        return row;
    }

    /** The revoke screen: the trade number typed in, QR code chosen, confirmed. */
    private TwoBarCodeRevokeActivity revoke() {
        PayRevokeActivity screen = Robolectric.buildActivity(PayRevokeActivity.class).setup().get();
        ((EditTextDeleteLayout) screen.findViewById(R.id.et_number)).setText(TRADE_NO);
        screen.findViewById(R.id.btn_erweima).performClick();
        screen.findViewById(R.id.tv_title_right).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        return Robolectric.buildActivity(TwoBarCodeRevokeActivity.class, next).setup().get();
    }

    @Test
    public void aPaidPaymentIsRefundedAndARefundBillMade() throws Exception {
        // The order is marked paid before the screen opens, so the screen's status query finds it
        // paid.
        shopserver.Pay.markPaid(server, "XS-9");
        TwoBarCodeRevokeActivity screen = revoke();
        // The refund bill is the last thing written, so its appearance ends the wait.
        ShopTestSupport.waitFor(() -> !server.store.find("refunds", r -> true).isEmpty());
        assertEquals(1, pay.get("refund_status").getAsInt());
        assertEquals(12.5, pay.get("refund_amount").getAsDouble(), 0);
        // This screen shows the amount as "12.5", not with two decimals like the card screens.
        assertEquals("12.5", screen.tv_trad_money.getText().toString());
        JsonObject refund = server.store.find("refunds", r -> true).get(0);
        assertEquals("C0001", refund.get("cCustNo").getAsString());
        assertEquals(12.5, refund.get("cPay").getAsDouble(), 0);
        assertEquals(6, refund.get("cPayType").getAsInt());
    }

    @Test
    public void anUnpaidPaymentIsNotRefunded() throws Exception {
        TwoBarCodeRevokeActivity screen = revoke();
        ShopTestSupport.waitFor(() -> "订单未支付，不能退款".equals(screen.tv_paying.getText().toString()));
        // A refusal leaves refund_status unset and writes no refund bill.
        assertFalse(pay.has("refund_status"));
        assertTrue(server.store.find("refunds", r -> true).isEmpty());
    }
}
