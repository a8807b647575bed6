/*
 * Drives the settings screen's SMS recharge against a test shop server. The test picks an amount,
 * confirms, and checks that the server holds one unpaid order. It then checks that the payment
 * dialog stays open while time passes, until the order is marked paid and a success message
 * replaces it. Each test starts a server and signs in as company mini, employee 000, and stops the
 * server afterwards.
 */
package zhwl.com.simplsale1.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import shopserver.Pay;
import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;

/** The SMS recharge of the settings screen (the vendor's billing): a QR code order stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivitySmsRechargeTest {
    /**
     * Started fresh for each test and stopped after it; the test reads its store directly to check
     * what the screen sent.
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

    @Test
    public void anSmsRechargeStaysUnpaidUntilPaid() throws Exception {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        screen.findViewById(R.id.ll_pay_letter).performClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        choice.findViewById(R.id.tv_money2).performClick();
        choice.findViewById(R.id.tv_sure).performClick();

        // no WeChat on this machine: a QR code order for 500 yuan, polled while it stays unpaid
        ShopTestSupport.waitFor(() -> screen.dialog_two_pay != null && screen.dialog_two_pay.isShowing());
        // Takes the first smsOrders row, relying on the fresh server holding only the order this
        // test created.
        JsonObject order = server.store.find("smsOrders", o -> true).get(0);
        // The amount is kept in hundredths, so 500 yuan is stored as 50000.
        assertEquals(50000, order.get("cAmount").getAsInt());
        assertEquals("mini", order.get("strCompId").getAsString());
        // Ten rounds of a 50 ms sleep plus a wait give the screen's polling about half a second to
        // run while nothing is paid, so the status must still read 1 afterwards.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            ShopTestSupport.waitFor(() -> true);
        }
        assertEquals(1, order.get("status").getAsInt());
        assertTrue(screen.dialog_two_pay.isShowing());

        // Marks the order paid on the server side, as the payment service would.
        Pay.markPaid(server, order.get("orderId").getAsString());
        // The wait ends only when a dialog newer than the payment dialog shows a message
        // containing 支付成功 (payment success).
        ShopTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != screen.dialog_two_pay
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("支付成功"));
        assertTrue(!screen.dialog_two_pay.isShowing());
    }
}
