/*
 * Checks revoking an approved card payment, from PayRevokeActivity through BankPayRevokeActivity.
 * setUp stores an approved card pay order with trace number "000007" for sale XS-1, the sale
 * linking it to customer KH1, and that customer. It also puts the LANDI terminal in its
 * after-login state using BankPayActivityTest's helper. The test loads the keys, types the trace
 * number, chooses card and confirms; the revoke screen started for a result is then swiped and
 * keyed in like a payment. Success marks the pay order refunded, writes one refund under the
 * customer and clears the voucher field once the result is handed back.
 */
package zhwl.com.simplsale1.payrevoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;
import com.landicorp.android.eptapi.pinpad.Pinpad;
import com.landicorp.android.eptapi.utils.SystemInfomation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.List;

import shopserver.Data;
import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.pandian.CountRows;
import zhwl.com.simplsale1.pay.BankPayActivityTest;
import zhwl.com.simplsale1.view.editLayout.EditTextDeleteLayout;

/** Revoking an approved card payment by its voucher (trace) number on a LANDI terminal: the card swiped again, its PIN, the refund. */
@RunWith(RobolectricTestRunner.class)
public class BankPayRevokeActivityTest {
    private ShopServer server;
    /**
     * The assertion on refund_status reads it from this inserted row object.
     */
    private JsonObject card;

    @Before
    public void signIn() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signIn(server, "mini", "000");
        BankPayActivityTest.landiTerminal();
        // a customer's sale paid by card, as the pay API and AddCustSaleEx recorded them
        card = CountRows.insert(server, "payOrders", "trade_type", "CARD", "out_trade_no", "XS-1",
                "outTradeNo", "261213100000123456789012", "trade_no", "820261213100000000001", "total_amount", "12.5",
                "trade_status", "1", "trade_time", "2026-12-13 10:00:00", "f11", "000007", "f4", "000000001250",
                "f39", "00", "cardNo", BankPayActivityTest.CARD_NO);
        // The sale's Payment_no equals the pay order's trade_no, which ties the payment to
        // customer KH1.
        CountRows.insert(server, "sales", "cId", "XS-1", "cCustNo", "KH1", "Payment_no", "820261213100000000001");
        CountRows.insert(server, "customers", "cCNo", "KH1", "cCName", "张三", "cCTel", "13800000000");
    }

    @After
    public void stopServer() {
        server.stop();
        SystemInfomation.deviceInfo.serialNo = "";
        Pinpad.reset();
    }

    @Test
    public void theCardPaymentIsRevokedAndItsRefundRecorded() throws Exception {
        // The keys must be loaded before the revoke screen can take the PIN.
        BankPayActivityTest.activateAndSignIn();
        PayRevokeActivity revoke = Robolectric.buildActivity(PayRevokeActivity.class).setup().get();
        ((EditTextDeleteLayout) revoke.findViewById(R.id.et_number)).setText("000007");
        // The card button picks the card revoke path, so confirming starts the card revoke screen.
        revoke.findViewById(R.id.btn_shuaka).performClick();
        revoke.findViewById(R.id.tv_title_right).performClick();
        IntentForResult started = shadowOf(revoke).getNextStartedActivityForResult();
        assertEquals(1012, started.requestCode);
        // The typed voucher number is passed on unchanged as the trace_audit_number extra.
        assertEquals("000007", started.intent.getStringExtra("trace_audit_number"));

        BankPayRevokeActivity screen = Robolectric.buildActivity(BankPayRevokeActivity.class, started.intent).setup().get();
        BankPayActivityTest.swipeAndKeyIn(screen.tv_paying, () -> screen.terminalSn);
        // The amount shown comes from the stored payment: 12.5 formatted as "12.50".
        assertEquals("12.50", screen.tv_trad_money.getText().toString());
        ShopTestSupport.waitFor(screen::isFinishing);
        // A successful revoke returns result code 1011 with issuccess set to true.
        assertEquals(1011, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("issuccess", false));
        assertEquals(1, (int) Data.num(card, "refund_status"));
        List<JsonObject> refunds = server.store.find("refunds", r -> true);
        assertEquals(1, refunds.size());
        assertEquals("KH1", Data.str(refunds.get(0), "cCustNo"));
        // The refund takes the customer from the linked sale, pay type 4 and the full 12.5.
        assertEquals(4, (int) Data.num(refunds.get(0), "cPayType"));
        assertEquals(12.5, Data.num(refunds.get(0), "cPay"), 0.001);
        // Handing the revoke screen's result back to PayRevokeActivity is what clears the voucher
        // field checked below.
        shadowOf(revoke).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // the voucher number is cleared for the next revoke
        assertEquals("", ((EditTextDeleteLayout) revoke.findViewById(R.id.et_number)).getText());
    }
}
