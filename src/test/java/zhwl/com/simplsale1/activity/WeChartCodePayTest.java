/*
 * Runs the WeChat payment-code screen against a local shop server, feeding it a scanned code
 * through the terminal scanner. The screen gets the sale to save as JSON in its Intent and creates
 * a payment order on the server when a code is scanned. It then polls that order on a timer; the
 * tests step the main looper's clock to fire each poll. The sale is written only once the server
 * marks the order paid. If the order never gets paid, the screen gives up and reports a timeout,
 * and a payment code that has already been used is refused before any second order is made.
 */
package zhwl.com.simplsale1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.landicorp.android.eptapi.device.InnerScanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import app.config.PrintUtils2;
import shopserver.Pay;
import shopserver.ShopServer;
import zhwl.com.simplsale1.ShopTestSupport;

/** A sale paid by the customer's WeChat payment code, scanned by the terminal's scanner. */
@RunWith(RobolectricTestRunner.class)
public class WeChartCodePayTest {
    /**
     * Started and signed in before each test and stopped after it, so payOrders and sales start
     * empty every time.
     */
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

    /** The screen as SettlementNewActivity opens it for a WeChat payment of the local order orderNo. */
    private WeChartCodePay open(String orderNo, String money) throws Exception {
        JSONObject head = new JSONObject().put("cId", "").put("cOrderDt", "/Date(" + System.currentTimeMillis() + "+0800)/")
                .put("cCustNo", "").put("cDepNo", PrintUtils2.sessionKey).put("cSaleNo", PrintUtils2.storeName)
                .put("cMkUserNo", PrintUtils2.storeName).put("cOrderStatus", 2)
                .put("cPayType", 1111111111L).put("Payment_no", "222222222222222222222222")
                .put("cPay", Double.parseDouble(money)).put("cReduce", 0).put("cNote", "");
        JSONObject line = new JSONObject().put("cGNo", "G001").put("cStyleNo", "").put("cType", 0).put("cQPrice", 10)
                .put("cReqNum", 1).put("cPrice", money).put("iIs_Tax", 0).put("cDepotNo", "").put("cNote", "");
        JSONObject sale = new JSONObject().put("jsonOrderHead", head).put("jsonOrderDetail", new JSONArray().put(line))
                .put("strCompToken", PrintUtils2.userName).put("strToken", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WeChartCodePay.class)
                .putExtra("strSaleId", orderNo).putExtra("money", money).putExtra("cCustNo", "")
                .putExtra("payType", 6).putExtra("saveJson", sale.toString());
        return Robolectric.buildActivity(WeChartCodePay.class, intent).setup().get();
    }

    /** The side scan key starts the terminal's scanner, which reads the customer's code. */
    private void scan(WeChartCodePay screen, String code) {
        // The key press comes first so the screen has started the scanner before the code is
        // delivered through it.
        screen.onKeyDown(KeyEvent.KEYCODE_FOCUS, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_FOCUS));
        InnerScanner.getInstance().scan(code);
    }

    private List<JsonObject> payments() {
        return server.store.find("payOrders", p -> true);
    }

    @Test
    public void thePaymentWaitsForThePayerThenTheSaleIsSaved() throws Exception {
        WeChartCodePay screen = open("XS-1", "12.5");
        scan(screen, "134567890123456789");
        // strOut_trade_no is set once the server has created the payment order, so payments() is
        // non-empty from here on.
        ShopTestSupport.waitFor(() -> screen.strOut_trade_no != null);
        JsonObject pay = payments().get(0);
        // The order starts at trade_status 4, and in this test it stays there until markPaid is
        // called.
        assertEquals(4, pay.get("trade_status").getAsInt());
        assertEquals(12.5, pay.get("total_amount").getAsDouble(), 0);

        // the next polls still find it waiting: nothing is saved
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ShopTestSupport.waitFor(() -> true);
        assertFalse(screen.isFinishing());
        // the status is shown in place of the scan area
        assertEquals(View.GONE, screen.rl_pay.getVisibility());
        assertTrue(screen.tv_paying.isShown());
        assertEquals("支付中...", screen.tv_paying.getText().toString());
        assertTrue(server.store.find("sales", s -> true).isEmpty());

        // Marks the order paid on the server by the local order number, so the next poll sees it
        // as paid.
        Pay.markPaid(server, "XS-1");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ShopTestSupport.waitFor(screen::isFinishing);
        assertTrue(screen.tv_paying.isShown());
        assertEquals("付款成功,正在保存支付信息,请耐心等待...", screen.tv_paying.getText().toString());
        String tradeNo = pay.get("trade_no").getAsString();
        // The request asked for payType 6 while the result carries payType 1. The saved sale keeps
        // cPayType 6 and has its Payment_no set to the server's trade_no.
        assertEquals(6600, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(1, result.getIntExtra("payType", 0));
        assertEquals(tradeNo, result.getStringExtra("strTrade_no"));
        assertEquals("微信", result.getStringExtra("payMode"));
        List<JsonObject> sales = server.store.find("sales", s -> tradeNo.equals(s.get("Payment_no").getAsString()));
        assertEquals(1, sales.size());
        assertEquals(6, sales.get(0).get("cPayType").getAsInt());
    }

    @Test
    public void aPaymentNeverPaidTimesOutWithNoSale() throws Exception {
        WeChartCodePay screen = open("XS-1", "12.5");
        scan(screen, "134567890123456789");
        ShopTestSupport.waitFor(() -> screen.strOut_trade_no != null);
        // At most 13 clock steps of 5 seconds, or 65 seconds in all, are taken, stopping early
        // once the screen finishes, so the screen's timeout must fall within that span.
        for (int i = 0; i < 13 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            ShopTestSupport.waitFor(() -> true);
        }
        assertTrue(screen.isFinishing());
        assertEquals("支付超时，请重新扫描", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("payResultTimeOut", false));
        // The order is left unpaid on the server, and no sale is saved.
        assertEquals(4, payments().get(0).get("trade_status").getAsInt());
        assertTrue(server.store.find("sales", s -> true).isEmpty());
    }

    @Test
    public void aPaymentCodeAlreadyUsedIsRefused() throws Exception {
        // Waiting until the first order exists makes sure the code is recorded as used before the
        // second screen scans it.
        scan(open("XS-1", "12.5"), "134567890123456789");
        ShopTestSupport.waitFor(() -> payments().size() == 1);

        WeChartCodePay second = open("XS-2", "8");
        scan(second, "134567890123456789");
        ShopTestSupport.waitFor(second::isFinishing);
        assertEquals("付款码已使用，请刷新付款码", ShadowToast.getTextOfLatestToast());
        // On refusal, payType comes back as the String "0", not an int, and no second payment
        // order is created.
        assertEquals("0", shadowOf(second).getResultIntent().getStringExtra("payType"));
        assertEquals(1, payments().size());
    }
}
