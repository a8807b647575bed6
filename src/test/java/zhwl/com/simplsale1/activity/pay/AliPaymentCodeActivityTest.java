/*
 * Follows an Alipay payment-code payment from the compound payment screen all the way back into
 * its result. The compound screen starts the Alipay screen with request 2215. A volume key on the
 * Alipay screen opens the camera scanner, whose decoded code creates an ALI payment order. The
 * Alipay screen polls that order on the stepped main-looper clock and returns the trade number
 * once the server marks it paid. The compound screen then locks the Alipay button, counts the
 * amount, and includes it in its own result.
 */
package zhwl.com.simplsale1.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.math.BigDecimal;
import java.time.Duration;

import shopserver.Pay;
import shopserver.ShopServer;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.activity.ZXingScanActivity;

/** Alipay by the customer's payment code, as the compound payment screen takes it (request 2215). */
@RunWith(RobolectricTestRunner.class)
public class AliPaymentCodeActivityTest {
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

    @Test
    public void theAlipayPartOfACompoundPaymentCountsOncePaid() throws Exception {
        // The order number SK-1 set here is the key used later by markPaid.
        Intent compoundIntent = new Intent(RuntimeEnvironment.getApplication(), CompoundPaymentActivity.class)
                .putExtra("strOrderNo", "SK-1").putExtra("money", "30").putExtra("strOrderDesc", "");
        CompoundPaymentActivity compound = Robolectric.buildActivity(CompoundPaymentActivity.class, compoundIntent).setup().get();
        // The whole 30 is put on Alipay, so the total reaches 30 with nothing else paid.
        compound.et_ali_money.setText("30");
        compound.btn_pay_alipay.performClick();
        IntentForResult aliStart = shadowOf(compound).getNextStartedActivityForResult();
        assertEquals(2215, aliStart.requestCode);
        AliPaymentCodeActivity ali = Robolectric.buildActivity(AliPaymentCodeActivity.class, aliStart.intent).setup().get();

        // a volume key opens the scanner; what the camera decodes comes back to the pay screen
        ali.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        // The scanner is built from the Intent that the volume key started, so its result can be
        // returned against the same request.
        IntentForResult scanStart = shadowOf(ali).getNextStartedActivityForResult();
        ZXingScanActivity scanner = Robolectric.buildActivity(ZXingScanActivity.class, scanStart.intent).setup().get();
        // Decoding is simulated by calling the scanner's callback directly, with no bitmap and a
        // fixed code; the scanner then sets its result, which is handed back to the pay screen.
        scanner.analyzeCallback.onAnalyzeSuccess(null, "286543210987654321");
        shadowOf(ali).receiveResult(scanStart.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

        // strOut_trade_no is set once the server has created the payment order.
        ShopTestSupport.waitFor(() -> ali.strOut_trade_no != null);
        JsonObject pay = server.store.find("payOrders", p -> true).get(0);
        assertEquals("ALI", pay.get("trade_type").getAsString());
        assertEquals(30.0, pay.get("total_amount").getAsDouble(), 0);
        assertEquals(4, pay.get("trade_status").getAsInt());
        // One poll while the order is still unpaid leaves the screen open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ShopTestSupport.waitFor(() -> true);
        assertFalse(ali.isFinishing());

        Pay.markPaid(server, "SK-1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ShopTestSupport.waitFor(ali::isFinishing);
        assertEquals(AliPaymentCodeActivity.RESULT_CODE_PAY_SUCCESS, shadowOf(ali).getResultCode());
        Intent paid = shadowOf(ali).getResultIntent();
        assertEquals(pay.get("trade_no").getAsString(), paid.getStringExtra("strTrade_no"));

        // Passing the Alipay result to the compound screen disables its Alipay button, so the same
        // part cannot be paid a second time.
        shadowOf(compound).receiveResult(aliStart.intent, shadowOf(ali).getResultCode(), paid);
        assertFalse(compound.btn_pay_alipay.isEnabled());
        // the paid amount counts in the total at once
        assertEquals("30", compound.et_total_money.getText().toString());
        compound.tv_title_right.performClick();
        assertEquals(CompoundPaymentActivity.RESULT_CODE_PAY_SUCCESS, shadowOf(compound).getResultCode());
        Intent split = shadowOf(compound).getResultIntent();
        // compareTo is used because BigDecimal.equals treats 30 and 30.00 as different, while only
        // the value matters here.
        assertEquals(0, new BigDecimal("30").compareTo((BigDecimal) split.getSerializableExtra("alipay_money")));
        assertEquals(pay.get("trade_no").getAsString(), split.getStringExtra("alipay_Payment_no"));
    }
}
