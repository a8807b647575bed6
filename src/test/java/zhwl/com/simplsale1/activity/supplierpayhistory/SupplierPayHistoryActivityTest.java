/*
 * Checks a supplier's payment history opened from the pay screen. The setup stores supplier GYS1
 * owing 300, one payment of 100 and one refund of 30, all for company mini. The test reads the
 * balance on GiveMoneyActivity, opens the history from the title's right icon, revokes the payment
 * and confirms it, and hands the history's result back to the pay screen so it shows the new
 * balance. It then switches the history to the refunds, which list apart from the payments.
 */
package zhwl.com.simplsale1.activity.supplierpayhistory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;
import zhwl.com.simplsale1.R;
import zhwl.com.simplsale1.ShopTestSupport;
import zhwl.com.simplsale1.activity.GiveMoneyActivity;
import zhwl.com.simplsale1.bean.CustomerInfoBean;

/** The supplier's payments and refunds (GiveMoneyActivity's clock icon) and their revoke. */
@RunWith(RobolectricTestRunner.class)
public class SupplierPayHistoryActivityTest {
    private ShopServer server;
    /**
     * Only the supplier number is set; the pay screen gets the balance from the server.
     */
    private final CustomerInfoBean supplier = new CustomerInfoBean();

    @Before
    public void signIn() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signIn(server, "mini", "000");
        // iCustType "2" is used for suppliers across these tests, and cPayable 300 is the starting
        // debt.
        store("customers", "cCNo", "GYS1", "cCName", "宏达批发", "iCustType", "2", "cPayable", "300", "cCreateDt", "/Date(1700000000000+0800)/");
        store("payments", "cId", "FK202401010001", "cRUId", "GYS1", "cDepId", "MD-1", "cOrderDt", "/Date(1704100000000+0800)/",
                "cPay", "100", "cReduce", "0", "cStatus", "5");
        store("supplierRefunds", "cId", "GT202401020001", "cRUId", "GYS1", "cDepId", "MD-1", "cOrderDt", "/Date(1704200000000+0800)/",
                "cPay", "30", "cReduce", "0", "cStatus", "5");
        supplier.setCCNo("GYS1");
    }

    /**
     * Arguments are key/value pairs in turn, each row tagged with company mini. An odd count
     * throws ArrayIndexOutOfBoundsException on kv[i + 1].
     */
    private void store(String table, String... kv) {
        JsonObject row = new JsonObject();
        row.addProperty("strCompNo", "mini");
        for (int i = 0; i < kv.length; i += 2) row.addProperty(kv[i], kv[i + 1]);
        server.store.insert(table, row);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void revokingAPaymentGivesTheDebtBackAndTheRefundsAreListedApart() throws Exception {
        ActivityController<GiveMoneyActivity> pay = Robolectric.buildActivity(GiveMoneyActivity.class,
                new Intent().putExtra("customerInfo", supplier)).setup();
        // 230.00 fits 300 owed, less the 100 paid, plus the 30 refund. After the revoke, 330.00
        // fits 300 + 30.
        ShopTestSupport.waitFor(() -> "230.00".equals(pay.get().et_should_money.getText().toString()));
        pay.get().findViewById(R.id.iv_title_right).performClick();
        Intent opened = shadowOf(pay.get()).getNextStartedActivity();
        SupplierPayHistoryActivity history = Robolectric.buildActivity(SupplierPayHistoryActivity.class, opened).setup().get();
        // The list loads asynchronously; once it has data, only the payment is listed and not the
        // refund.
        ShopTestSupport.waitFor(() -> history.orderInfoAdapter.getDataItemCount() > 0);
        assertEquals(1, history.orderInfoAdapter.getDataItemCount());
        assertEquals("FK202401010001", history.orderInfoAdapter.getData().get(0).getCId());

        // Measuring and laying out the RecyclerView makes it create its row views; without this,
        // getChildAt(0) has no row to click.
        history.recycler_view.measure(0, 0);
        history.recycler_view.layout(0, 0, 480, 800);
        history.recycler_view.getChildAt(0).findViewById(R.id.tv_revoke_order).performClick();
        // Revoking asks for confirmation, and tv_sure on the latest dialog confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // The list is refreshed from the server after the revoke, and the payment then shows
        // status 11.
        ShopTestSupport.waitFor(() -> history.isRefresh && history.orderInfoAdapter.getDataItemCount() > 0);
        assertEquals(11, history.orderInfoAdapter.getData().get(0).getCStatus());

        // back on the pay screen, which asks for the balance again
        history.findViewById(R.id.ll_title_back).performClick();
        // The history's result is delivered to the pay screen by hand, under request code 3312,
        // which triggers the balance request.
        shadowOf(pay.get()).receiveResult(opened, 3312, shadowOf(history).getResultIntent());
        ShopTestSupport.waitFor(() -> "330.00".equals(pay.get().et_should_money.getText().toString()));

        // btn_jian switches the list to refunds. The wait is on the refund's id, because the old
        // payment row could still be showing.
        history.findViewById(R.id.btn_jian).performClick();
        ShopTestSupport.waitFor(() -> history.orderInfoAdapter.getDataItemCount() > 0
                && "GT202401020001".equals(history.orderInfoAdapter.getData().get(0).getCId()));
        assertEquals(1, history.orderInfoAdapter.getDataItemCount());
    }
}
