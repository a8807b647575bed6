/*
 * Drives the WeChat payment-code screen with Robolectric against a ShopServer that is started and
 * signed into before each test and stopped after it. The scan helper presses volume-down on the
 * screen and builds the ZXing scanner from the intent that press started. It then feeds the
 * scanner a decoded code and passes the scanner's result back, so the screen reacts as it would
 * after a real scan. Tests reach the screen from the receipt screen or from a compound payment
 * with a WeChat part. They check the pay order written on the server, the result code handed back,
 * and how the opening screen reacts to that result.
 */
package zhwl.com.simplsale1.activity.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import shopserver.Pay;
import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.activity.ReceiveMoneyActivity;
import zhwl.com.simplsale1.activity.ZXingScanActivity;
import zhwl.com.simplsale1.bean.CustomerInfoBean;

/** WeChat by the payer's payment code (scanned with a volume key), as the receive and compound payment screens open it (request 2214). */
@RunWith(RobolectricTestRunner.class)
public class WeChatPaymentCodeActivityTest {
    private ShopServer server;

    @Before
    public void signIn() throws Exception {
        // signIn talks to the running server, so it must come after startServer.
        server = ShopTestSupport.startServer();
        ShopTestSupport.signIn(server, "mini", "000");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Scans a payment code on the code screen: a volume key opens the scanner, what it decodes comes back. */
    private static void scan(WeChatPaymentCodeActivity screen, String code) {
        // A volume-down press is what makes the screen start the scanner for a result.
        // getNextStartedActivityForResult removes that request from Robolectric's queue, so a
        // later scan finds only its own request.
        screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        IntentForResult scanStart = shadowOf(screen).getNextStartedActivityForResult();
        // The scanner is built from the same intent the screen sent, so it sees the same extras.
        ZXingScanActivity scanner = Robolectric.buildActivity(ZXingScanActivity.class, scanStart.intent).setup().get();
        // The success callback is fired directly with a null bitmap and the code as the decoded
        // text, so no camera image is needed.
        scanner.analyzeCallback.onAnalyzeSuccess(null, code);
        // The scanner's result code and intent reach the screen's onActivityResult, matched to the
        // request by scanStart.intent.
        shadowOf(screen).receiveResult(scanStart.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    /** A compound payment of 30 for SK-1 whose WeChat part of 30 is taken: the WeChat screen is asked for. */
    private static CompoundPaymentActivity compoundWithWeChatPart() {
        // The extras carry the order number, the amount due as a string, and an empty description.
        Intent compoundIntent = new Intent(RuntimeEnvironment.getApplication(), CompoundPaymentActivity.class)
                .putExtra("strOrderNo", "SK-1").putExtra("money", "30").putExtra("strOrderDesc", "");
        CompoundPaymentActivity compound = Robolectric.buildActivity(CompoundPaymentActivity.class, compoundIntent).setup().get();
        // Putting the whole 30 on WeChat and pressing its button makes the compound screen start
        // the WeChat screen for a result. Callers take that request afterwards.
        compound.et_wechat_money.setText("30");
        compound.btn_pay_wechat.performClick();
        return compound;
    }

    private static void idleSeconds(int seconds) throws InterruptedException {
        // idleFor moves the main looper's clock forward, so runnables posted with delays up to
        // that many seconds, such as the screen's repeated queries, run without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        ShopTestSupport.waitFor(() -> true);
    }

    @Test
    public void aReceiptByWeChatWaitsForThePayerThenCarriesTheTradeNumber() throws Exception {
        // A customer owing 120, so the receipt screen has an amount due to load.
        JsonObject customer = new JsonObject();
        for (String[] kv : new String[][]{{"strCompNo", "mini"}, {"cCNo", "KH1"}, {"cCName", "张三"}, {"iCustType", "1"},
                {"cReceivable", "120"}, {"cCreateDt", "/Date(1700000000000+0800)/"}}) {
            customer.addProperty(kv[0], kv[1]);
        }
        server.store.insert("customers", customer);
        CustomerInfoBean info = new CustomerInfoBean();
        info.setCCNo("KH1");
        ReceiveMoneyActivity receive = Robolectric.buildActivity(ReceiveMoneyActivity.class,
                new Intent().putExtra("customerInfo", info)).setup().get();
        // The amount due arrives from the server asynchronously, so the test waits for it before
        // choosing WeChat and entering 30 received.
        ShopTestSupport.waitFor(() -> !receive.et_should_money.getText().toString().isEmpty());
        receive.findViewById(R.id.btn_pay_wechat).performClick();
        receive.et_recevie_money.setText("30");
        receive.findViewById(R.id.tv_title_right).performClick();
        // The WeChat screen is started asynchronously after confirming, so the test polls for the
        // request before taking it.
        ShopTestSupport.waitFor(() -> shadowOf(receive).peekNextStartedActivityForResult() != null);
        IntentForResult started = shadowOf(receive).getNextStartedActivityForResult();
        assertEquals(ReceiveMoneyActivity.REQUEST_CODE_WeChatPaymentCodeActivity, started.requestCode);
        // The order number given to the WeChat screen is the receipt's draft id. The pay order and
        // the receipt are both looked up by it later.
        String draft = started.intent.getStringExtra("strOrderNo");

        WeChatPaymentCodeActivity wechat = Robolectric.buildActivity(WeChatPaymentCodeActivity.class, started.intent).setup().get();
        assertEquals("30", wechat.tv_trad_money.getText().toString());
        scan(wechat, "134567890123456789");
        // strTrade_no becomes non-null only once the server has answered the payment request.
        ShopTestSupport.waitFor(() -> wechat.strTrade_no != null);
        JsonObject pay = server.store.first("payOrders", p -> true);
        assertEquals("WX", pay.get("trade_type").getAsString());
        assertEquals(draft, pay.get("out_trade_no").getAsString());
        // total_fee is in hundredths: 30 becomes 3000.
        assertEquals(3000, pay.get("total_fee").getAsInt());
        // the payer has not paid: the screen keeps asking
        idleSeconds(11);
        // Eleven seconds of polling without payment must not close the screen.
        assertFalse(wechat.isFinishing());

        // After Pay.markPaid on the draft, five more seconds of looper time let the screen's next
        // query run. It is then expected to finish with the success code.
        Pay.markPaid(server, draft);
        idleSeconds(5);
        ShopTestSupport.waitFor(wechat::isFinishing);
        assertEquals(WeChatPaymentCodeActivity.RESULT_CODE_PAY_SUCCESS, shadowOf(wechat).getResultCode());
        Intent paid = shadowOf(wechat).getResultIntent();
        // The trade number handed back is the one the server stored on the pay order.
        assertEquals(pay.get("trade_no").getAsString(), paid.getStringExtra("strTrade_no"));

        // Passing the result back to the receipt screen completes the receipt. The receipt screen
        // finishes, and the saved receipt has cStatus 5 and the trade number as Payment_no.
        shadowOf(receive).receiveResult(started.intent, shadowOf(wechat).getResultCode(), paid);
        ShopTestSupport.waitFor(receive::isFinishing);
        JsonObject receipt = server.store.first("receipts", r -> draft.equals(r.get("cId").getAsString()));
        assertEquals(5, receipt.get("cStatus").getAsInt());
        assertEquals(pay.get("trade_no").getAsString(), receipt.get("Payment_no").getAsString());
    }

    @Test
    public void aPaymentCodeUsedBeforeFailsWithTheServersMessage() throws Exception {
        // a payment the same code paid earlier, as micro pay records it
        JsonObject earlier = new JsonObject();
        // An earlier paid order with the same auth_code, so the test expects the server to refuse
        // a second use of this code.
        for (String[] kv : new String[][]{{"strCompNo", "mini"}, {"trade_type", "WX"}, {"out_trade_no", "SK-0"}, {"trade_no", "42-0"},
                {"auth_code", "134567890123456789"}, {"total_amount", "5"}, {"trade_status", "1"}}) {
            earlier.addProperty(kv[0], kv[1]);
        }
        server.store.insert("payOrders", earlier);
        CompoundPaymentActivity compound = compoundWithWeChatPart();
        IntentForResult started = shadowOf(compound).getNextStartedActivityForResult();
        assertEquals(CompoundPaymentActivity.REQUEST_CODE_WeChatPaymentCodeActivity, started.requestCode);
        WeChatPaymentCodeActivity wechat = Robolectric.buildActivity(WeChatPaymentCodeActivity.class, started.intent).setup().get();
        scan(wechat, "134567890123456789");
        ShopTestSupport.waitFor(wechat::isFinishing);
        // The toast shows the server's refusal text unchanged.
        assertEquals("付款码已使用，请刷新付款码", ShadowToast.getTextOfLatestToast());
        assertEquals(WeChatPaymentCodeActivity.RESULT_CODE_PAY_FAIL, shadowOf(wechat).getResultCode());
        // Still one pay order: the refused attempt stored none.
        assertEquals(1, server.store.find("payOrders", p -> true).size());

        // the compound payment lets the WeChat part be taken again
        shadowOf(compound).receiveResult(started.intent, shadowOf(wechat).getResultCode(), shadowOf(wechat).getResultIntent());
        assertTrue(compound.btn_pay_wechat.isEnabled());
    }

    @Test
    public void aTimedOutWeChatPartLeftUnsavedCanBeTakenAgain() throws Exception {
        CompoundPaymentActivity compound = compoundWithWeChatPart();
        IntentForResult started = shadowOf(compound).getNextStartedActivityForResult();
        // A timeout result carries no intent. The compound screen then keeps the WeChat button
        // disabled and shows an alert dialog.
        shadowOf(compound).receiveResult(started.intent, WeChatPaymentCodeActivity.RESULT_CODE_PAY_RESULT_TIMEOUT, null);
        assertFalse(compound.btn_pay_wechat.isEnabled());
        // Choosing tv_un_save in that dialog enables both the WeChat button and its amount field
        // again.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_un_save).performClick();
        assertTrue(compound.btn_pay_wechat.isEnabled());
        assertTrue(compound.et_wechat_money.isEnabled());
    }
}
