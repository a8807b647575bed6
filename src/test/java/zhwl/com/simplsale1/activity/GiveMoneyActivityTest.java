/*
 * Tests the supplier payment screen with a payment and with a refund, each checked in the server
 * store and in what a newly opened screen shows as owed. Setup inserts supplier GYS1 owing 300 and
 * fills a bean with its number and name, which payScreen passes as the suppliers list does. owed
 * opens a fresh screen and reads its amount, so it reflects the server after the save.
 */
package zhwl.com.simplsale1.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.bean.CustomerInfoBean;

/** Paying a supplier and taking its refund (the suppliers list's "付/退款"). */
@RunWith(RobolectricTestRunner.class)
public class GiveMoneyActivityTest {
    private ShopServer server;
    /**
     * One bean serves every screen a test opens; it carries only the number and name.
     */
    private final CustomerInfoBean supplier = new CustomerInfoBean();

    @Before
    public void signIn() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signIn(server, "mini", "000");
        JsonObject row = new JsonObject();
        for (String[] kv : new String[][]{{"strCompNo", "mini"}, {"cCNo", "GYS1"}, {"cCName", "宏达批发"}, {"iCustType", "2"},
                {"cPayable", "300"}, {"cReceivable", "300"}, {"cCreateDt", "/Date(1700000000000+0800)/"}}) {
            row.addProperty(kv[0], kv[1]);
        }
        server.store.insert("customers", row);
        supplier.setCCNo("GYS1");
        supplier.setCCName("宏达批发");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The screen as SupplierFragment opens it, once it shows what the shop owes. */
    private GiveMoneyActivity payScreen() throws InterruptedException {
        GiveMoneyActivity screen = Robolectric.buildActivity(GiveMoneyActivity.class,
                new Intent().putExtra("customerInfo", supplier)).setup().get();
        // The owed amount arrives from the server, so an empty field means the load has not come
        // back yet.
        ShopTestSupport.waitFor(() -> !screen.et_should_money.getText().toString().isEmpty());
        return screen;
    }

    /**
     * Each call opens a new screen, so the value read is what the server holds after the previous
     * save.
     */
    private double owed() throws InterruptedException {
        return Double.parseDouble(payScreen().et_should_money.getText().toString());
    }

    @Test
    public void aPaymentLowersWhatTheShopOwesTheSupplier() throws Exception {
        GiveMoneyActivity pay = payScreen();
        assertEquals("300.00", pay.et_should_money.getText().toString());
        // 120 paid plus a discount of 10 takes the owed 300 down to 170.
        pay.et_recevie_money.setText("120");
        pay.et_discount_money.setText("10");
        // The WeChat button sets the payment type, which is stored as cPayType 6.
        pay.findViewById(R.id.btn_pay_wechat).performClick();
        pay.findViewById(R.id.tv_title_right).performClick();
        ShopTestSupport.waitFor(pay::isFinishing);
        // 2111 is the result code the screen finishes with after saving.
        assertEquals(2111, shadowOf(pay).getResultCode());

        List<JsonObject> payments = server.store.find("payments", p -> true);
        assertEquals(1, payments.size());
        // cRUId holds the supplier number.
        assertEquals("GYS1", payments.get(0).get("cRUId").getAsString());
        assertEquals(120, payments.get(0).get("cPay").getAsDouble(), 0.001);
        assertEquals(6, payments.get(0).get("cPayType").getAsInt());
        assertEquals(170, owed(), 0.001);
    }

    @Test
    public void aRefundFromTheSupplierRaisesWhatTheShopOwes() throws Exception {
        GiveMoneyActivity pay = payScreen();
        // btn_jian switches the screen to a refund, which is stored in supplierRefunds rather than
        // payments.
        pay.findViewById(R.id.btn_jian).performClick();
        pay.findViewById(R.id.btn_pay_bank).performClick();
        pay.et_recevie_money.append("40");
        pay.findViewById(R.id.tv_title_right).performClick();
        ShopTestSupport.waitFor(pay::isFinishing);

        List<JsonObject> refunds = server.store.find("supplierRefunds", p -> true);
        assertEquals(1, refunds.size());
        assertEquals(40, refunds.get(0).get("cPay").getAsDouble(), 0.001);
        // The bank button's type is stored as 255 on the refund.
        assertEquals(255, refunds.get(0).get("cPayType").getAsInt());
        // A refund of 40 raises the owed 300 to 340.
        assertEquals(340, owed(), 0.001);
    }
}
