/*
 * Exercises the receive-money screen for customer KH0001 of company mini, which setUp stores
 * directly in the server's customers table. The first test records a refund of 20 by bank, then
 * follows the title's clock icon into the pay history screen, whose refunds list must show that
 * same row. The second follows a compound receipt of 50 through a draft receipt, the compound
 * payment screen, the Alipay code screen and the scanner. It hands each screen's result back by
 * hand and checks the receipt the server ends with.
 */
package zhwl.com.simplsale1.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import shopserver.Data;
import shopserver.Pay;
import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.activity.customerpayhistory.CustomerPayHistoryActivity;
import zhwl.com.simplsale1.activity.pay.AliPaymentCodeActivity;
import zhwl.com.simplsale1.activity.pay.CompoundPaymentActivity;
import zhwl.com.simplsale1.bean.CustomerInfoBean;
import zhwl.com.simplsale1.bean.PayBean;

/** Money from and back to a customer (收/退款): a refund listed in the customer's refunds; a compound receipt. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveMoneyActivityTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signIn(server, "mini", "000");
        // a customer in the Partners domain's shape
        JsonObject customer = new JsonObject();
        customer.addProperty("strCompNo", "mini");
        customer.addProperty("cCNo", "KH0001");
        customer.addProperty("cCName", "张三");
        customer.addProperty("iCustType", 1);
        // The row is inserted straight into the store, so strCompNo is set on it by hand.
        server.store.insert("customers", customer);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void aRefundIsSavedAndListedInTheCustomersRefunds() throws Exception {
        CustomerInfoBean info = new CustomerInfoBean();
        info.setCCNo("KH0001");
        info.setCCName("张三");
        // as the customer list opens it (LeftCustomerFragment, request 1110)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReceiveMoneyActivity.class).putExtra("customerInfo", info);
        ReceiveMoneyActivity screen = Robolectric.buildActivity(ReceiveMoneyActivity.class, intent).setup().get();
        // btn_jian picks the refund side; then 20 is typed, bank is chosen as the way of paying,
        // and the title's right text submits.
        screen.findViewById(R.id.btn_jian).performClick();
        ((EditText) screen.findViewById(R.id.et_recevie_money)).append("20");
        screen.findViewById(R.id.btn_pay_bank).performClick();
        screen.findViewById(R.id.tv_title_right).performClick();

        ShopTestSupport.waitFor(screen::isFinishing);
        assertEquals("退款成功", ShadowToast.getTextOfLatestToast());
        // 1111 is the result code the refund leaves for the screen that opened it.
        assertEquals(1111, shadowOf(screen).getResultCode());
        List<JsonObject> refunds = server.store.find("refunds", r -> true);
        assertEquals(1, refunds.size());
        assertEquals("KH0001", Data.str(refunds.get(0), "cCustNo"));
        assertEquals(20.0, Data.num(refunds.get(0), "cPay"), 0.001);
        // cPayType 1 is what the bank button records.
        assertEquals(1, (int) Data.num(refunds.get(0), "cPayType"));

        // the screen's clock opens the customer's receipts and refunds
        screen.findViewById(R.id.iv_title_right).performClick();
        // The icon's intent is built into a separate activity, since Robolectric records a started
        // activity but does not run it.
        CustomerPayHistoryActivity history = Robolectric.buildActivity(CustomerPayHistoryActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        // the receipts it opens on are listed (its refresh is over) before the refunds are chosen
        ShopTestSupport.waitFor(() -> !history.xRefreshView.isRefreshing());
        // btn_jian here switches the list from receipts to refunds.
        history.findViewById(R.id.btn_jian).performClick();
        ShopTestSupport.waitFor(() -> history.orderInfoAdapter.getData().size() == 1);
        PayBean listed = history.orderInfoAdapter.getData().get(0);
        assertEquals(Data.str(refunds.get(0), "cId"), listed.getCId());
        assertEquals("张三", listed.getCRUName());
        assertEquals(20.0, Double.parseDouble(listed.getCPay()), 0.001);
    }

    @Test
    public void aCompoundReceiptPostsTheSumOfItsCashAndPaidAlipayParts() throws Exception {
        // 张三 owes 50
        server.store.first("customers", c -> "KH0001".equals(Data.str(c, "cCNo"))).addProperty("cReceivable", 50);
        CustomerInfoBean info = new CustomerInfoBean();
        info.setCCNo("KH0001");
        info.setCCName("张三");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReceiveMoneyActivity.class).putExtra("customerInfo", info);
        ReceiveMoneyActivity screen = Robolectric.buildActivity(ReceiveMoneyActivity.class, intent).setup().get();
        // The cReceivable of 50 set above is loaded as the amount due and shown as 50.0.
        ShopTestSupport.waitFor(() -> "50.0".equals(screen.et_should_money.getText().toString()));
        screen.et_recevie_money.setText("50");
        // Compound payment is chosen before submitting, so the screen opens
        // CompoundPaymentActivity for a result instead of finishing.
        screen.findViewById(R.id.btn_pay_compound).performClick();
        screen.findViewById(R.id.tv_title_right).performClick();

        // a draft receipt first; the compound screen splits it: 20 in cash, 30 by Alipay, paid
        ShopTestSupport.waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        IntentForResult compoundStart = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ReceiveMoneyActivity.REQUEST_CODE_CompoundPaymentActivity, compoundStart.requestCode);
        String draft = compoundStart.intent.getStringExtra("strOrderNo");
        // The receipt named by strOrderNo is already stored with cStatus 1 while nothing is paid.
        assertEquals(1, (int) Data.num(server.store.first("receipts", r -> draft.equals(Data.str(r, "cId"))), "cStatus"));
        CompoundPaymentActivity compound = Robolectric.buildActivity(CompoundPaymentActivity.class, compoundStart.intent).setup().get();
        compound.et_cash_money.setText("20");
        compound.et_ali_money.setText("30");
        // Paying the Alipay part opens the Alipay code screen for a result.
        compound.btn_pay_alipay.performClick();
        IntentForResult aliStart = shadowOf(compound).getNextStartedActivityForResult();
        AliPaymentCodeActivity ali = Robolectric.buildActivity(AliPaymentCodeActivity.class, aliStart.intent).setup().get();
        // Volume down on the code screen starts the scanner, as the started activity on the next
        // line shows.
        ali.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        IntentForResult scanStart = shadowOf(ali).getNextStartedActivityForResult();
        ZXingScanActivity scanner = Robolectric.buildActivity(ZXingScanActivity.class, scanStart.intent).setup().get();
        // The scanner's callback is handed a payment code directly, with no bitmap.
        scanner.analyzeCallback.onAnalyzeSuccess(null, "286543210987654321");
        // Results are delivered by hand: activities built with buildActivity are not linked, so
        // the code screen sees the scan only through receiveResult.
        shadowOf(ali).receiveResult(scanStart.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // A trade number on the code screen means its payment request has reached the server; only
        // then is the draft marked paid.
        ShopTestSupport.waitFor(() -> ali.strOut_trade_no != null);
        Pay.markPaid(server, draft);
        ShopTestSupport.waitFor(() -> {
            // Each poll advances the main looper by one second, so anything the code screen posted
            // with a delay runs until it sees the payment and finishes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return ali.isFinishing();
        });
        shadowOf(compound).receiveResult(aliStart.intent, shadowOf(ali).getResultCode(), shadowOf(ali).getResultIntent());
        // The title's right text confirms the split; its result goes back to the receive-money
        // screen.
        compound.tv_title_right.performClick();
        shadowOf(screen).receiveResult(compoundStart.intent, shadowOf(compound).getResultCode(), shadowOf(compound).getResultIntent());

        ShopTestSupport.waitFor(screen::isFinishing);
        assertEquals("收款成功", ShadowToast.getTextOfLatestToast());
        JsonObject receipt = server.store.first("receipts", r -> draft.equals(Data.str(r, "cId")));
        // After payment the receipt holds cStatus 5, cPayType 255 for the compound payment, and
        // cPay 50 = 20 cash + 30 Alipay.
        assertEquals(5, (int) Data.num(receipt, "cStatus"));
        assertEquals(255, (int) Data.num(receipt, "cPayType"));
        assertEquals(50.0, Data.num(receipt, "cPay"), 0.001);
        JsonObject split = Data.json(receipt, "jsonPay").getAsJsonObject();
        assertEquals(20.0, Data.num(split, "cCash"), 0.001);
        assertEquals(30.0, Data.num(split, "cAlipay"), 0.001);
        // The Alipay trade number that the code screen returned is the one kept in the split as
        // cAliPayment_no.
        assertEquals(shadowOf(ali).getResultIntent().getStringExtra("strTrade_no"), Data.str(split, "cAliPayment_no"));
    }
}
